/*
 * Gathers stateless helpers used across screens: lifecycle checks on an activity behind a possibly
 * Hilt-wrapped context, asset reading, URL building from the channel config in AppData, analytics
 * user properties, unit conversion, sharing, coroutine launchers and list shaping for feed and
 * video items. The only shared state is the main-thread handler and the per-view runnable map
 * behind flipImage, which keep one repeating flip animation per ImageView. makeTextViewResizable
 * and addClickablePartTextViewResizable call each other: the first truncates text after layout and
 * attaches a link, and the link restores the full text from the view's tag and calls the first
 * again to toggle between expanded and collapsed.
 */
package com.gardania.starnews.hin.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.videoDetail.VideoData
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics

import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager

import spans.ClickableTextSpan

import app.audio.PreferenceStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import push.PushTokenProvider

import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Locale
import java.util.WeakHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

object Utils {

    /**
     * Bound to the main looper, so every flip step and animation runs on the UI thread whichever
     * thread calls flipImage.
     */
    private val flipHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the current flip loop for each view, so a new flipImage call on the same view can
     * cancel the earlier loop before starting another.
     */
    private val flipRunnables = WeakHashMap<ImageView, Runnable>()

    /**
     * Treats a null context, or one that does not resolve to an Activity, as destroyed, so callers
     * skip UI work in both cases.
     */
    fun isActivityDestroyed(context: Context?): Boolean {
        if (context == null) return true
        var activity: Context? = context

        // Views created through Hilt carry a wrapped context, so unwrap it to reach the activity
        if (FragmentComponentManager.findActivity(context) != null && FragmentComponentManager.findActivity(context) is Activity) {
            activity = FragmentComponentManager.findActivity(context) as Activity
        } else if (context is ViewComponentManager.FragmentContextWrapper) {
            activity = context.baseContext
        }

        return if (activity != null && activity is Activity) {
            activity.isFinishing || activity.isDestroyed
        } else {
            true
        }
    }

