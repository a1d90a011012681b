/*
 * Tracks one native ad. It resolves the click destination, attaches click or D-pad key listeners
 * to the publisher's views, checks the container's visibility to start a one-time refresh timer,
 * and fires impression, viewable-impression and click tracker requests. registerImpression is the
 * entry point: it stores the ad view and container, then calls registerClick (or the controller's
 * m0() registerViews) and then startTracking. A click goes through handleClick into
 * NativeClickHandler, whose callback starts a ClickTrackerThread that calls back into
 * fireClickTrackers. The impressionUrls and clickUrls maps and the impressionSent and clickTracked
 * flags are shared by these paths so tracker URLs already requested are skipped. onDestroy
 * detaches the listener and nulls the references, after which the fire methods and listener
 * callbacks find nothing to act on.
 */
package ads.nativead2

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import ads.nativead.AdCallback
import ads.nativead.AdStateHolder
import ads.nativead.ImageRequest
import app.ads.request.AdListener2
import app.audio.ImpressionLogger
import app.audio.Logger
import app.audio.NativeClickHandler
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogger
import com.galsavik.jioads.controller.JioVastAdController
import com.galsavik.jioads.controller.AdController
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import model.AdData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Native ad tracking handler - base implementation.
 *
 * Handles fallback URL logic, click detection,
 * impression tracking, and DPad events.
 */
