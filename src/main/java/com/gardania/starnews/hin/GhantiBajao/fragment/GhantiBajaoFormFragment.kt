/*
 * Shows a form that collects name, email, mobile number and a message, checks them in order and,
 * when all pass, posts them with the current topic id and records the submission. The host
 * activity must implement GhantiBajaoCallBack, which onAttach binds first; the submit button is
 * wired in onActivityCreated and calls performSubmit. On success the GhantibajaoModel held by the
 * application is flagged as submitted and saved as JSON under the same preference key that
 * GhantiButtonClickFragment reads, then the callback switches to the thank-you view.
 */
package com.gardania.starnews.hin.GhantiBajao.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.elveto.cmsdkCore.managers.util.ToastManager
import com.google.gson.Gson
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.AbpManch.NetworkLogic.VolleySingleton
import com.gardania.starnews.hin.GhantiBajao.Utils.GhantiBajaoCallBack
import com.gardania.starnews.hin.GhantiBajao.Utils.ViewState
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.homemodels.GhantibajaoModel
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp
import com.gardania.starnews.hin.util.Util
import org.json.JSONObject

class GhantiBajaoFormFragment : Fragment() {
    /**
     * Set in onAttach to the host context itself, so calls go straight to the activity.
     */
    lateinit var mGhantiBajaoCallBack: GhantiBajaoCallBack
    private var param1: String? = null
    private var param2: String? = null
    /**
     * The four trimmed field values, read again on every submit attempt.
     */
    private var strName: String? = null
    private var strPhone: String? = null
    private var strEmail: String? = null
    private var strTextMsg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    /**
     * A host that does not implement GhantiBajaoCallBack fails here with a ClassCastException, so
     * the fragment can only live in such an activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mGhantiBajaoCallBack = context as GhantiBajaoCallBack
        } catch (e: ClassCastException) {
            throw ClassCastException(
                (activity.toString() + " must implement OnItemClickedListener")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ghanti_bajao_form_fragment, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val btnGBsubmit = view?.findViewById<View>(R.id.btn_formSubmit_gb) as AppCompatButton
        btnGBsubmit.setOnClickListener {
            performSubmit()
        }
    }

    fun performSubmit() {
        // An exception from any step in this block ends the method with an error toast, and every
        // later step is skipped.
        try {
            // Each field is trimmed, so input made only of spaces counts as empty in the checks
            // below.
            strName = view!!.findViewById<EditText>(R.id.et_nameGB)!!.text.toString().trim()
            strPhone = view!!.findViewById<EditText>(R.id.et_PhoneGB)!!.text.toString().trim()
            strEmail = view!!.findViewById<EditText>(R.id.et_EmailGB)!!.text.toString().trim()
            strTextMsg = view!!.findViewById<EditText>(R.id.et_textmsgGB)!!.text.toString().trim()
            // containsMatchIn accepts any input that holds ten consecutive digits anywhere, so
            // "abc0123456789" passes while "98765" fails; nothing limits the rest of the text.
            val regex = Regex("[0-9]{1}[0-9]{9}")
            // The checks run in this order: name, email present, email format, phone present,
            // phone format, message. Only the first failing check shows its toast, and nothing is
            // sent.
            if (TextUtils.isEmpty(strName)) ToastManager.getInstance().displayToastMessage(
                "Please enter Name"
            ) else if (TextUtils.isEmpty(strEmail)) ToastManager.getInstance()
                .displayToastMessage("Please enter Your Email") else if (!Patterns.EMAIL_ADDRESS.matcher(
                    strEmail
                ).matches()
            )
                ToastManager.getInstance()
                    .displayToastMessage("Please enter valid email address to proceed") else if (TextUtils.isEmpty(
                    strPhone
                )
            )
                ToastManager.getInstance()
                    .displayToastMessage("Please enter Your Mobile Number") else if (!regex.containsMatchIn(
                    strPhone.toString()
                )
            )
                ToastManager.getInstance()
                    .displayToastMessage("Please enter valid mobile number to proceed") else if (TextUtils.isEmpty(
                    strTextMsg
                )
            )
                ToastManager.getInstance()
                    .displayToastMessage("Please enter your message") else {
                // type is 2 here, while the bell tap in GhantiButtonClickFragment posts type 1
                // through the same call.
                val jsonBody = JSONObject()
                jsonBody.put("device_id", Util.getDeviceID())
                // A null mGhantiModel throws here, so nothing is posted and the catch shows the
                // generic error toast.
                jsonBody.put("topicId", ABPLiveApplication.getInstance().mGhantiModel!!.topic_id)
                jsonBody.put("username", strName)
                jsonBody.put("useremail", strEmail)
                jsonBody.put("userMobile", strPhone)
                jsonBody.put("videoMessage", strTextMsg)
                jsonBody.put("type", 2)
                VolleySingleton.getInstance(context).postGhantiBajaoData(jsonBody)
                val mGhantiModel: GhantibajaoModel =
                    ABPLiveApplication.getInstance().mGhantiModel!!
                val gson: Gson = Gson()
                // Saving the flagged application model under ghanti_saved_object means a later
                // bell tap finds a saved model with the current topic id and posts nothing.
                mGhantiModel.isFormSubmitted = true
                SharedPreferenceAbp.putString(
                    "ghanti_saved_object",
                    gson.toJson(mGhantiModel),
                    context
                )
                // postGhantiBajaoData has already been called by this point, so an exception from
                // here on still shows the error toast after the data went out.
                mGhantiBajaoCallBack.showGhantiView(ViewState.THANKYOU_VIEW)

                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    view?.windowToken, 0
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastManager.getInstance()
                .displayToastMessage("Something went wrong, please try again")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): GhantiBajaoFormFragment {
            return GhantiBajaoFormFragment()
        }
    }
}
