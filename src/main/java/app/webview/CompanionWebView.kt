/*
 * Shows an HTML ad or companion creative in a transparent WebView and turns taps inside it into
 * app launches, in-app pages, custom tabs or browser opens. A caller builds the view with an
 * AdViewController and sets the ad view, click trackers and companion mode through the setters. It
 * then calls loadHtmlAd, which loads the markup or URL and installs the WebViewClient. That client
 * reveals the view when the page finishes and sends each tapped URL to processUrl in companion
 * mode, or to handleClick otherwise. The clickHandled and fallbackUrlAttempted flags make click
 * tracking fire once and limit each tap to one fallback URL, and nulling adController in destroy
 * makes the page, error and URL callbacks return early.
 */
package app.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import app.ads.request.AdListener2
import app.adview.AdViewController
import app.audio.Logger
import app.audio.NativeClickHandler

import ads.model.ClickTracker

import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.controller.JioVastAdController
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.webviewhandler.InAppWebView

import java.net.URISyntaxException

/**
 * Holds per-ad state in plain fields read from the WebView callbacks, so each instance serves one
 * ad; only adLoaded and fallbackUrlAttempted are ever set back to false by this class.
 */
class CompanionWebView : WebView {

    /**
     * Kept apart from View.getContext() and nullable; every launch below goes through it, and
     * handleClick does nothing when it is null.
     */
    private val context: Context?
    private var adController: AdViewController? = null
    /**
     * Cleared at the start of each loadHtmlAd and set in onPageFinished only once the controller
     * reports loaded, so replay plus tracker firing or refresh runs once per load.
     */
    private var adLoaded = false
    private var adView: JioAdView? = null
    private var destroyed: Boolean = false
    /**
     * Trackers fired by fireCompanionClickTracking; when null, nothing fires and only a debug line
     * is logged.
     */
    private var companionClickList: List<ClickTracker>? = null
    /**
     * Guards first-tap work: companion click tracking in companion mode, or the VAST click event
     * and addFcapCount call in handleClick's callback. Nothing here sets it back to false, so
     * later taps on the same view skip that work.
     */
    private var clickHandled: Boolean = false
    /**
     * Limits each tap to one fallback: the URL hooks reset it before calling processUrl, and every
     * fallback branch sets it before recursing, so the recursive call cannot recurse again.
     */
    private var fallbackUrlAttempted = false
    /**
     * True routes taps to processUrl and shows the page as soon as it finishes; false routes them
     * to handleClick and runs the load-success path in onPageFinished.
     */
    private var companionWebview: Boolean = false
    /**
     * Fixed at construction; when true, the first handled click fires the VAST controller's click
     * event and a finished load fires companion trackers instead of refresh.
     */
    private val vastAd: Boolean

    @SuppressLint("SetJavaScriptEnabled")
    public constructor(mContext: Context, adController: AdViewController?, vastAd: Boolean) : super(
        mContext
    ) {
        this.context = mContext
        this.adController = adController
        this.vastAd = vastAd
        // Runs after the fields are assigned because configure checks adController to decide on
        // the viewport settings.
        configure()
    }

    private fun configure() {
        // Hidden until onPageFinished makes it visible, so nothing shows while the page is loading
        // or after a main-frame error.
        this.visibility = INVISIBLE
        if (context != null) {
            // A transparent background lets the host layout show around the ad content.
            setBackgroundColor(
                ContextCompat.getColor(
                    getContext(),
                    android.R.color.transparent
                )
            )
        }
        val set: WebSettings = settings
        // JavaScript is on so scripts in the ad markup can run.
        set.javaScriptEnabled = true
        // LOAD_NO_CACHE makes every load fetch from the network rather than the WebView cache.
        set.cacheMode = WebSettings.LOAD_NO_CACHE
        this.isVerticalScrollBarEnabled = false
        isFocusableInTouchMode = true
        isFocusable = true
        // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http resources.
        set.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Wide viewport with an initial scale of 100, meaning 100 percent, is applied only when a
        // controller was given; otherwise WebView defaults apply.
        if (adController != null) {
            set.useWideViewPort = true
            this.setInitialScale(100)
        }
        set.setSupportZoom(false)
        // Only the chrome client is set here; the WebViewClient that handles loads and clicks is
        // installed by loadHtmlAd.
        webChromeClient = CompanionChromeClient()
    }

