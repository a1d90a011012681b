/*
 * Shared networking and URL helpers for the feed: a lazily created Volley request queue, a
 * publisher key chosen from the current channel name, a post ID pulled from a URL, and a post URL
 * built from the channel's template in app config. Channel data is read from AppData at call time,
 * so each result follows whichever channel is selected at that moment.
 */
package app.taboola

import com.android.volley.toolbox.Volley
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.AppData
import java.util.Locale
import java.util.regex.Pattern

object NetworkUtils {
    /**
     * Created on first use by getRequestQueue and then kept, so every request added here goes into
     * the same queue.
     */
    private var requestQueue: RequestQueue? = null

    fun addToRequestQueue(request: Request<*>) {
        // Every request gets the same tag, the application class's simple name, so Volley's
        // cancelAll with that tag reaches them as a group.
        request.tag = ABPLiveApplication::class.java.simpleName
        getRequestQueue().add(request)
    }

    /**
     * Returns the largest run of digits as text: "news/123/story-4567" gives "4567", input with no
     * digits gives "0", and a run too big for Int gives "". handleContentClick treats both "" and
     * "0" as no post ID.
     */
    fun extractMaxNumber(input: String): String {
        var maxNumber = 0
        val pattern = Pattern.compile("\\d+") // Matches sequences of digits
        val matcher = pattern.matcher(input)

        while (matcher.find()) {
            val number = try {
                matcher.group().toInt()
            } catch (e: NumberFormatException) {
                return ""
            }
            if (number > maxNumber) {
                maxNumber = number
            }
        }
        return "" + maxNumber
    }

    /**
     * The match ignores case, and any name not listed, including an empty one, falls back to the
     * Hindi key.
     */
    fun getSdkName(): String {
        return when (AppData.channelName.lowercase(Locale.ROOT)) {
            "english" -> "TABOOLA_PUBLISHER_ID_ENGLISH"
            "gujarati" -> "TABOOLA_PUBLISHER_ID_GUJARATI"
            "telugu" -> "TABOOLA_PUBLISHER_ID_TELUGU"
            "punjabi" -> "TABOOLA_PUBLISHER_ID_PUNJABI"
            "bengali" -> "TABOOLA_PUBLISHER_ID_BENGALI"
            "tamil" -> "TABOOLA_PUBLISHER_ID_TAMIL"
            "marathi" -> "TABOOLA_PUBLISHER_ID_MARATHI"
            "abpganga" -> "TABOOLA_PUBLISHER_ID_GANGA"
            else -> "TABOOLA_PUBLISHER_ID_HINDI"
        }
    }

    /**
     * The queue is built from the application instance, not an activity, on the first call only.
     */
    fun getRequestQueue(): RequestQueue {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ABPLiveApplication.getInstance())
        }
        return requestQueue!!
    }

    /**
     * Null means there is no selected channel config or its website_url is null or empty.
     */
    fun getWebsiteUrl(): String? {
        return if (AppData.mSelectedChannelConfig != null && !AppData.mSelectedChannelConfig!!.website_url.isNullOrEmpty())
            AppData.mSelectedChannelConfig!!.website_url
        else
            null
    }

    /**
     * Finds the channel whose name matches, ignoring case, and fills its fullpostsurl template:
     * "x/POST_ID/CONTENT_TYPE" with 4567 and "taboola" gives "x/4567/taboola". No config, no
     * matching channel or a null template gives "".
     */
    fun buildPostUrl(postId: String, contentType: String, channelName: String): String {
        val postUrlFormat: String = try {
            val channels = AppData.mAppConfig?.channels ?: return ""
            channels.firstOrNull {
                it.channelName?.lowercase(Locale.getDefault()) ==
                        channelName.lowercase(Locale.getDefault())
            }?.fullpostsurl ?: return ""
        } catch (e: Exception) {
            ABPLogs.e("TAG", "getPostUrl: ", e)
            return ""
        }

        val postUrl: String = try {
            postUrlFormat.replace("POST_ID", postId)
        } catch (e: Exception) {
            ABPLogs.e("TAG", "getPostUrl: ", e)
            return postUrlFormat
        }

        return try {
            postUrl.replace("CONTENT_TYPE", contentType)
        } catch (e: Exception) {
            ABPLogs.e("TAG", "getPostUrl: ", e)
            postUrl
        }
    }
}
