/*
 * Embeds a TaboolaWidget into a LinearLayout and routes its clicks and swipes back into the app.
 * initWidget configures and loads the widget, registers this receiver for the caller's load
 * notifications, and installs a click listener and a touch listener. An organic click destroys the
 * widget, pulls a post ID from the URL, fetches post JSON through NetworkUtils and opens a detail
 * screen from it. If there is no ID or the fetch fails, it opens the URL as a web section instead.
 * Touches hand page swipes to the host activity's viewPager: input is disabled on touch down and
 * up and is turned back on only by a fling wide enough to change the page.
 */
package app.taboola

import android.content.res.Configuration
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.VolleyError
import com.cyratra.android.TaboolaWidget
import com.cyratra.android.globalNotifications.GlobalNotificationReceiver
import com.cyratra.android.listeners.TaboolaEventListener
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.ui.BaseActivity
import com.gardania.starnews.hin.ui.taboola.PAGETYPE
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.isJSONValid
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import kotlin.math.abs

class TaboolaFeedView : GlobalNotificationReceiver() {

    /**
     * Replaced with a new instance on every initWidget call; it can be read from outside but is
     * set only here.
     */
    var taboolaWidget: TaboolaWidget? = null
        private set
    private var baseActivity: BaseActivity? = null
    /**
     * Built in initWidget; while it is null, onBaseTouch skips fling detection.
     */
    private var gestureDetector: GestureDetector? = null

    /**
     * The notification listener and receiver are registered before fetchContent, so load results
     * reach gNListener. Any exception is swallowed, so setup can stop partway with nothing shown.
     */
    fun initWidget(
        baseActivity: BaseActivity,
        feedView: LinearLayout,
        pageType: PAGETYPE,
        placement: String,
        mode: String,
        gNListener: GlobalNotificationReceiver.OnGlobalNotificationsListener
    ) {
        this.baseActivity = baseActivity
        try {
            gestureDetector = GestureDetector(feedView.context, PageSwipeListener(baseActivity))
            taboolaWidget = TaboolaWidget(baseActivity)
            registerNotificationsListener(gNListener)
            registerReceiver(baseActivity)
            // The publisher key follows the current channel; for example "tamil" selects
            // TABOOLA_PUBLISHER_ID_TAMIL.
            taboolaWidget?.setPublisher(NetworkUtils.getSdkName())
                ?.setMode(mode)
                ?.setPlacement(placement)
                ?.setPageType(pageType.toString())
                ?.setTargetType("mix")
            taboolaWidget?.setPageUrl(NetworkUtils.getWebsiteUrl() + "for-you") // Page URL
            taboolaWidget?.setPageId("for you") // Page ID
            val darkModeExtra: MutableMap<String, String> = HashMap()
            // Masks uiMode down to its night bits. The darkMode extra is passed only in night
            // mode; otherwise no extra properties are set.
            if (feedView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            ) {
                darkModeExtra["darkMode"] = "true"
                taboolaWidget?.setExtraProperties(darkModeExtra)
            }
            taboolaWidget?.fetchContent()
            taboolaWidget?.setInterceptScroll(true)

            // Clearing first keeps a single widget in the container when loadFeed runs again on
            // refresh.
            feedView.removeAllViews()
            feedView.addView(taboolaWidget)
            feedView.visibility = View.VISIBLE

            // The resize callback is left empty, so height changes are not acted on here.
            val eventListener: TaboolaEventListener = object : TaboolaEventListener {
                override fun taboolaViewResizeHandler(view: TaboolaWidget, height: Int) {
                }

                // Organic items are handled here and return false after the widget is detached and
                // destroyed. Any other item returns true and is left to the widget.
                override fun taboolaViewItemClickHandler(url: String, isOrganic: Boolean): Boolean {
                    if (isOrganic) {
                        taboolaWidget?.setTaboolaEventListener(null)
                        taboolaWidget?.onDestroy()
                        handleContentClick(feedView, url)
                        return false
                    }
                    return true
                }
            }
            taboolaWidget?.setTaboolaEventListener(eventListener)

            // Every touch goes through onBaseTouch, which always returns false, so the widget
            // still receives the event.
            taboolaWidget?.setOnTouchListener { v: View, event: MotionEvent? ->
                onBaseTouch(
                    baseActivity,
                    this@TaboolaFeedView,
                    v,
                    event
                )
            }
        } catch (e: Exception) {
        }
    }