    /**
     * True when the string holds at least one ASCII digit anywhere; a null argument makes matcher
     * throw, and the catch turns that into false.
     */
    fun isDigitContainInUrl(storyFullUrl: String?): Boolean {
        return try {
            val pattern: Pattern = Pattern.compile("[0-9]")
            val matcher: Matcher = pattern.matcher(storyFullUrl)
            matcher.find()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reads the asset into one buffer sized by available() and decodes it as UTF-8; any failure,
     * such as a missing file, is logged and yields an empty string.
     */
    fun getStringFromAssets(context: Context, fileName: String): String {
        return try {
            val inputStream: InputStream = context.assets.open(fileName)
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * Stops nothing itself: it requests lasting audio focus on the music stream, which asks other
     * players to stop, and registers listener for later focus changes.
     */
    fun stopBGMusic(context: Context, listener: AudioManager.OnAudioFocusChangeListener?) {
        val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mAudioManager.requestAudioFocus(
            listener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    /**
     * Fills the POST_ID and CONTENT_TYPE placeholders in the selected channel's template, e.g. id
     * 42 and type article turn .../POST_ID/CONTENT_TYPE into .../42/article; the result is null
     * when no channel config is loaded.
     */
    fun fullPostDetailUrl(id: String, type: String): String? {
        return AppData.mSelectedChannelConfig?.fullpostsurl?.replace("POST_ID", id)
            ?.replace("CONTENT_TYPE", type)
    }

    fun fullPostDetailUrlLiveBlog(id: String, type: String): String {
        // Joins liveBlogUrl, onecms_, the id, an underscore and the channel number, e.g. id 123 on
        // channel 5 ends in onecms_123_5.
        return AppData.mAppConfig?.config?.liveBlogUrl + "onecms_" + id + "_" + AppData.mSelectedChannelConfig?.channelnumber
    }

    fun addUserProperty(channelID: String) {
        if (channelID.isEmpty())
            return
        val map = HashMap<String, String>()
        map.put("language", channelID.lowercase())

        val properties = Properties()
        properties.addAttribute("language", channelID.lowercase(Locale.getDefault()))

        // The push token becomes the analytics unique id, so the event, the identity and the
        // language attribute below are all recorded against that device token.
        val token = PushTokenProvider(ABPLiveApplication.appContext).getToken()
        MoEAnalyticsHelper.trackEvent(ABPLiveApplication.appContext, "Change_language", properties)
        MoEAnalyticsHelper.setUniqueId(ABPLiveApplication.appContext, token)
        MoEAnalyticsHelper.setUserAttribute(ABPLiveApplication.appContext, "language", channelID.lowercase())

        // Marks in preferences that the token has been set as the analytics unique id.
        PreferenceStore.save("updated_token_moengage", true)
    }

    /**
     * Both conversions use the system display density and truncate toward zero, e.g. at density
     * 2.75, 10.dpToPx() gives 27 and 27.pxToDp() gives 9.
     */
    fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

    fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

    // The call form the screens use.
    @JvmName("dpToPxOf")
    fun dpToPx(dp: Int): Int = dp.dpToPx()

    /**
     * Scales by the system density and the system font scale, so it ignores any configuration
     * override on an app context.
     */
    fun Float.spToPx(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )

    /**
     * Does nothing when the activity is null or finishing; shareType picks the chooser for native
     * share or a fixed target app package, and any other value logs the event but starts nothing.
     */
    fun shareArticle(shareType:String,activity: Activity?, storyFullUrl: String?, newsTitle: String) {
        if (activity != null && !activity.isFinishing) {
            val subject = "- Shared via " + "Newsline" + " App"
            if (storyFullUrl != null) {
                // The share event is logged before anyone knows the target app is installed, so
                // failed shares are counted too.
                CommonAnalytics.addDynamicEvents("share", shareType = shareType)
                // Title, URL and the attribution line are separated by blank lines in one
                // plain-text body.
                val message = newsTitle + "\r\r\n\n" + storyFullUrl + "\r\r\n\n" + subject
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    newsTitle
                )
                if(shareType=="native share") {
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Text"))
                }else{
                    val path = when(shareType){
                        "whatsapp" ->"com.whatsapp"
                        "telegram" ->"org.telegram.messenger"
                        "facebook" ->"com.facebook.katana"
                        else -> null
                    }
                    path?.let {p->
                        shareIntent.`package` = p
                        // Throws when the pinned package has no matching activity, and the catch
                        // shows a toast instead of crashing.
                        try {
                            activity.startActivity(shareIntent)
                        }catch (e:ActivityNotFoundException){
                            val shareTypeName = when(shareType){
                                "whatsapp" -> "WhatsApp"
                                "telegram" -> "Telegram"
                                "facebook" -> "Facebook"
                                else -> "App"
                            }
                            Toast.makeText(activity,shareTypeName+" have not been installed.", Toast.LENGTH_SHORT).show()
                        }
                    }


                }
            } else {
                Toast.makeText(activity, "Cannot share article, please try later...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Starts a loop that, every 5 seconds, squashes the image vertically to nothing, swaps the
     * drawable and expands it back; calling again on the same view replaces the old loop.
     */
    @SuppressLint("Recycle")
    fun flipImage(view: ImageView?, context: Context) {
        if (view == null) return

        try {

            val handler = flipHandler
            // Lives outside the runnable, so the count keeps growing across repeats: odd flips
            // show the English icon and even flips show the channel language logo.
            var flipCounter = 0
            flipRunnables.remove(view)?.let { handler.removeCallbacks(it) }

            val flipRunnable = object : Runnable {
                override fun run() {
                    // Returning here without reposting is the only way the loop stops, once the
                    // hosting activity is finishing or destroyed.
                    if (isActivityDestroyed(view.context)) {
                        flipRunnables.remove(view)
                        return
                    }
                    val animatorFlipToFront = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)
                    val animatorFlipToBack = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
                    animatorFlipToFront.interpolator = DecelerateInterpolator()
                    animatorFlipToBack.interpolator = AccelerateDecelerateInterpolator()

                    animatorFlipToFront.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            flipCounter++

                            if (flipCounter % 2 != 0) {
                                view.setImageResource(R.drawable.ic_language_english)
                            } else {
                                view.setImageDrawable(ImageUtil.getLanguageLogo(context))
                            }
                            // The second half starts only after the first ends, so the image swap
                            // happens while the view is flat.
                            animatorFlipToBack.start()
                        }
                    })

                    animatorFlipToFront.start()
                    // Scheduled right after the first half starts, so the 5 second period is
                    // measured from the start of each flip.
                    handler.postDelayed(this, 5000) // Repeat every 5000 milliseconds (5 seconds)
                }
            }
            flipRunnables[view] = flipRunnable
            handler.post(flipRunnable)

        } catch (e: Exception) {
            ABPLogs.e("Utils", "flipImage", e)
        }
    }


    /**
     * Each call makes a new scope with no parent job, so nothing cancels the work automatically;
     * the returned Job is the only handle to cancel it.
     */
    fun io(work: suspend () -> Unit): Job =
        CoroutineScope(Dispatchers.IO).launch { work() }


    /**
     * Same as io but on the main dispatcher for UI updates; callers must cancel the Job
     * themselves, e.g. when a screen goes away.
     */
    fun main(work: suspend () -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch { work() }

    /**
     * Makes the first occurrence of spanableText clickable; if the text lacks it, the builder is
     * returned with no new span.
     */
    fun addClickablePartTextViewResizable(spanned: Spanned, tv: TextView, maxLine: Int, spanableText: String, viewMore: Boolean): SpannableStringBuilder {
        val str = spanned.toString()
        val ssb = SpannableStringBuilder(spanned)
        if (str.contains(spanableText)) {
            ssb.setSpan(
                object : ClickableTextSpan(false){
                    override fun onClick(widget: View) {
                        // A view-more click restores the full text from the tag and lays it out
                        // with no line limit and no link text; otherwise the text is cut back to 3
                        // lines with an empty link text.
                        if (viewMore) {
                            // Reassigning the same params forces a new layout pass, so the global
                            // layout listener added next fires.
                            tv.layoutParams = tv.layoutParams
                            tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
                            tv.invalidate()
                            makeTextViewResizable(tv, -1, "", false)
                        } else {
                            tv.layoutParams = tv.layoutParams
                            tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
                            tv.invalidate()
                            makeTextViewResizable(tv, 3, "", true)
                        }
                    }
                }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length,  0
            )
        }
        return ssb
    }


    /**
     * Waits for layout so line ends are known, then cuts tv's text to maxLine lines (0 means one
     * line, a negative value means all lines) and appends expandText as a link built by
     * addClickablePartTextViewResizable.
     */
    fun makeTextViewResizable(
        tv: TextView,
        maxLine: Int,
        expandText:String,
        viewMore: Boolean
    ) {
        // Only the first call stores the original text, so later toggles can restore it even while
        // the view shows truncated text.
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        val vto = tv.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val obs = tv.viewTreeObserver
                // Removed at once so the truncation runs for this layout pass only; the setText
                // calls below trigger more layouts that would otherwise cut the text again.
                obs.removeGlobalOnLayoutListener(this)
                val text: String
                if (maxLine == 0) {
                    val lineEndIndex = tv.layout.getLineEnd(0)
                    // Keeps room for the link text, e.g. a first line ending at 40 with expandText
                    // Read More (9 chars) keeps 32 characters, then adds a space and the link;
                    // coerceAtLeast stops a negative end on short lines.
                    text =
                        tv.text.subSequence(0, (lineEndIndex - expandText.length + 1).coerceAtLeast(0)).toString() + " " + expandText
                    tv.setText(text)
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    // The truncated text is parsed again as HTML, so markup characters in it
                    // affect the final text and spans.
                    tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.text.toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE
                    )
                } else if (maxLine > 0 && tv.lineCount >= maxLine) {
                    // Applies only when the text reaches maxLine lines; the cut point comes from
                    // the end of the last allowed line.
                    val lineEndIndex = tv.layout.getLineEnd(maxLine - 1)
                    text = try {
                        tv.text.subSequence(
                            0,
                            lineEndIndex - expandText.length + 1
                        ).toString() + " " + expandText
                    } catch (e: Exception) {
                        // If the computed end falls outside the text, the view shows only the link
                        // text.
                        expandText
                    }
                    tv.setText(text)
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.text.toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE
                    )
                } else {
                    // With fewer lines than maxLine, or a negative maxLine, the whole laid-out
                    // text is kept and the link text appended.
                    val lineEndIndex = tv.layout.getLineEnd(tv.layout.lineCount - 1)
                    text =
                        tv.text.subSequence(0, lineEndIndex).toString() + " " + expandText
                    tv.setText(text)
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.text.toString()), tv, lineEndIndex, expandText, viewMore), TextView.BufferType.SPANNABLE
                    )
                }
            }
        })

    }

    /**
     * Returns a copy in which the fixed ad unit id appears as a google_ads section: appended at
     * the end when absent, swapped in at the same index when present with another design type, and
     * left alone when already google_ads; the input list is not changed.
     */
    fun getAddSection(list: List<com.gardania.starnews.hin.network.model.Section>): List<com.gardania.starnews.hin.network.model.Section> {
        val tmp = list.toMutableList()
        val findGAd =
            list.find { it.id == "/0000000/YOUR_AD_UNIT_ID" }
        val addView = Section()
        addView.id =
            "/0000000/YOUR_AD_UNIT_ID"
        addView.design_type = "google_ads"
        if (findGAd == null) {
            tmp.add(addView)
        } else if (findGAd.design_type != "google_ads") {
            tmp[list.indexOfFirst { it.id == findGAd.id }] = addView
        }
        return tmp
    }

    // Puts a "video_info" item built from the video first, followed by the items of other videos
    fun getAddSectionv(list: List<com.gardania.starnews.hin.network.model.Data>,video:VideoData): List<com.gardania.starnews.hin.network.model.Data> {
        var tmp = list
        // Missing video fields become empty strings, and fields with no video counterpart are left
        // empty.
        val cel=Data("", "", video.title ?: "", video.section_slug ?: "", "", listOf(), listOf(), video.date_modified ?: "", video.date_published ?: "", video.description ?: "", "", video.thumbnail_url ?: "", video.website_url ?: "", premimum = video.premimum)
        cel.design_type="video_info"


        // Matching is by website_url only; a match already marked video_info leaves the list
        // unchanged.
        val pos = list.indexOfFirst { it.website_url==video.website_url }
        if (pos == -1) {
            tmp = listOf(cel)+tmp
        } else if (tmp.getOrNull(pos)?.design_type != "video_info") {
            // The first list holds items whose URL differs and the second the matching ones, so
            // the result is the new item, then the other items, then the old matching entries,
            // e.g. [A, V, B] becomes [new V, A, B, V].
            val (matchedData, unmatchedData) = tmp.partition { !(it.website_url == cel.website_url)  }
            tmp = listOf(cel) + matchedData + unmatchedData
        }


        return tmp
    }


}