    /**
     * Splits a tapped URL into a deep link, a fallback URL and a brand page URL and hands all
     * three to NativeClickHandler; any exception along the way is caught and logged.
     */
    private fun handleClick(url: String) {
        try {
            val parsed = Uri.parse(url)
            val scheme = parsed.scheme
            Logger.log.logDebug("${adView?.getAdSpotId()}: scheme: $scheme")
            var intent: Intent? = null
            // intent: URIs are parsed with URI_INTENT_SCHEME, other non-http(s) schemes with
            // URI_ANDROID_APP_SCHEME; http and https URLs leave intent null.
            if ("intent" == scheme) {
                try {
                    intent = Intent.parseUri(parsed.toString(), Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                    // A malformed URI still yields a non-null empty Intent, so the URL is still
                    // split below.
                    intent = Intent()
                }
            } else if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
                try {
                    intent = Intent.parseUri(parsed.toString(), Intent.URI_ANDROID_APP_SCHEME)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                    intent = Intent()
                }

            }
            var deepLinkUrl: String? = null
            // deep link without the fallback part
            var strippedDeepLinkUrl: String? = null
            var fallbackUrl: String? = null
            var brandPageUrl: String? = null
            // With no intent, as for http and https URLs, the whole URL is the deep link and there
            // is no fallback.
            if (intent == null) {
                deepLinkUrl = url
                strippedDeepLinkUrl = deepLinkUrl
            } else {
                if (!TextUtils.isEmpty(url) && url.contains(";end")) {
                    deepLinkUrl = url.replace(";end", "")
                } else {
                    deepLinkUrl = url
                }
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    if (deepLinkUrl!!.contains("S.browser_fallback_url")) {
                        // The offset 23 is the length of "S.browser_fallback_url=", so the
                        // substring starts right after the equals sign and runs to the end.
                        fallbackUrl =
                            deepLinkUrl.substring(deepLinkUrl.indexOf("S.browser_fallback_url=") + 23,
                                deepLinkUrl.length)
                        if (fallbackUrl.contains(";S.")) {
                            fallbackUrl = fallbackUrl.substring(0, fallbackUrl.indexOf(";S."))
                        }
                        strippedDeepLinkUrl = deepLinkUrl.substring(0, deepLinkUrl.indexOf(";S.browser_fallback_url"))
                    } else {
                        Logger.log.logDebug("fallback url unavailable")
                    }
                } else {
                    Logger.log.logDebug("fallback url unavailable")
                }

            }
            // Uses the unstripped deepLinkUrl so both extras are still present; the brand page URL
            // is everything before whichever extra comes first in the check order, fallback before
            // brand-page.
            if (!TextUtils.isEmpty(deepLinkUrl) && deepLinkUrl!!.contains("S.is_brand_page=1")) {
                if (deepLinkUrl.contains("S.browser_fallback_url")) {
                    brandPageUrl =
                        deepLinkUrl.substring(0, deepLinkUrl.indexOf(";S.browser_fallback_url"))
                } else if (deepLinkUrl.contains("S.is_brand_page")) {
                    brandPageUrl =
                        deepLinkUrl.substring(0, deepLinkUrl.indexOf(";S.is_brand_page"))
                }
            }
            // Swapped in only after the brand page check, which needed the full string.
            if (!TextUtils.isEmpty(strippedDeepLinkUrl)) {
                deepLinkUrl = strippedDeepLinkUrl
            }
            Logger.log.logDebug("${adView?.getAdSpotId()}: fallbackUrl: ${fallbackUrl?.trim()} deepLinkUrl: ${deepLinkUrl?.trim()} ,brandUrl: $brandPageUrl")
            if (context != null) {
                if (adView != null && adController != null) {
                    // Invoked back by NativeClickHandler; while the ad is not expanded it does the
                    // first-click bookkeeping once per view, guarded by clickHandled.
                    val interstitialCloseHandler = object : NativeClickHandler.ClickCallback {
                        override fun onClickHandled() {
                            if (adController != null && !adController!!.isExpanded) {
                                if (!clickHandled) {
                                    clickHandled = true
                                    if (isVastAd()) {
                                        (adController?.adController?.vastAdController as JioVastAdController).handleClickEvent(
                                            context,
                                            adController?.adController?.adId2,
                                            adController?.adController?.ccbValue,
                                            1
                                        )
                                    }
                                    // The "c" count is recorded on the first click for VAST and
                                    // non-VAST ads alike.
                                    adController?.adController?.addFcapCount(
                                        adController?.adController?.adCampaignId,
                                        "c"
                                    )
                                }
                                // start runs on every callback while not expanded, not only on the
                                // first click.
                                adController?.start()
                            }
                        }
                    }
                    // Runs only when context, adView and adController are all set; the three URLs
                    // computed above go in as they are, including nulls.
                    NativeClickHandler(
                        context,
                        adView!!,
                        adController!!, brandPageUrl, deepLinkUrl, fallbackUrl, null,
                        null, 1, false, interstitialCloseHandler, null
                    ).performClick()
                }
            }
        } catch (e: Exception) {
            Logger.log.logThrowable("Exception while handling webview click ", e)
        }

    }

    /**
     * Resolves a tapped companion URL into one launch, trying in turn: intent: URIs (brand page or
     * app), this app itself for http(s), a custom tab or other handler, and finally one fallback
     * by recursion. Parse and package errors and caught exceptions return false; reaching the end
     * returns true even when only a fallback was tried or nothing opened.
     */
    private fun processUrl(url: String?): Boolean {
        try {
            // This value only feeds the brand page bundle; the macro pass below uses the
            // controller's ccb value instead.
            val ccb = Utility.getCCBString()
            // Everything after this works on the output of Utility.replaceMacros, not on the raw
            // URL.
            val sequences = Utility.replaceMacros(context, url, adView?.getAdSpotId(), adController?.getAdController()?.getCcbValue(),
                adController?.getUserAgent(), adController?.getAdId(), adView?.getMetaData(), null,
                adView?.getAdType(), null, 1, false, adController?.getAdController()?.getAppPackageName(),
                adController?.getAdController()?.getClickId(null), adView, true)
            Logger.log.logDebug("url: $sequences")
            var uri = sequences
            val parsed = Uri.parse(uri)
            val scheme = parsed.scheme
            Logger.log.logDebug("scheme: $scheme")
            if ("intent" == scheme) {
                val intent: Intent
                try {
                    intent = Intent.parseUri(parsed.toString(), Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                    return false
                }

                // Adding BROWSABLE and clearing component and selector make the intent resolve
                // only through intent filters, so the URI cannot name an explicit component.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null

                // The "S.is_brand_page" part of the URI becomes a string extra; only the value "1"
                // opens InAppWebView.
                val isBrandPage: String? = intent.getStringExtra("is_brand_page")
                Logger.log.logDebug("isBrandPage= " + isBrandPage)
                if (!TextUtils.isEmpty(isBrandPage) && isBrandPage.equals("1")) {
                    val brandUrl = intent.data
                    Logger.log.logDebug("${adView?.getAdSpotId()}:: brandUrl: $brandUrl")
                    // Carries the brand page URL (the intent's data), the orientation response
                    // header and the ad identifiers as extras for InAppWebView.
                    val bundle = Bundle()
                    bundle.putString("url", "" + brandUrl)
                    val sPortrait = adController?.getAdController()?.getResponseHeaderValue(Constants.ResponseHeaderKeys.Jio_AD_ORIENTATION)
                    bundle.putString("screen_orientation", sPortrait)
                    bundle.putString("asi", adView?.getAdSpotId())
                    bundle.putString("ccb", ccb)
                    bundle.putString("ifa", adController?.getUserAgent())
                    bundle.putString("uid", adController?.getAdId())
                    bundle.putString("Package_Name", adView?.getPackageName())
                    bundle.putSerializable("adType", adView?.getAdType())
                    bundle.putBoolean("isInterstitialVideo", false)
                    bundle.putString("cid", adController?.resolveUrl(null))
                    val webViewIntent = Intent(context, InAppWebView::class.java)
                    webViewIntent.putExtras(bundle)
                    // NEW_TASK is needed because context need not be an Activity.
                    webViewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val deviceCanHandleWebViewIntent = Utility.canHandleIntent(context, webViewIntent)
                    if (deviceCanHandleWebViewIntent) {
                        context?.startActivity(webViewIntent)
                        return true
                    }
                    // If InAppWebView cannot be resolved, the browser_fallback_url extra is run
                    // once through this whole method.
                    if (!fallbackUrlAttempted) {
                        Logger.log.logDebug("inside isFallbackUrlAttempted case")
                        fallbackUrlAttempted = true
                        processUrl(intent.getStringExtra("browser_fallback_url"))
                    }
                } else {
                    // For an ordinary app intent the controller is started before launching; when
                    // no activity resolves, the fallback extra is tried once.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val deviceCanHandleIntent = Utility.canHandleIntent(context, intent)
                    Logger.log.logWarning("${adView?.getAdSpotId()}: DeepLink deviceCanHandleIntent = $deviceCanHandleIntent")

                    if (deviceCanHandleIntent) {
                        adController?.start()
                        context?.startActivity(intent)
                        return true
                    } else {
                        Logger.log.logWarning("No app to handle intent")
                    }

                    try {
                        if (!fallbackUrlAttempted) {
                            Logger.log.logDebug("inside isFallbackUrlAttempted case")
                            fallbackUrlAttempted = true
                            processUrl(intent.getStringExtra("browser_fallback_url"))
                        }
                    } catch (e: Exception) {
                        Logger.log.logError("Error While performing fallback")
                    }

                }
            } else {
                var fallbackUrl = ""
                var deepLinkUrl = ""
                if (uri != null && uri.contains("S.browser_fallback_url")) {
                    fallbackUrl =
                        uri.substring(uri.indexOf("S.browser_fallback_url=") + 23,
                            if (uri.contains(";end")) uri.lastIndexOf(";end") else uri.length)
                    if (fallbackUrl.contains("S.is_brand_page")) {
                        fallbackUrl = fallbackUrl.substring(0, fallbackUrl.indexOf(";S.is_brand_page"))
                    }
                    deepLinkUrl = uri.substring(0, uri.indexOf(";S.browser_fallback_url"))
                    Logger.log.logDebug("fallbackUrl: " + fallbackUrl.trim() + " deepLinkUrl: " + deepLinkUrl.trim())
                }
                // When a deep link was split off it replaces uri for every later step; fallbackUrl
                // is still kept for the fallback calls.
                if (deepLinkUrl != "") {
                    uri = deepLinkUrl
                }

                // An http(s) URL is first offered to this app's own package, so one of its
                // activities that claims the URL opens it in-app.
                if (URLUtil.isHttpsUrl(uri) || URLUtil.isHttpUrl(uri)) {
                    val packageInfo: PackageInfo? = if (context != null) {
                        try {
                            // Looks up the running app's own package name; a NameNotFoundException
                            // ends the method with false.
                            context.packageManager.getPackageInfo(context.packageName, 0)
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            return false
                        }
                    } else {
                        null
                    }

                    val packageName = packageInfo?.packageName
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setPackage(packageName)
                    intent.data = Uri.parse(uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val deviceCanHandleInAppIntent = Utility.canHandleIntent(context, intent)
                    if (deviceCanHandleInAppIntent) {
                        Logger.log.logWarning("${adView?.getAdSpotId()}: App itself can handle this intent")
                        adController?.start()
                        try {
                            context!!.startActivity(intent)
                        } catch (e: Exception) {
                            // If launching inside this package throws, the package restriction is
                            // dropped so any handler can take the URL.
                            intent.setPackage(null)
                            context!!.startActivity(intent)
                        }

                        return true
                    }
                }

                // isCustomChromeTabAvailable may return a plain Intent, a CustomTabsIntent or
                // something else; the branches below pick the intent to launch from that.
                val isIntentAvailable = Utility.isIntentActivityPresent(context, uri)
                val isCustomChromeAvailable = Utility.isCustomChromeTabAvailable(context, uri,
                    adController?.getAdController()?.getResponseHeaderInt(Constants.ResponseHeaderKeys.Jio_OPEN_IN_APP))
                var isChromeTabAvailable = false
                var customTabBuilder: CustomTabsIntent? = null
                val customChromeTabIntent: Intent
                if (isCustomChromeAvailable is Intent) {
                    customChromeTabIntent = isCustomChromeAvailable
                    isChromeTabAvailable = false
                } else if (isCustomChromeAvailable is CustomTabsIntent && (URLUtil.isHttpsUrl(uri) || URLUtil.isHttpUrl(uri))) {
                    isChromeTabAvailable = true
                    customTabBuilder = isCustomChromeAvailable
                    customChromeTabIntent = isCustomChromeAvailable.intent
                } else {
                    customChromeTabIntent = Intent()
                }
                if (isIntentAvailable) {
                    try {
                        Logger.log.logWarning("${adView?.getAdSpotId()}: isChrometab available: $isChromeTabAvailable")
                        // The tab opens only when the open-in-app header equals 1 and context is
                        // an Activity, since launchUrl is given that context.
                        if (isChromeTabAvailable && adController?.getAdController()?.getResponseHeaderInt(Constants.ResponseHeaderKeys.Jio_OPEN_IN_APP) == 1
                            && context is Activity) {
                            // Opening in a Chrome custom tab
                            Logger.log.logWarning("${adView?.getAdSpotId()}: Opening on chrome tab")
                            adController?.start()
                            customTabBuilder?.launchUrl(context, Uri.parse(uri))
                            return true
                        }
                        Logger.log.logDebug("${adView?.getAdSpotId()}: opening click url in available app for: $uri")
                        // Otherwise the chosen intent gets the URL and NEW_TASK, so a plain
                        // Intent, the custom tab's underlying intent or an empty Intent is started
                        // for the URL.
                        customChromeTabIntent.setData(Uri.parse(uri))
                        customChromeTabIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        adController?.start()
                        context?.startActivity(customChromeTabIntent)
                        return true
                    } catch (exception: Exception) {
                        Logger.log.logError("Exception while opening Custom tab.Exception= $exception")
                        // On failure a plain-Intent result is retried as an explicit ACTION_VIEW
                        // through View.getContext(); other results fall back once.
                        if (isCustomChromeAvailable is Intent) {
                            customChromeTabIntent.action = Intent.ACTION_VIEW
                            customChromeTabIntent.data = Uri.parse(uri)
                            customChromeTabIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            adController?.start()
                            getContext()?.startActivity(customChromeTabIntent)
                        } else {
                            if (!fallbackUrlAttempted) {
                                Logger.log.logDebug("inside isFallbackUrlAttempted case")
                                fallbackUrlAttempted = true
                                processUrl(fallbackUrl)
                            }
                        }
                    }

                } else {
                    // No activity can open the URL, so the split-off fallback is tried once.
                    if (!fallbackUrlAttempted) {
                        Logger.log.logDebug("inside isFallbackUrlAttempted case")
                        fallbackUrlAttempted = true
                        processUrl(fallbackUrl)
                    }

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log.logError("Exception while handling companion webview click->$e")
            return false
        }
        return true
    }

    /**
     * Fires one request per companion click tracker, each URL passed through replaceMacros with a
     * fresh Utility.getCCBString value and trimmed of leading and trailing characters at or below
     * a space. A missing list, context or controller skips all requests.
     */
    fun fireCompanionClickTracking(context: Context?) {
        Logger.log.logDebug("inside fireVastCompanionClickTrackRequest().....ccb= " + adController?.getAdController()?.getCcbValue())
        if (companionClickList != null && context != null && adController != null) {
            for (clickTracker: ClickTracker in companionClickList!!) {
                val clickUrl = clickTracker.clickUrl()
                val sequences = Utility.replaceMacros(context, clickUrl, adView?.getAdSpotId(), Utility.getCCBString(), adController?.getUserAgent(), adController?.getAdId(),
                    adView?.getMetaData(), null, adView?.getAdType(),
                    null, 0, false,
                    adController?.getAdController()?.getAppPackageName(),
                    adController?.getAdController()?.getClickId(null), adView, true)
                Logger.log.logDebug("${adView?.getAdSpotId()}: Firing Companion Click tracking= $sequences")
                val adListener = AdListener2(context)
                adListener.request(
                    0,
                    sequences?.trim { it <= ' ' }?.toString(),
                    null,
                    Utility.getUserAgentHeader(context),
                    0,
                    null,
                    adController!!.isVolumeMuted(),
                    true
                )
            }

        } else {
            Logger.log.logDebug("companion click tracking url is null")
        }
    }

    /**
     * Sets destroyed, nulls adView and adController so pending callbacks bail out, and detaches
     * from the parent before super.destroy. Any exception is only logged.
     */
    override fun destroy() {
        Logger.log.logDebug("Inside JioWebViewController destroy")
        destroyed = true
        try {
            adView = null
            adController = null
            (parent as? ViewGroup)?.removeView(this)
            super.destroy()
        } catch (e: Exception) {
            Logger.log.logDebug("Error while destroying JioWebViewController$e")
        }

    }

    /**
     * Treats the text as a URL when URLUtil accepts the trimmed value and loads it; otherwise it
     * is loaded as HTML with an empty base URL. Null text loads nothing and installs no client,
     * though adLoaded is still reset.
     */
    fun loadHtmlAd(htmlText: String?, listener: CompanionAdListener?) {
        adLoaded = false
        if (htmlText != null) {
            if (!URLUtil.isValidUrl(htmlText.trim())) {
                loadDataWithBaseURL("", htmlText.trim(), "text/html", "UTF-8", null)
            } else {
                loadUrl(htmlText.trim())
            }
            requestFocus()
            // A new client is installed on each call, so redirectGuard starts false for every
            // load.
            this.webViewClient = object : WebViewClient() {

                // TV-only throttle flag: true for one second after a handled request.
                private var redirectGuard = false
                // Companion mode only shows the page; the other mode runs the load-success path
                // until adLoaded is set.
                override fun onPageFinished(view: WebView, url: String) {
                    Logger.log.logDebug("onPageFinished")
                    if (adController != null && !adController!!.isExpanded) {
                        if (isCompanionWebview()) {
                            Logger.log.logDebug("companion view making visible")
                            this@CompanionWebView.visibility = View.VISIBLE
                        } else {
                            if (!adLoaded) {
                                // A load is reported only when the ad view exists and is not in
                                // the FAILED state.
                                if (adView != null && adView?.getAdState() != JioAdView.AdState.FAILED) {
                                    Logger.log.logWarning("${adView?.getAdSpotId()} :HTML ad is loaded successfully")
                                    if (listener != null) {
                                        listener.onAdLoaded()
                                    }
                                    this@CompanionWebView.visibility = View.VISIBLE
                                    // adLoaded is set only when the controller reports loaded, so
                                    // until then a later finished page repeats the listener call.
                                    if (adController != null && adController?.isLoaded() == true) {
                                        adLoaded = true
                                        adController?.replay()
                                        if (isVastAd()) {
                                            adController?.getAdController()?.fireCompanionTrackers()
                                        } else {
                                            adController?.refresh()
                                        }

                                    }
                                }
                            }
                        }

                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Logger.log.logDebug("onPageStarted")
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame errors reach the listener; failed sub-resources are ignored.
                    // Ad types other than interstitial and audio get no message prefix.
                    if (request.isForMainFrame && adController != null && !adController!!.isExpanded) {
                        var adErrorMsg: String = ""
                        val audioAdType = adView?.getAdType()
                        if (audioAdType === JioAdView.AD_TYPE.INTERSTITIAL) {
                            adErrorMsg = "Error in loading Interstitial Ad."
                        } else if (audioAdType === JioAdView.AD_TYPE.INSTREAM_AUDIO) {
                            adErrorMsg = "Error in loading Audio companion Ad."
                        }
                        Logger.log.logError("${adView?.getAdSpotId()}: in OnReceivedError " + error.description)
                        if (listener != null) {
                            listener.onError(adErrorMsg + error.description)
                        }

                    }
                }

                // Older String overload: every URL is treated as a click with no gesture check,
                // and returning true stops the WebView from navigating.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (adController != null && !adController!!.isExpanded) {
                        Logger.log.logDebug("${adView?.getAdSpotId()}: click URL = ${url.trim()}")
                        if (isCompanionWebview()) {
                            fallbackUrlAttempted = false
                            processUrl(url.trim())
                            if (!clickHandled) {
                                fireCompanionClickTracking(context)
                                clickHandled = true
                            }
                        } else {
                            handleClick(url.trim())
                        }
                        return true
                    }
                    return false
                }


                // WebView calls this overload on API 24 and above; unlike the String one it acts
                // only on user gestures.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {

                    if (adController != null && !adController!!.isExpanded) {
                        try {
                            Logger.log.logDebug("${adView?.getAdSpotId()} :url for API >= 24:: ${request.hasGesture()}")

                                // On TV, ignore a request that arrives within a second of the previous one.
                                if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TV) {
                                    if (redirectGuard) {
                                        return true
                                    }
                                    // The guard is cleared 1000 ms later by a Handler on the
                                    // current thread's looper, so a second request within that
                                    // second is consumed unhandled.
                                    redirectGuard = true
                                    val handler = Handler()
                                    handler.postDelayed(Runnable { redirectGuard = false }, 1000)
                                }
                                // Script-driven and redirect navigations have no gesture; they
                                // return false and load inside the view.
                                if (request.hasGesture()) {
                                    val url = request.url.toString()
                                    Logger.log.logDebug("${adView?.getAdSpotId()}: click URL = ${request.url}")
                                    if (isCompanionWebview()) {
                                        fallbackUrlAttempted = false
                                        processUrl(url.trim())
                                        if (!clickHandled) {
                                            fireCompanionClickTracking(context)
                                            clickHandled = true
                                        }
                                    } else {
                                        handleClick(url.trim())
                                    }
                                    return true
                                }
                                return false
                        } catch (e: Exception) {
                            // Any exception lets the WebView load the URL itself.
                            return false

                        }
                    }
                    // With no controller or an expanded ad, the WebView loads the URL normally.
                    return false
                }
            }
        }
    }


    fun isCompanionWebview(): Boolean {
        return companionWebview
    }

    fun isVastAd(): Boolean {
        return vastAd
    }

    fun setAdView(adView: JioAdView?) {
        this.adView = adView
    }

    fun setDestroyed(destroyed: Boolean) {
        this.destroyed = destroyed
    }

    fun setCompanionClickList(companionClickList: List<ClickTracker>?) {
        this.companionClickList = companionClickList
    }

    /**
     * Read at event time, so it must be set before the page finishes or the first tap to take
     * effect for them.
     */
    fun setCompanionWebview(companionWebview: Boolean) {
        this.companionWebview = companionWebview
    }

    /**
     * Denies geolocation and leaves JavaScript alerts to WebView's default handling.
     */
    class CompanionChromeClient : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            s: String,
            callback: GeolocationPermissions.Callback
        ) {
            super.onGeolocationPermissionsShowPrompt(s, callback)
            // Denies the origin and retains the decision, so the page is not prompted again for
            // it.
            callback.invoke(s, false, true)
        }

        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            Logger.log.logWarning("onJsAlert")
            // Returning false hands the alert to WebView's default handling.
            return false
        }
    }

    /**
     * Receives onAdLoaded from onPageFinished in non-companion mode, and onError with a type
     * prefix plus the error description for main-frame failures.
     */
    interface CompanionAdListener {
        fun onAdLoaded()

        fun onError(error: String)
    }

}