    /* ---------------- CLICK HANDLING ---------------- */
    private fun handleContentClick(v: View, url: String) {
        // An ID of "" or "0" means the URL held no usable number; for example a URL ending "a-b"
        // gives "0". Such a URL is opened directly as a web section when it is http or https, and
        // any other scheme is dropped.
        val postId = NetworkUtils.extractMaxNumber(url)
        if (postId.isNotEmpty() && postId != "0") {
            val stringRequest: StringRequest = StringRequest(
                Request.Method.GET,
                NetworkUtils.buildPostUrl(postId, "taboola", AppData.channelName),
                { s: String? -> openResponse(v, s) },
                { error: VolleyError ->
                    onTaboolaError(error)
                    // On a failed fetch the URL is opened the same way as in the no-ID branch
                    // below, provided it is http or https.
                    if (url.startsWith("https://") || url.startsWith("http://")) {
                        val section = Section()
                        section.news_type = "web"
                        section.detail_url = url
                        CommonUtils.openDetailScreen(v, section)
                    }
                })

            // Volley delivers both callbacks on the main thread, so openResponse and the error
            // handler can open screens from the view.
            NetworkUtils.addToRequestQueue(stringRequest)
        } else {
            if (url.startsWith("https://") || url.startsWith("http://")) {
                val section = Section()
                section.news_type = "web"
                section.detail_url = url
                CommonUtils.openDetailScreen(v, section)
            }
        }
    }

    /**
     * Turns horizontal flings longer than flingThreshold pixels into viewPager page changes, and
     * turns back on the input that onBaseTouch switched off.
     */
    class PageSwipeListener(private val baseActivity: BaseActivity) : GestureDetector.SimpleOnGestureListener() {
        private val flingThreshold = 100

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // When e1 is missing, the start is taken as 0, so diffX is just e2.x. For example,
            // e1.x 300 and e2.x 150 give -150, which is past the threshold and selects the next
            // page.
            val diffX = e2.x - (if (e1 != null) e1.x else 0f)
            if (abs(diffX) > flingThreshold) {
                baseActivity.viewPager?.isUserInputEnabled = true
                // A rightward fling (positive diffX) goes back one page; a leftward one goes
                // forward.
                if (diffX > 0) {
                    baseActivity.viewPager?.setCurrentItem(baseActivity.viewPager!!.currentItem - 1,
                            true
                        )
                    return true
                } else {
                    baseActivity.viewPager?.setCurrentItem(baseActivity.viewPager!!.currentItem + 1,
                            true
                        )
                    return true
                }
            }
            // Flings with a small horizontal distance return false and leave paging disabled.
            return false
        }

    }

    private fun onTaboolaError(error: VolleyError) {
    }

    companion object {
        /**
         * Switching off viewPager input on down and up keeps horizontal drags inside the widget.
         * Each event is also fed to the gesture detector, and false is returned so the widget
         * still scrolls.
         */
        private fun onBaseTouch(
            baseActivity: BaseActivity,
            taboolaFeedView: TaboolaFeedView,
            v: View?,
            event: MotionEvent?
        ): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                    baseActivity.viewPager?.isUserInputEnabled = false
                }
            }
            if (event != null) taboolaFeedView.gestureDetector?.onTouchEvent(event)
            return false
        }

        /**
         * Needs a JSON object with a "response" object. id, news_type and abp_liveblog_id are read
         * from response.content, or from response itself when content is absent or reading it
         * throws; for example {"response":{"content":{"id":42}}} sets id "42". Unparseable text, a
         * missing response, or a response with neither content nor id opens nothing.
         */
        private fun openResponse(v: View, jsonResponse: String?) {
            var section: Section
            if (!jsonResponse.isNullOrEmpty()) {
                section = Section()
                var jsonData: JSONObject?
                jsonData = try { JSONObject(jsonResponse) } catch (e: JSONException) { null }
                jsonData?.let {
                    if (it.has("response") && !it.isNull("response") && jsonData.toString().isJSONValid()) {
                        val response = it.optJSONObject("response")
                        if (response != null && response.has("content")) {
                            // getInt throws on a non-numeric id, which sends control to the catch
                            // and its response-level fields.
                            try {
                                val newsObjectDetail = response.getJSONObject("content")
                                if (newsObjectDetail.has("id")) {
                                    section.id = newsObjectDetail.getInt("id")
                                        .toString()
                                }
                                if (newsObjectDetail.has("news_type")) {
                                    section.news_type = newsObjectDetail.getString("news_type")
                                }
                                if (newsObjectDetail.has("abp_liveblog_id")) {
                                    section.abp_liveblog_id =
                                        newsObjectDetail.optString("abp_liveblog_id")
                                }
                                CommonUtils.openDetailScreen(v, section)
                            } catch (e: Exception) {
                                if (response.has("id")) {
                                    section.id =
                                        response.getInt("id").toString()
                                }
                                if (response.has("news_type")) {
                                    section.news_type = response.getString("news_type")
                                }
                                if (response.has("abp_liveblog_id")) {
                                    section.abp_liveblog_id = response.optString("abp_liveblog_id")
                                }
                                CommonUtils.openDetailScreen(v, section)
                            }
                        } else {
                            // Without content, a screen opens only when response itself has an id.
                            if (response != null && response.has("id")) {
                                if (response.has("id")) {
                                    section.id =
                                        response.getInt("id").toString()
                                }
                                if (response.has("news_type")) {
                                    section.news_type = response.getString("news_type")
                                }
                                if (response.has("abp_liveblog_id")) {
                                    section.abp_liveblog_id = response.optString("abp_liveblog_id")
                                }
                                CommonUtils.openDetailScreen(v, section)
                            }
                        }
                    } else {
                        "jsonData: $jsonData"
                    }
                }
            }
        }
    }
}