class NativeAdHandler(
    context: Context?,
    private var adData: AdData?,
    private var adSpot: String?,
    clientCode: String?,
    private val publisherId: String?,
    private val appKey: String?,
    private var macros: Map<String, String>?,
    adController: AdController?
) : ViewTreeObserver.OnScrollChangedListener, View.OnAttachStateChangeListener {
    private var stateTracker: AdStateHolder? = null
    private var context: Context? = context
    private var adController: AdController? = adController
    private var adView: JioAdView? = null
    private var container: ViewGroup? = null
    private var adSize: IntArray? = null
    /**
     * Set to true by registerClick when the CTA URL had to replace an empty or null click URL.
     */
    private var clickFallback = false
    /**
     * Becomes true after the first new impression tracker URL is fired. From then on startTracking
     * returns early and fireImpressions no longer calls P0 with "i".
     */
    private var impressionSent = false
    private var clientCode: String = clientCode ?: ""
    private var adListener: AdCallback? = null
    /**
     * Shared by fireImpressions and fireEventImpressions, so a URL fired by either one is skipped
     * by both afterwards. Nothing here clears it; onDestroy sets it to null, and the fire methods
     * then send nothing.
     */
    private var impressionUrls: HashMap<String, Boolean>? = HashMap()
    /**
     * Dedupes URLs inside one fireClickTrackers pass; it is cleared at the end of that pass, and
     * clickTracked stops later passes.
     */
    private var clickUrls: HashMap<String, Boolean>? = HashMap()
    /**
     * Three states: -1 before any check, 0 when a supplied view was missing from the root view,
     * and 1 when every supplied view was found.
     */
    private var allViewsFound = -1
    /**
     * Set only when at least one click tracker URL was actually reported. If no URLs were present
     * it stays false, and each later click calls P0 with "c" again.
     */
    private var clickTracked = false
    /**
     * Resolved by registerClick or vastClickUrl and read later by handleClick, so one of those
     * must run before a click for a destination to be passed.
     */
    private var clickUrl: String? = null
    private var brandPageUrl: String? = null
    /**
     * Never reset, so at most one refresh thread is started per handler.
     */
    private var refreshScheduled = false

    /**
     * Calculates visibility percentage of a view.
     */
    companion object VisibilityCalculator {

        /**
         * Returns the share of the view's area that is visible on screen, as 0-100. Returns -1
         * when the view is null, not shown, or has no visible rectangle. Callers pass the result
         * straight to handleVisibility, where -1 counts as below the threshold.
         */
        fun getVisibilityPercent(view: View?): Int {
            if (view == null) return -1

            if (!view.isShown()) return -1

            val visibleRect = Rect()

            val visible = view.getGlobalVisibleRect(visibleRect)

            if (!visible) return -1

            // Example: a 200x100 view with a visible rect of 200x50 gives 100 * 10000 / 20000 =
            // 50.
            val visibilityPercentage: Double = 100.toDouble() * (visibleRect.width() * visibleRect.height()) /
                    (view.width * view.height)

            return visibilityPercentage.toInt()
        }
    }

    /**
     * Runs after the field initializers above, so adController already holds the constructor
     * argument when the listener is set up.
     */
    init {
        setupAdListener()
    }

    /**
     * Builds an AdCallback and hands it to the controller's J0. Without a controller no callback
     * is registered, and data changes and impressions then have to be driven from outside.
     */
    private fun setupAdListener() {
        val adController = this.adController ?: return
        val listener = object : AdCallback {
            override fun onVideoDownload(isVideoDownloadComplete: Boolean) {
            }

            // Ignored until an adView is attached through registerImpression or setAdView, and
            // ignored once that view is destroyed.
            override fun onAdDataChanged(adData: AdData?) {
                val adView = this@NativeAdHandler.adView ?: return
                if (adView.isDestroyed) return
                setAdData(adData)
            }

            // Has the same guard as onAdDataChanged: impressions are fired only for a live,
            // attached adView.
            override fun onImpression() {
                val adView = this@NativeAdHandler.adView ?: return
                if (adView.isDestroyed) return
                fireImpressions()
            }
        }
        this.adListener = listener
        adController.J0(listener)
    }

    /**
     * The threshold is 50 percent; -1 from getVisibilityPercent never triggers it. Example: 49
     * does nothing, while 50 schedules the refresh once.
     */
    private fun handleVisibility(visibilityPercentage: Int) {
        if (visibilityPercentage >= 50 && !refreshScheduled) {
            scheduleRefresh()
        }
    }

    /**
     * Runs the refresh decision on a new thread. The flag is set right after start(), so later
     * visibility checks do not start a second thread.
     */
    private fun scheduleRefresh() {
        val refreshThread: Thread = object : Thread() {
            override fun run() {
                val currentAdView = adView ?: return
                if (currentAdView.isDestroyed) return
                val adType = adView?.adType
                // Only these three ad types are checked for video. For them, native video data
                // skips the refresh timer; every other type always gets setRefreshTimerOnRender.
                if (adType == JioAdView.AD_TYPE.CONTENT_STREAM || adType == JioAdView.AD_TYPE.CUSTOM_NATIVE || adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                    val adData = adData
                    if (adData != null) {
                        if (adData.isNativeVideoAd(adView?.adType)) {
                            Logger.log.logDebug("NativeVideo ad so not calling refresh")
                            return
                        }
                    }
                }
                Logger.log.logDebug("Not Native video ad so calling refresh")
                currentAdView.setRefreshTimerOnRender()
            }
        }
        refreshThread.start()
        refreshScheduled = true
    }

    private fun releaseResources(viewGroup: ViewGroup?) {
    }

    /**
     * Works in two stages. First it picks clickUrl (and brandPageUrl) from the VAST controller or
     * the ad JSON, falling back to the CTA URL. Then it attaches exactly one kind of input
     * handling: a D-pad key listener, click listeners on the supplied views, or click listeners on
     * the root view or its children. Any exception is logged, and listeners set before it stay in
     * place.
     */
    private fun registerClick(view: View?, invisibleObjects: List<View?>?) {
        try {
            Logger.log.logDebug(adView?.adSpotId.toString() + ": registerClick on view " + view)
            Logger.log.logDebug(adView?.adSpotId.toString() + ": registerClick on list of views: " + invisibleObjects)
            if (view == null) {
                Logger.log.logDebug("Must provide a View")
                return
            }

            // Dynamic display ads count as native video only when one of these three sizes is
            // configured.
            val isDynamicDisplayWithSupportedSize =
                adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY &&
                        (adView?.dynamicDisplayAdSizes?.contains(Constants.DynamicDisplaySize.SIZE_300x600) == true ||
                        adView?.dynamicDisplayAdSizes?.contains(Constants.DynamicDisplaySize.SIZE_300x250) == true ||
                        adView?.dynamicDisplayAdSizes?.contains(Constants.DynamicDisplaySize.SIZE_970x250) == true)
            // Needs an adView, a controller whose q() is true, and a matching ad type. Otherwise
            // the JSON click URL is used directly.
            val isNativeVideoAd = adView != null && adController != null
                    && adController?.q() == true
                    && (adView?.adType == JioAdView.AD_TYPE.CONTENT_STREAM || adView?.adType == JioAdView.AD_TYPE.CUSTOM_NATIVE || isDynamicDisplayWithSupportedSize)

            if (isNativeVideoAd) {
                Logger.log.logDebug("Native video ad so trying to get VAST click URL first")
                // The VAST click URL is taken from U0(v3()) only when c2() is a
                // JioVastAdController.
                if (adController != null && adController?.c2() is JioVastAdController) {
                    val vastAdController =
                        adController?.c2() as JioVastAdController
                    clickUrl = vastAdController.U0(adController!!.v3())
                }
                // clickUrl is a field. If c2() is not a VAST controller, a non-null value from an
                // earlier call is kept, and brandPageUrl is then not refreshed either.
                if (clickUrl == null) {
                    Logger.log.logDebug("VAST click url is null so considering json clickUrl")
                    clickUrl = adData?.getClickUrl()
                    brandPageUrl = adData?.getBrandPageUrl()
                }
            } else {
                Logger.log.logDebug("Not a native video so considering json ctaUrl")
                clickUrl = adData?.getClickUrl()
                brandPageUrl = adData?.getBrandPageUrl()
            }
            // Print click url for debugging
            Logger.log.logDebug(adView?.adSpotId.toString() + ": Native ad click url: " + clickUrl)
            // Example: a JSON click URL of "" leads here, so the CTA URL is used and clickFallback
            // is set.
            if (clickUrl == null || TextUtils.isEmpty(clickUrl)) {
                clickUrl = adData?.getCtaUrl()
                clickFallback = true
                Logger.log.logDebug("${adView?.adSpotId}Native ad fallback click url: $clickUrl")
            }
            Logger.log.logDebug((adView != null).toString() + " --- " + adController?.M())
            // add key listener for dpad events when a click key code is set
            if (adView != null
                && adController?.M() != null
            ) {
                // When M() returns a value, the view is made focusable and given focus so it
                // receives key events. Click listeners are then not attached, because of the
                // return below.
                Logger.log.logDebug("Setting key listener")
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                view.requestFocus()
                // The listener returns true only for the key that matches M(), so all other keys
                // keep their normal handling.
                view.setOnKeyListener { v, keyCode, event ->
                    applyDPadKeyListener(
                        v,
                        keyCode,
                        event
                    )
                }
                return
            } else if (invisibleObjects != null && invisibleObjects.isNotEmpty()) {
                // The supplied views get listeners only when a click URL was resolved. With an
                // empty URL nothing is clickable.
                if (clickUrl != null && clickUrl != "") {
                    // Check for valid views before registering for click.
                    // If provided view is not valid then do not register.
                    var i = 0
                    val length = invisibleObjects.size
                    // Each supplied view's id must be found under the root view. The first miss
                    // stops the scan, and registration is abandoned before any listener is set.
                    while (i < length) {
                        val invisibleView = invisibleObjects[i]
                        val curView = view.findViewById<View?>(invisibleView!!.id)
                        if (curView == null) {
                            allViewsFound = 0
                            break
                        } else {
                            allViewsFound = 1
                        }
                        i++
                    }
                    if (allViewsFound != 1) {
                        Logger.log.logDebug("${adView?.adSpotId}: Invalid view provided for registering click")
                        return
                    }
                    // Reached only when every supplied view was found.
                    for (invisibleView in invisibleObjects) {
                        invisibleView!!.setOnClickListener { v: View? -> onViewClicked(v) }
                    }
                }
            } else {
                if (clickUrl != null && clickUrl != "") {
                    // For a ViewGroup, each direct child gets its own listener and the group
                    // itself gets none; deeper descendants are not covered.
                    if (view is ViewGroup) {
                        val group: ViewGroup = view
                        val N = group.childCount
                        for (i in 0 until N) {
                            val child = group.getChildAt(i)
                            child.setOnClickListener{
                                    v: View -> onChildClicked(v)
                            }
                        }
                    } else {
                        // A plain View gets the listener directly.
                        view.setOnClickListener{
                                v: View -> onGroupClicked(v)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log.logError(Utility.printStacktrace(e))
        }
    }

    /**
     * Kept at runtime. Its companion holds the view-name strings, which callers outside can read
     * but not reassign.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ViewIds {
        companion object ViewIdNames {
            var skipElement = "NativeAdSkipElement"
                private set
            var skipElementFocused: Any = "NativeAdSkipElementFocused"
                private set
            var adSource = "AdSource"
                private set
            var cta = "NativeCTA"
                private set
            var customImageLayout = "NativeCustomImageLayout"
                private set
            var description = "NativeDescription"
                private set
            var description2 = "NativeDescription2"
                private set
            var discount = "Discount"
                private set
            var displayUrl = "DisplayUrl"
                private set
            var downloads = "Downloads"
                private set
            var iconLayout = "NativeIconLayout"
                private set
            var likes = "Likes"
                private set
            var mediaLayout = "NativeMediaLayout"
                private set
            var phone = "Phone"
                private set
            var price = "Price"
                private set
            var rating = "Rating"
                private set
            var salePrice = "SalePrice"
                private set
            var title = "NativeTitle"
                private set
            private var adChoice = "NativeAdchoice"
            val xrayIconLayout = "XrayIconLayout"
            var address = "Address"
                private set
            private var videoSkipElement: String = "VideoAdSkipElement"
            private var videoSkipElementFocused: String = "VideoAdSkipElementFocused"
            private var jioSponsored: String = "JioSponsored"
            private val exoPlayer = "ExoPlayer"
        }
    }

    /**
     * Treats a key press as a click when the key code equals the value from M() and that value is
     * not -1. It returns true in that case so the event is consumed; otherwise it returns false.
     */
    private fun applyDPadKeyListener(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        Logger.log.logDebug("Inside applyDPadKeyListener key clicked: $keyCode")
        // If M() returns null, retryCount is null too and the comparison below fails, so the
        // method falls through to false.
        if (adController?.M() == null || adController?.M() != -1) {
            val retryCount = adController?.M()

            if (retryCount != null && keyCode == retryCount) {
                Logger.log.logDebug("handling click as valid key pressed")
                handleClick()
                return true
            }
        }
        Logger.log.logDebug("Inside applyDPadKeyListener key clicked: returning false: ${adController?.M()}")
        return false
    }

    /**
     * Does nothing beyond storing the context when adView is null. Otherwise it replaces any click
     * and touch listeners on the supplied views, attaches new click handling, and starts
     * visibility tracking.
     */
    fun registerImpression(
        context: Context,
        adView: JioAdView?,
        container: ViewGroup?,
        view: View?,
        invisibleObjects: List<View?>?
    ) {
        this.context = context
        if (adView != null) {
            try {
                Logger.log.logDebug("registerImpression from NativeAd")
                this.adView = adView
                this.container = container
                // Removes existing listeners first, so calling this again for the same views does
                // not leave handlers from a previous registration.
                if (invisibleObjects != null) {
                    for (i in 0 until invisibleObjects.size) {
                        val child = invisibleObjects[i]
                        if (child != null) {
                            child.setOnClickListener(null)
                            child.setOnTouchListener(null)
                        }
                    }
                }
                val controller = adController
                // Without a controller, or when x3() is false, click handling is attached here;
                // otherwise views are passed to m0()'s registerViews.
                if (controller == null || !controller.x3()) {
                    registerClick(view, invisibleObjects)
                } else {
                    Logger.log.logDebug("registerImpression from mediation NativeAd")
                    adController?.m0()?.registerViews(container, view, invisibleObjects)
                }
                // Runs after click registration, so clickUrl is already set when tracking starts.
                startTracking()
            } catch (e: Exception) {
                Logger.log.logError(Utility.printStacktrace(e))
            }
        }
    }

    /**
     * Needs a container set by registerImpression. It skips all work once an impression was sent,
     * so a re-registered ad does not schedule a new refresh.
     */
    private fun startTracking() {
        val container = container
        if (container == null) {
            Logger.log.logDebug("${adView?.adSpotId}:  Oops! requesting view group is null")
            return
        }
        if (impressionSent) {
            return
        }
        // Checks visibility once right away, since scroll events may not arrive if the view never
        // moves.
        handleVisibility(getVisibilityPercent(container))
        container.addOnAttachStateChangeListener(this)
        // A non-null window token means the container is already attached, and the attach callback
        // will not fire for that attachment, so the attach handling is called directly.
        if (container.windowToken != null) {
            onAttachedView(this.container)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        onAttachedView(container)
    }

    fun onAttachedView(v: ViewGroup?) {
    }

    /**
     * Detachment routes to releaseResources for the container; the handler stays registered until
     * onDestroy removes it.
     */
    override fun onViewDetachedFromWindow(v: View) {
        releaseResources(container)
    }

    /**
     * While the ad data carries an onConfigChangeHappened flag of true, a scroll only schedules
     * removal of that flag after 1000 ms and skips visibility handling. The following scrolls then
     * run the normal path: the refresh check and the onAdView report.
     */
    override fun onScrollChanged() {
        try {
            if (adData != null && adData?.getJsonObject() != null && adData?.getJsonObject()
                    ?.has("onConfigChangeHappened") == true
            ) {
                // The cast throws if the stored value is not a Boolean; the outer catch logs it.
                val onRuntimeConfigChange: Boolean =
                    adData?.getValue("onConfigChangeHappened") as Boolean
                if (onRuntimeConfigChange) {
                    // The no-argument Handler binds to the calling thread's Looper, so this must
                    // run on a thread that has one.
                    Handler().postDelayed({ onConfigChanged() }, 1000L)
                    return
                }
            }
            val visibility: Int = getVisibilityPercent(container)
            handleVisibility(visibility)

            if (adView != null) {
                // Reports 2 to onAdView when Utility.checkVisibility passes at 50, and 1 when it
                // does not.
                if (Utility.checkVisibility(adView!!, 50)) {
                    adView?.onAdView(2, false)
                } else {
                    adView?.onAdView(1, false)
                }
            }
        } catch (e: Exception) {
            Logger.log.logError(Utility.printStacktrace(e))
        }
    }

    /**
     * Clears the flag so later scroll events go through normal visibility handling; any failure is
     * ignored.
     */
    private fun onConfigChanged() {
        try {
            if (adData != null) {
                adData?.removeValue("onConfigChangeHappened")
            }
        } catch (e: Exception) {
            //do nothing
        }
    }

    /**
     * Builds a NativeClickHandler from the resolved brandPageUrl, clickUrl and CTA URL and
     * performs the click. On success its callback reports the click and starts tracker firing.
     * Nothing happens unless context, adView and the controller's u() are all non-null.
     */
    private fun handleClick() {
        try {
            // Example: adSize [300, 250] gives "300x250". A null array or one with fewer than two
            // entries gives "".
            val adSizeStr = when {
                adSize != null && adSize!!.isNotEmpty() && adSize!!.size >= 2 ->
                    adSize!![0].toString() + "x" + adSize!![1].toString()

                else -> ""
            }
            
            if (context != null && adView != null && adController?.u() != null) {
                val nativeClickHandler = NativeClickHandler(
                    context!!,
                    adView!!,
                    adController!!.u()!!,
                    brandPageUrl,
                    clickUrl,
                    ctaUrl2,
                    null,
                    adSizeStr,
                    1,
                    false,
                    object : NativeClickHandler.ClickCallback {
                        override fun onClicked() {
                            if (adView != null && !adView!!.isDestroyed) {
                                if (adView != null) {
                                    adView!!.adClicked()
                                }
                                // Fire click trackers after reporting the click
                                val clickTracker = ClickTrackerThread(this@NativeAdHandler)
                                // Trackers are fired on a separate thread only after adClicked,
                                // and only if the adView is still alive.
                                clickTracker.start()
                            }
                        }
                    },
                    null
                )
                nativeClickHandler.performClick()
            }
        } catch (e: Exception) {
            Logger.log.logError("Exception while native ad click: " + Utility.printStacktrace(e))
            // Failures are also reported with HIGH priority, tagged with the ad spot, campaign and
            // v3() value.
            if (context != null && adView != null) {
                Utility.logError(context!!,
                    adView!!.adSpotId,
                    CdnLogger.LogPriority.HIGH,
                    "NATIVE AD CLICK ERROR",
                    "exception:" + Utility.printStacktrace(e),
                    adView?.cSLValue,
                    adController!!.v3(),
                    "handleNativeAdClick",
                    "JiiBaseNativeAd",
                    adView!!.isUsingVolley,
                    adView!!.campaignId)
            }
        }
    }

    /**
     * The three click entry points all end in handleClick and differ only in logging.
     */
    private fun onViewClicked(v: View?) {
        handleClick()
    }

    private fun onGroupClicked(v: View) {
        Logger.log.logDebug(adView?.adSpotId.toString() + ": onClick list of viewgroup2= " + v)
        handleClick()
    }

    private fun onChildClicked(v: View) {
        Logger.log.logDebug(adView?.adSpotId.toString() + ": onClick list of viewgroup1: " + v)
        handleClick()
    }

    /**
     * Appends every string in the ad's click tracker array to the given list and returns that same
     * list. A failure partway through is swallowed, so the list may be partial.
     */
    private fun collectClickUrls(clickUrls: MutableList<String>): MutableList<String> {
        try {
            val click_jsonArray = adData?.getClickTrackers()
            if (click_jsonArray != null) {
                val length = click_jsonArray.length()
                for (j in 0 until length) {
                    // Get click urls one by one.
                    val url = click_jsonArray.getString(j)
                    clickUrls.add(url)
                }
            } else {
                Logger.log.logError("click_jsonArray is null")
            }
        } catch (e: Exception) {
            Utility.printStacktrace(e)
        }
        return clickUrls
    }

    /**
     * Returns the CTA URL, or null when adData is null or reading it throws.
     */
    val ctaUrl2: String?
        get() {
            try {
                return adData?.getCtaUrl()
            } catch (e: Exception) {
                Logger.log.logError("Error in getCtaUrl(): " + Utility.printStacktrace(e))
            }
            return null
        }

    /**
     * Same pattern as ctaUrl2, but for the brand page URL.
     */
    val ctaBrandPage: String?
        get() {
            try {
                return adData?.getBrandPageUrl()
            } catch (e: Exception) {
                Logger.log.logError("Error in cTABrandPage(): " + Utility.printStacktrace(e))
            }
            return null
        }

    val adTitle: String?
        get() = adData?.getTitle()

    val adDescription: String?
        get() = adData?.getDescription()

    val adImageUrl: String?
        get() = adData?.getImageUrl()

    val adIconUrl: String?
        get() = adData?.getIconUrl()

    /**
     * Looks up a custom image URL keyed by the ad size. Example: adSize [320, 50] reads key
     * "320x50". With a null adSize it returns null without any check. An array shorter than two
     * entries throws; the exception is caught and logged and null is returned.
     */
    val customImage: String?
        get() {
            var img_url: String? = null
            try {
                if (adSize != null) {
                    val sizeStr: String =
                        adSize!![0].toString() + "x" + adSize!![1].toString()
                    val customImageJsonObj: JSONObject? = adData?.getCustomImages()
                    if (customImageJsonObj != null) {
                        if (customImageJsonObj.has(sizeStr)) {
                            try {
                                img_url = customImageJsonObj.getString(sizeStr)
                            } catch (e: JSONException) {
                                Logger.log.logError(Utility.printStacktrace(e))
                            }
                        }
                    } else if (adData != null && adData?.isNativeVideoAd(adView?.adType) == false) {
                        // With no custom-image object on a non-video ad, the ad is reported as
                        // no-fill and the adView is hidden, and null is returned.
                        val error = JioAdError.Companion.a(JioAdError.JioAdErrorType.ERROR_NOFILL)
                        error.setErrorDescription("Custom image is not available")
                        adView?.adFailedToLoad(
                            error,
                            false,
                            CdnLogger.LogPriority.MED,
                            adController?.v3(),
                            "getCustomImage",
                            "JioBaseNativeAd"
                        )
                        adView?.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Logger.log.logError("Error in getCustomImage(): " + Utility.printStacktrace(e))
            }
            return img_url
        }

    val adVideoUrl: String?
        get() = adData?.getVideoUrl()

    val adAdvertiser: String?
        get() = adData?.getAdvertiser()

    val adCategory: String?
        get() = adData?.getCategory()

    val adRating: String?
        get() = adData?.getRating()

    val adPrice: String?
        get() = adData?.getPrice()

    val adLikes: String?
        get() = adData?.getLikes()

    val adDownloads: String?
        get() = adData?.getDownloads()

    /**
     * Returns an empty list unless the ad JSON has a "clktrackers" key; the URLs themselves are
     * read through getClickTrackers.
     */
    val clickTrackers: List<String>
        get() {
            val clickUrls: MutableList<String> = ArrayList()
            try {
                val jsonObject = adData?.getJsonObject()
                if (jsonObject != null && jsonObject.has("clktrackers")) {
                    return collectClickUrls(clickUrls)
                }
            } catch (e: Exception) {
                Utility.printStacktrace(e)
            }
            return clickUrls
        }

    /**
     * Resolves the click URL and stores it, and brandPageUrl on the JSON path, in the same fields
     * registerClick uses, so reading this property changes what handleClick later opens. Unlike
     * registerClick, it treats only CONTENT_STREAM and CUSTOM_NATIVE as video, and it does not set
     * clickFallback.
     */
    val vastClickUrl: String?
        get() {
            try {
                // For video ads the VAST URL from U0(v3()) wins; if it is null, the JSON click URL
                // and then the CTA URL are tried.
                if (adController != null && (adView?.adType == JioAdView.AD_TYPE.CONTENT_STREAM || adView?.adType == JioAdView.AD_TYPE.CUSTOM_NATIVE)
                    && adController!!.q()) {
                    Logger.log.logDebug(adView?.adSpotId.toString() + ": Native video ad so trying to get VAST click URL first")
                    // trying to get vast click url
                    val vastAdController =
                        adController?.c2() as JioVastAdController
                    clickUrl = vastAdController.U0(adController!!.v3())
                    if (clickUrl == null) {
                        Logger.log.logDebug("${adView?.adSpotId}:VAST click url is null so considering json clickUrl")
                        clickUrl = adData?.getClickUrl()
                        brandPageUrl = adData?.getBrandPageUrl()
                        if (clickUrl == null || TextUtils.isEmpty(clickUrl)) {
                            clickUrl = adData?.getCtaUrl()
                        }
                    }
                    return clickUrl
                }

                // Non-video path: the JSON click URL, or the CTA URL when that is empty.
                clickUrl = adData?.getClickUrl()
                brandPageUrl = adData?.getBrandPageUrl()
                if (clickUrl == null || TextUtils.isEmpty(clickUrl)) {
                    clickUrl = adData?.getCtaUrl()
                }
            } catch (e: Exception) {
                Logger.log.logError("Error while getting native click URL")
                Utility.printStacktrace(e)
            }
            return clickUrl
        }

    /**
     * Computes a click URL without touching the stored fields. The JSON click URL is replaced by
     * the CTA URL when it is empty or when Utility.isIntentActivityPresent returns false for it.
     */
    fun getNativeClickUrl(): String? {
        try {
            var nativeClickUrl = adData?.getClickUrl()
            Logger.log.logWarning(adView?.adSpotId.toString() + ": Native click url: " + nativeClickUrl)
            if (nativeClickUrl == null || TextUtils.isEmpty(nativeClickUrl)
                || (!TextUtils.isEmpty(nativeClickUrl) && !Utility.isIntentActivityPresent(context, nativeClickUrl))
            ) {
                nativeClickUrl = adData?.getCtaUrl()
                Logger.log.logWarning(adView?.adSpotId.toString() + ": Native fallback click url: " + nativeClickUrl)
            }
            return nativeClickUrl
        } catch (e: Exception) {
            Logger.log.logError("Error in getCtaUrl(): " + Utility.printStacktrace(e))
        }
        return null
    }

    val adPhone: String?
        get() {
            try {
                return adData?.getPhone()
            } catch (e: Exception) {
                Logger.log.logError("Error in getCtaUrl(): " + Utility.printStacktrace(e))
            }
            return null
        }

    val adAddress: String?
        get() = adData?.getAddress()

    val adDisplayUrl: String?
        get() = adData?.getDisplayUrl()

    val adSponsor: String?
        get() = adData?.getSponsor()

    val adSource: String?
        get() = adData?.getSource()

    val adLabel: String?
        get() = adData?.getLabel()

    /**
     * True only when adData exists and reports video for the current adView's ad type; a missing
     * adView passes a null type.
     */
    val isNativeVideoAd: Boolean
        get() {
            Logger.log.logDebug("isNativeVideoAd: " + adData?.isNativeVideoAd(adView?.adType))

            if (adData != null && adData?.isNativeVideoAd(adView?.adType) == true) {
                return true
            }

            return false
        }

    /**
     * Removes the attach listener before nulling container, because afterwards there is no
     * reference left to remove it from. It then clears the ad data's cached items and owner and
     * drops every reference, so later listener callbacks and fire methods find nothing to act on.
     */
    fun onDestroy() {
        Logger.log.logDebug("Inside onDestroy of JioNativeAd")
        releaseResources(container)
        context = null
        Logger.log.logDebug("Removed statechange list")
        container?.removeOnAttachStateChangeListener(this)
        adData?.getCachedItems()?.clear()
        adData?.setOwner(null)
        adData = null
        adController = null
        adListener = null
        adView = null
        container = null
        stateTracker = null
        impressionUrls = null
        clickUrls = null
        macros = null
    }

    // creates a view request (image)
    fun createViewTracker(
        urlString: String?,
        container: View?,
        timerPeriod: Int,
        initialCountdown: Int,
        reportOnServer: Boolean
    ): ImageRequest {
        // Only builds the request; nothing here starts it or keeps a reference.
        val vrh: ImageRequest = ImageRequest(
            urlString,
            container,
            timerPeriod,
            initialCountdown,
            reportOnServer
        )
        return vrh
    }

     /**
      * Merges the JSON click trackers with the VAST click trackers from K0(v3()), notifies the
      * controller through P0 with "c", and reports each URL not yet seen in this pass. Once any
      * URL has been reported, clickTracked stops later calls. Only JSONException is caught around
      * the whole body.
      */
     fun fireClickTrackers() {
        if (!this.clickTracked) {
            try {
                var click_jsonArray = adData?.getClickTrackers()
                val controller = adController
                // VAST URLs are added only when q() is true, c2() is a JioVastAdController and
                // v3() is non-null. Failures here are logged and the JSON trackers are still
                // fired.
                if (controller != null && controller.q()) {
                    try {
                        val vastAdController = controller.c2()
                        if (vastAdController is JioVastAdController && controller.v3() != null) {
                            val vastClickUrls = vastAdController.K0(controller.v3())
                            if (vastClickUrls != null) {
                                if (click_jsonArray == null) {
                                    click_jsonArray = JSONArray()
                                }
                                for (clickUrl in vastClickUrls) {
                                    Logger.log.logDebug("Vast click tracker URL: $clickUrl")
                                    click_jsonArray.put(clickUrl)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.log.logError(
                            "Exception while getting Vast url " + Utility.printStacktrace(
                                e
                            )
                        )
                    }
                }
                if (!this.clickTracked) {
                    val adData = adData
                    val controller = adController
                    if (controller != null && adData != null) {
                        controller.P0(adData.getAdId(), "c")
                    }
                }
                if (click_jsonArray != null && click_jsonArray.length() > 0) {
                    val length = click_jsonArray.length()
                    for (i in 0 until length) {
                        val url = click_jsonArray.getString(i)
                        // Example: the array ["a", "b", "a"] reports "a" and "b" once each; the
                        // second "a" is logged as already registered.
                        if (clickUrls != null && clickUrls?.containsKey(url) == false) {
                            clickUrls?.put(url, true)
                            reportClick(url)
                            clickTracked= true

                            ImpressionLogger.write(
                                context, "TS: "+ SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.getDefault()).format(
                                    Date()
                                )+" | AdvID: "+ adController?.u()?.userAgent + " | SubscriberID: "+ adController?.u()?.adId+
                                    " | Adspot:"+ adView?.adSpotId +" | event: CLK_FIRED | ccb: " + clientCode)
                        } else {
                            Logger.log.logDebug("${adView?.adSpotId}: click URL already registered")
                        }
                    }
                    // Cleared after the pass, so deduping spans only this call; clickTracked
                    // guards against later ones.
                    if (clickUrls != null) {
                        clickUrls?.clear()
                    }
                }
            } catch (e: JSONException) {
                Logger.log.logError(Utility.printStacktrace(e))
            }
        } else {
            Logger.log.logDebug("${adView?.adSpotId}: Click tracker is already fired")
        }
    }


    /**
     * Expands macros in the tracker URL and sends it as a request through AdListener2. It returns
     * without sending when context is null, the URL is empty, or adView or its ad type is null;
     * that last check also keeps the adView!! below from throwing.
     */
    private fun reportClick(clickTrackerUrl: String?) {
        if (context != null && clickTrackerUrl != null && !TextUtils.isEmpty(
                clickTrackerUrl
            )
        ) {
            if (adView?.adType == null) return
            var adSizeStr = ""
            // The size string is filled only when adSize has exactly two entries; otherwise it
            // stays "".
            if (adSize != null && adSize!!.size == 2) {
                adSizeStr = adSize!![0].toString() + "x" + adSize!![1].toString()
            }
            // replace any macros
            val replacedUrl: CharSequence? = Utility.replaceMacros(
                context!!,
                clickTrackerUrl,
                adSpot,
                clientCode,
                publisherId,
                appKey,
                macros,
                null,
                adView?.adType,
                adSizeStr,
                1,
                false,
                adView?.packageName,
                adController?.p1(null),
                adView,
                true
            )
            Logger.log.logDebug(adView!!.adSpotId + ": Reporting click to server." + "Click url = " + replacedUrl)
            // The expanded URL is stripped of leading and trailing whitespace and control
            // characters before the request.
            val adListener = AdListener2(context!!)
            adListener.makeRequest(
                0,
                replacedUrl?.trim { it <= ' ' }?.toString(), null, null, 0, null,
                adView?.isUsingVolley, true
            )
        }
    }

     /**
      * Calls P0 with "i" until the first new impression URL is sent, then fires each impression
      * tracker not already in impressionUrls. A URL already fired as a viewable impression is
      * skipped here too.
      */
     fun fireImpressions() {
        try {
            val impressionTrackers = adData?.getImpressionTrackers()
            // impressionSent is set inside the loop, so when no trackers are present P0 is called
            // again on every call.
            if (!this.impressionSent) {
                val myAdDat = adData
                val controller = adController
                if (controller != null && myAdDat != null) {
                    controller.P0(myAdDat.getAdId(), "i")
                }
            }
            if (impressionTrackers != null && impressionTrackers.length() > 0) {
                val length = impressionTrackers.length()
                for (i in 0 until length) {
                    val url = impressionTrackers.getString(i)
                    // A null map after onDestroy sends nothing.
                    if (impressionUrls != null && !impressionUrls!!.containsKey(url)) {
                        impressionUrls!![url] = true
                        fireImpression(url, true)
                        impressionSent = true

                        ImpressionLogger.write(
                            context, "TS: "+ SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.getDefault()).format(
                                Date()
                            )+" | AdvID: "+ adController?.u()?.userAgent + " | SubscriberID: "+ adController?.u()?.adId+
                                    " | Adspot:"+ adView?.adSpotId +" | event: IMP_FIRED | ccb: " + clientCode)
                    } else {
                        Logger.log.logDebug("${adView?.adSpotId}: impression URL already registered")
                    }
                }
            }
        } catch (e: Exception) {
            Utility.printStacktrace(e)
        }
    }

    /**
     * Shares the macro and request logic of reportClick but passes false as the last replaceMacros
     * argument. reportOnServer only changes which log line is written.
     */
    private fun fireImpression(impressUrl: String?, reportOnServer: Boolean) {
        Logger.log.logDebug("${adView?.adSpotId}: Inside makeImpressionRequest()")
        if (context != null && adView != null && impressUrl != null && !TextUtils.isEmpty(
                impressUrl
            )
        ) {
            var adSizeStr = ""
            if (adSize != null && adSize!!.size == 2) {
                adSizeStr = adSize!![0].toString() + "x" + adSize!![1].toString()
            }
            // replace any macros
            val replacedUrl: CharSequence? = Utility.replaceMacros(
                context!!,
                impressUrl,
                adSpot,
                clientCode,
                publisherId,
                appKey,
                macros,
                null,
                adView?.adType,
                adSizeStr,
                1,
                false,
                adView?.packageName,
                adController?.p1(null),
                adView,
                false
            )
            if (reportOnServer) {
                Logger.log.logDebug(adView?.adSpotId.toString() + ": Informing impression to server." + "Impression url = " + replacedUrl)
            } else {
                Logger.log.logDebug(adView?.adSpotId.toString() + ": ViewableImpression timer Impression url fired: " + replacedUrl)
            }
            val adListener = AdListener2(context!!)
            adListener.makeRequest(
                0,
                replacedUrl?.trim { it <= ' ' }?.toString(), null, null, 0, null, adView?.isUsingVolley,
                true
            )
        } else {
            Logger.log.logDebug("${adView?.adSpotId}: Context or AdView is null or no urls available to fire for impression")
        }
    }

    /**
     * Fires viewable-impression trackers through the shared impressionUrls map. It does not set
     * impressionSent or call P0, so it does not affect the regular impression path.
     */
    fun fireEventImpressions() {
        try {
            val viewableTrackers = adData?.getViewableImpressionTrackers()
            if (viewableTrackers != null && viewableTrackers.length() > 0) {
                val length = viewableTrackers.length()
                for (i in 0 until length) {
                    val url = viewableTrackers.getString(i)
                    if (impressionUrls != null && !impressionUrls!!.containsKey(url)) {
                        impressionUrls!![url] = true
                        fireImpression(url, false)

                        ImpressionLogger.write(
                            context, "TS: "+ SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.getDefault()).format(
                                Date()
                            )+" | AdvID: "+ adController?.u()?.userAgent + " | SubscriberID: "+ adController?.u()?.adId+
                                " | Adspot:"+ adView?.adSpotId +" | event: IMP_FIRED | ccb: " + clientCode)
                    } else {
                        Logger.log.logDebug("${adView?.adSpotId}:viewable impression URL already registered")
                    }
                }
            }
        } catch (e: Exception) {
            Utility.printStacktrace(e)
        }
    }

    /**
     * The size array feeds the "WxH" strings in clicks, trackers and the custom-image lookup; two
     * entries are expected.
     */
    fun setAdSize(dimen: IntArray?) {
        adSize = dimen
    }

    /**
     * Replaces the data used by every getter and fire method; the click URL fields keep their
     * values until clickUrl is resolved again.
     */
    fun setAdData(adData: AdData?) {
        this.adData = adData
    }

    fun getAdSize(): IntArray? {
        return adSize
    }

    /**
     * Setting the view enables the controller callbacks, which are ignored while adView is null.
     */
    fun setAdView(adView: JioAdView?) {
        this.adView = adView
    }
}
