/*
 * Shows the bell screen for the current topic held in the application's GhantibajaoModel: banner,
 * topic text and an animated bell icon. Inside VideoDetailActivity, when live is enabled, it also
 * shows a blinking live-TV button. All setup runs in onActivityCreated, after onAttach has stored
 * the context and the GhantiBajaoCallBack host. Tapping the bell compares the model saved under
 * ghanti_saved_object with the current one. It posts a type 1 request only when no saved model
 * parses or its topic id differs, saves the current model flagged as clicked, and always asks the
 * host for the thank-you view.
 */
package com.gardania.starnews.hin.GhantiBajao.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.AbpManch.NetworkLogic.VolleySingleton
import com.gardania.starnews.hin.AbpNewDesign.Activities.VideoDetailActivity
import com.gardania.starnews.hin.GhantiBajao.Utils.GhantiBajaoCallBack
import com.gardania.starnews.hin.GhantiBajao.Utils.ViewState
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.homemodels.GhantibajaoModel
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp
import com.gardania.starnews.hin.util.Util
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader
import com.gardania.starnews.hin.view.ABPTextView
import org.json.JSONObject

class GhantiButtonClickFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var mGhantiBajaoCallBack: GhantiBajaoCallBack

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ghanti_button_click, container, false)

    }

    /**
     * Fades the icon from alpha 0.5 to 0 over 1500 ms, then reverses, repeating without end, which
     * reads as a blink.
     */
    private fun setBlinkingOnLiveIcon(liveBlinkIcon: ImageView) {
        try {
            val anim: Animation = AlphaAnimation(0.5f, 0.0f)
            anim.duration = 1500L
            anim.interpolator = LinearInterpolator()
            anim.repeatCount = Animation.INFINITE
            anim.repeatMode = Animation.REVERSE
            liveBlinkIcon.startAnimation(anim)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Throws if the application model is null; the only caller here checks for null first.
     */
    fun isGhantibajaoLiveEnable(): Boolean {
        return ABPLiveApplication.getInstance().mGhantiModel!!.isLiveTV
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // An exception anywhere in this block is swallowed, so setup stops silently and later
        // steps, including the bell click listener, are skipped.
        try {
            if (ABPLiveApplication.getInstance().mGhantiModel != null) {
                // The live button appears only when the model enables live TV and the host is
                // VideoDetailActivity, because its click casts the activity to call
                // performClickLiveTv.
                if (isGhantibajaoLiveEnable() && activity is VideoDetailActivity) {
                    try {
                        view?.findViewById<RelativeLayout>(R.id.linear_container_gblvetvbtn)!!.setVisibility(
                            View.VISIBLE
                        )
                        setBlinkingOnLiveIcon(view?.findViewById<View>(R.id.liveBlinkIcon) as ImageView)
                        val btnPodcast =
                            view?.findViewById<View>(R.id.btn_watch_livetv) as AppCompatButton
                        btnPodcast.setOnClickListener {
                            val videoDetailActivityAbp = activity as VideoDetailActivity
                            videoDetailActivityAbp.performClickLiveTv("home", "home", "home", "home")
                        }
                    } catch (e: Exception) {
                    }
                }
                // The banner loads only for a non-empty banner_url; otherwise the image view keeps
                // what the layout gives it.
                if (!TextUtils.isEmpty(ABPLiveApplication.getInstance().mGhantiModel!!.banner_url)) PicasoImageLoader.getInstance()
                    .loadBanerImage(
                        view?.findViewById<ImageView>(R.id.imgview_ghanti_bajao_banner),
                        ABPLiveApplication.getInstance().mGhantiModel!!.banner_url
                    )
                // Prefixing an empty string turns a null topic into the text "null" instead of
                // passing null to setText.
                view?.findViewById<ABPTextView>(R.id.label_ghantibajao_topic)!!
                    .setText("" + ABPLiveApplication.getInstance().mGhantiModel!!.topic)
                view?.findViewById<ABPTextView>(R.id.label_ghantibajao_heading)!!
                    .setText("" + ABPLiveApplication.getInstance().mGhantiModel!!.topic_heading)
            }
            // The animated bell and its click listener are set up even when the application model
            // is null.
            Glide.with(this)
                .load(R.drawable.ghanti_bajao_animated)
                .into(view!!.findViewById<ImageView>(R.id.imgview_ghantibajao_clickIcon)!!)

            (view?.findViewById<View>(R.id.imgview_ghantibajao_clickIcon) as ImageView).setOnClickListener {
                val jsonBody: JSONObject = JSONObject()
                // The saved model comes from an earlier bell tap or a form submission in
                // GhantiBajaoFormFragment, both of which write this key.
                val strJsonModel =
                    SharedPreferenceAbp.getString("ghanti_saved_object", mContext)
                val gson = Gson()
                val model: GhantibajaoModel? = gson.fromJson(strJsonModel, GhantibajaoModel::class.java)
                val mGhantiModel: GhantibajaoModel? = ABPLiveApplication.getInstance().mGhantiModel
                // There are three cases. With both a saved and a current model, a request is
                // posted only when their topic ids differ. With no parsed saved model, one is
                // posted whenever a current model exists. With a current model of null, nothing is
                // posted. Each case still reaches the thank-you view.
                if (model != null && ABPLiveApplication.getInstance().mGhantiModel != null) {
                    // For example, saved topic_id "a" and current "b" post and overwrite the saved
                    // copy with "b", so the next tap on "b" skips the request.
                    if (!model.topic_id.equals(ABPLiveApplication.getInstance().mGhantiModel!!.topic_id)) {
                        jsonBody.put("device_id", Util.getDeviceID())
                        jsonBody.put("deviceType", "android")
                        jsonBody.put("topicName", ABPLiveApplication.getInstance().mGhantiModel!!.topic)
                        jsonBody.put("topicId", ABPLiveApplication.getInstance().mGhantiModel!!.topic_id)
                        jsonBody.put("app_version", "10.0.7")
                        jsonBody.put("channel", Util.getCurrentChannelId())
                        jsonBody.put("type", 1)
                        VolleySingleton.getInstance(context).postGhantiBajaoData(jsonBody)

                        val gson = Gson()
                        // mGhantiModel is the application's instance, so the flag also changes the
                        // in-memory model before it is saved.
                        mGhantiModel?.isGhantisClick = true
                        SharedPreferenceAbp.putString(
                            "ghanti_saved_object", gson.toJson(
                                mGhantiModel
                            ), context
                        )
                    }
                } else if (ABPLiveApplication.getInstance().mGhantiModel != null) {
                    jsonBody.put("device_id", Util.getDeviceID())
                    jsonBody.put("deviceType", "android")
                    jsonBody.put("topicName", ABPLiveApplication.getInstance().mGhantiModel!!.topic)
                    jsonBody.put("topicId", ABPLiveApplication.getInstance().mGhantiModel!!.topic_id)
                    jsonBody.put("app_version", "10.0.7")
                    jsonBody.put("channel", Util.getCurrentChannelId())
                    jsonBody.put("type", 1)
                    VolleySingleton.getInstance(context).postGhantiBajaoData(jsonBody)

                    val gson = Gson()
                    mGhantiModel?.isGhantisClick = true
                    SharedPreferenceAbp.putString(
                        "ghanti_saved_object", gson.toJson(
                            mGhantiModel
                        ), context
                    )
                }
                // Reached on every tap, whether or not a request was sent.
                mGhantiBajaoCallBack.showGhantiView(ViewState.THANKYOU_VIEW)

            }

        } catch (e: Exception) {
        }
    }

    /**
     * mContext is kept for reading preferences in the click listener, and a host without
     * GhantiBajaoCallBack fails with a ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mContext = context
            mGhantiBajaoCallBack = context as GhantiBajaoCallBack
        } catch (e: ClassCastException) {
            throw ClassCastException(
                (activity.toString() + " must implement OnItemClickedListener")
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): GhantiButtonClickFragment {
            return GhantiButtonClickFragment()
        }
    }
}
