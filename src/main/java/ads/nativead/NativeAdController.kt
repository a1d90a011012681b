/*
 * Binds a native ad's data from NativeAdHandler into Android views for the dynamic display,
 * content stream, in-feed, interstitial and custom native formats, then reports the outcome to the
 * AdStateHolder. The setNative* entry points prepare containerView and either only register it
 * (UNIFIED_AD types) or choose an adLayout and call render(). render() and bindAndRender() lead to
 * renderViews, which fills the tagged views, queues images in renderedImages, attaches adLayout
 * and starts a MediaCacheLoader. The loader's callback decodes the bytes and reports success or
 * failure. renderNativeAd is a separate path for an app-supplied layout, with its own request map,
 * and release() drops every reference afterwards.
 */
package ads.nativead

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.adview.AdViewController
import app.ads.request.MediaCacheLoader
import app.audio.Logger.log
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Constants.DynamicDisplaySize
import com.galsavik.jioads.util.Utility
import events.AdData
import ads.nativead2.NativeAdHandler
import res.ColorRes
import res.DrawableRes
import org.json.JSONObject
import video.instream.ConfigHolder
import java.net.URL
import java.util.Locale
import java.util.Random

/**
 * Click rules are worked out once, in init, from the VCE header. The ad data, views, context and
 * listener stay held until release() sets them to null. Most methods reach them through safe
 * calls, so calls made after release mostly do nothing. The instance is passed to the ad
 * controller through J0 at the end of construction.
 */
class NativeAdController(
    private var context: Context?,
    private var adData: NativeAdHandler?,
    private var adView: JioAdView?,
    private val adViewListener: AdViewController,
    private var nativeAdListener: AdStateHolder?
) : AdCallback {

    /**
     * Maps an image key ("iconByteArray" or "mainImageByteArray") to the request made by
     * adData.createImageRequest. loadImage fills it while renderViews runs, and
     * primaryRenderCallback reads it to place the downloaded bytes. A second load under the same
     * key replaces the first request.
     */
    private var renderedImages: HashMap<String, ImageRequest?>? = null
    /**
     * Root view of the ad, either inflated from a layout resource or the app's custom native
     * container. renderViews finds every element inside it by tag and then adds it to
     * containerView.
     */
    private var adLayout: ViewGroup? = null
    /**
     * Set only by renderViews. setCtaVisibility and requestCtaFocus act on it, so they have no
     * effect until a render has run.
     */
    private var ctaView: TextView? = null
    /**
     * The RelativeLayout created by the setNative* methods, or the group passed to bindAndRender.
     * It is the view handed to onAdRendered when every image renders.
     */
    private var containerView: ViewGroup? = null
    /**
     * Counts the keys handled by primaryRenderCallback. It is compared with the number of
     * requested URLs, and reset to 0 after each report and on a render failure.
     */
    private var renderedCount = 0
    /**
     * A "WIDTHxHEIGHT" string in dp, assigned by resolveLayoutName. While it is null, none of the
     * display-size comparisons match and loadMainImage has no size for display ads.
     */
    private var displayAdSize: String? = null
    private var secondaryRenderCallback: MediaCacheLoader.CacheCallback? = null
    private var primaryRenderCallback: MediaCacheLoader.CacheCallback? = null
    /**
     * One-shot latch, so only the first setCtaVisibility call after construction can change the
     * CTA.
     */
    private var ctaVisibilitySet = false
    /**
     * The 320 by 200 default is replaced in init by the custom image size when adData supplies
     * one. It sizes content stream and interstitial main images and the custom image in
     * renderNativeAd.
     */
    private var imageWidth = 320
    private var imageHeight = 200
    /**
     * First child of the media layout when that child is a ViewGroup but not a ConfigHolder,
     * otherwise null. It is exposed through getMediaContainer.
     */
    private var mediaContainer: ViewGroup? = null
    /**
     * False for every click type except "0". renderViews then keeps the CTA button GONE.
     */
    private var allowClick = true
    /**
     * Kept as a string: "0" is the default, and "3" is set in init when type "1" meets an adBreak
     * past the configured time.
     */
    private var clickType = "0"

    // false once the main image is shown in place of the icon
    private var iconFromIconUrl: Boolean = true

    /**
     * Assigned only by renderNativeAd, when the media tag sits on a RelativeLayout.
     * requestCtaFocus falls back to it.
     */
    private var mediaLayout: RelativeLayout? = null

    /**
     * True when the app supplied its own native container. renderViews then leaves the CTA colours
     * and background untouched.
     */
    private var useCustomContainer: Boolean = false

    init {
        // The custom size is read as a two-element array, width at index 0 and height at index 1.
        if (adData?.getCustomImageSize() != null) {
            val customSize = adData?.getCustomImageSize()!!
            imageWidth = customSize[0]
            imageHeight = customSize[1]
        }
        // click behaviour is configured by the VCE response header
        val vce = adViewListener.getAdController()?.r0(Constants.ResponseHeaderKeys.JIO_VCE)
        // Stays "" when the header is empty, and is used only for the debug log and the adBreak
        // comparison.
        val time: String
        if (!TextUtils.isEmpty(vce)) {
            // Only the integer parse below is guarded, so malformed JSON in the header throws out
            // of the constructor.
            val json = JSONObject(vce)
            clickType = json.optString("type")
            time = json.optString("time")
            // The literal text "null" from the JSON is treated like type "0".
            clickType = if (clickType == "null") "0" else clickType
            // Decided before the possible upgrade to "3", so type "3" also disallows clicks.
            allowClick = clickType == "0"
            val adBreak = adViewListener.getAdController()?.Z2()
            try {
                // Example: type "1", time "30" and an adBreak of 45 give clickType "3". The same
                // type with an adBreak of 20 stays "1".
                if (adBreak != null && clickType == "1" && adBreak > time.toInt()) {
                    clickType = "3"
                }
            } catch (e: Exception) {
                // A time that is not an integer, such as "" or "abc", makes toInt throw. The click
                // rules then fall back to type "0" with clicks allowed.
                clickType = "0"
                allowClick = true
            }
        } else {
            clickType = "0"
            allowClick = true
            time = ""
        }
        log.logDebug("Click type = $clickType, time = $time, allowClick = $allowClick")
        adViewListener.getAdController()?.J0(this)
    }

    /**
     * Delegates to the ad data. The controller keeps no refresh state of its own.
     */
    override fun refresh() {
        adData?.refresh()
    }

    /**
     * Used by the UNIFIED_AD display path through a 1000 ms delayed post. The controller is passed
     * in, and after release its listener is null, so nothing is reported. Listener exceptions are
     * swallowed.
     */
    private fun notifyLoaded(jioNativeAdController: NativeAdController?) {
        try {
            jioNativeAdController?.nativeAdListener?.onAdRendered(jioNativeAdController.containerView)
        } catch (ex: Exception) {
        }
    }

    /**
     * Same delivery as notifyLoaded, posted by setNativeContentStream. It hands the listener the
     * bare containerView, since UNIFIED_AD ads skip rendering.
     */
    private fun notifyLoadedContentStream(jioNativeAdController: NativeAdController?) {
        try {
            jioNativeAdController?.nativeAdListener?.onAdRendered(jioNativeAdController.containerView)
        } catch (ex: Exception) {
        }
    }

    /**
     * Same delivery as notifyLoaded, posted by setNativeInfeedAd for UNIFIED_AD in-feed ads.
     */
    private fun notifyLoadedInfeed(jioNativeAdController: NativeAdController?) {
        try {
            jioNativeAdController?.nativeAdListener?.onAdRendered(jioNativeAdController.containerView)
        } catch (ex: Exception) {
        }
    }

    /**
     * Registers adLayout with the ad data, passed for both view slots, with the CTA as the only
     * clickable view. It does nothing when context is null. Any exception is logged and does not
     * fail the render.
     */
    private fun registerAdView(containerView: ViewGroup?) {
        try {
            context?.let {
                val clickableViews = ArrayList<View>()
                ctaView?.let {
                    clickableViews.add(it)
                }
                adData?.registerView(
                    it,
                    adView,
                    adLayout,
                    adLayout,
                    clickableViews
                )
            }
        } catch (e: Exception) {
            log.logError(Utility.printStacktrace(e))
        }
    }

    /**
     * Applies text after renderNativeAd's images arrive, finding each view by a tag equal to its
     * key. Each key has its own try, so one bad entry does not stop the others. Afterwards the
     * listener gets onAdRendered(null); a failure outside the loop reports onAdFailed instead.
     */
    private fun renderTextElements(
        containerView: ViewGroup?,
        textElementSet: HashMap<String, String?>
    ) {
        try {
            val keys = textElementSet.keys.toTypedArray()
            loop@ for (key in keys) {
                try {
                    when (key) {
                        "NativeCTA" -> {
                            // The CTA key is looked up as a Button. If the tagged view has another
                            // type, the cast fails inside the per-key try and that key is skipped.
                            var textView = containerView?.findViewWithTag<Button>(key)
                            textView?.text = textElementSet[key]
                        }
                        "Rating" -> {
                            val ratingBar: RatingBar? = containerView?.findViewWithTag(key)
                            try {
                                if (textElementSet.get(key) != null) {
                                    // Example: "4.5" sets a rating of 4.5. "abc" throws
                                    // NumberFormatException, and the catch hides the bar instead.
                                    ratingBar?.rating = textElementSet.get(key)!!.toFloat()
                                }
                            } catch (ex: Exception) {
                                ratingBar?.visibility = View.GONE
                            }
                        }
                        else -> {
                            var textView = containerView?.findViewWithTag<TextView>(key)
                            textView?.text = textElementSet[key]
                        }
                    }
                } catch (ex: Exception) {
                }
            }
            // Reached once every key has been tried, whether or not each one succeeded.
            nativeAdListener?.onAdRendered(null)
        } catch (ex: Exception) {
            nativeAdListener?.onAdFailed("Unable to render Native Ad")
        }
    }

    /**
     * Queues the icon under "iconByteArray", picking its source and view by format and ad type. A
     * malformed url makes URL() throw out to renderViews' catch, which reports the render as
     * failed.
     */
    private fun loadIcon(
        container: FrameLayout,
        url: String
    ) {
        if (adView == null || adData == null)
            return

        val mediaURL = URL(url)
        val name = Utility.getName(mediaURL.path)
        log.logDebug(adView?.getAdSpotId() + ": File name = $name")
        // GIF detection relies only on the file name of the URL path ending in ".gif", in any
        // letter case.
        if (!TextUtils.isEmpty(name) && name!!.toLowerCase(Locale.getDefault()).endsWith(".gif")) {
            log.logDebug(adView?.getAdSpotId() + ": Icon URL is in GIF Format")
            // A GIF is queued against the container itself rather than an ImageView. The callback
            // later inserts the GIF view into that container.
            if (adView!!.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                // for the smaller display sizes the main image stands in for the icon
                var url1: String? = url
                if (!(displayAdSize == DynamicDisplaySize.SIZE_300x250.getDynamicSize() ||
                            displayAdSize == DynamicDisplaySize.SIZE_160x600.getDynamicSize() ||
                            displayAdSize == DynamicDisplaySize.SIZE_300x600.getDynamicSize() ||
                            displayAdSize == DynamicDisplaySize.SIZE_970x250.getDynamicSize()
                            ) && !TextUtils.isEmpty(adData!!.getMainImageUrl())
                ) {
                    url1 =
                        adData!!.getMainImageUrl()
                    log.logDebug("Display ad and main image is not null so considering same.Url: $url1")
                }
                // Display ads pass 0 by 0 as the request size; other ad types below ask for 48 by
                // 48.
                loadImage(url1, container, 0, 0, "iconByteArray", true)
            } else {
                loadImage(url, container, 48, 48, "iconByteArray", true)
            }
        } else {

            // For bitmaps, one ImageView fills the container and the decoded bitmap is later set
            // on it.
            val imageView = ImageView(context)
            val params =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            if (adView!!.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {

                val url1: String?
                if (!(displayAdSize == DynamicDisplaySize.SIZE_300x250.getDynamicSize() ||
                            displayAdSize == DynamicDisplaySize.SIZE_160x600.getDynamicSize() ||
                            displayAdSize == DynamicDisplaySize.SIZE_300x600.getDynamicSize() ||
                            displayAdSize == DynamicDisplaySize.SIZE_970x250.getDynamicSize())
                    && !TextUtils.isEmpty(adData!!.getMainImageUrl())
                ) {
                    url1 = adData!!.getMainImageUrl()
                    // Clearing the flag makes any GIF in primaryRenderCallback use WRAP_CONTENT in
                    // both directions instead of MATCH_PARENT width.
                    iconFromIconUrl = false
                    log.logDebug("Display ad and main image is not null so considering same.Url: $url1")
                } else {
                    // A real icon is centred without stretching. The 16-pixel padding (setPadding
                    // takes pixels) applies to every size except 300x250.
                    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    if (displayAdSize != DynamicDisplaySize.SIZE_300x250.getDynamicSize()) {
                        container.setPadding(
                            16,
                            16,
                            16,
                            16
                        )
                    }
                    url1 = url
                }
                // Clearing first keeps repeated renders from stacking ImageViews in the same icon
                // slot.
                container.removeAllViews()
                container.addView(imageView, params)
                container.visibility = View.VISIBLE
                loadImage(url1, imageView, 0, 0, "iconByteArray", false)
            } else {
                container.removeAllViews()
                container.addView(imageView, params)
                container.visibility = View.VISIBLE
                loadImage(url, imageView, 48, 48, "iconByteArray", false)
            }
        }
    }

    /**
     * Only records the request; no download starts here. renderViews later gathers the URLs of all
     * queued requests into one MediaCacheLoader. Callers must make sure adData is non-null,
     * because of the !! on it.
     */
    private fun loadImage(
        url: String?,
        container: View,
        width: Int,
        height: Int,
        key: String,
        isGif: Boolean
    ) {
        if (renderedImages == null) {
            renderedImages = HashMap()
        }
        renderedImages!![key] = adData!!.createImageRequest(
            url,
            container,
            width,
            height,
            isGif
        )
        // Reads the url back from the stored request, so the log shows what will actually be
        // fetched.
        log.logDebug("key: " + key + " , image : " + renderedImages!![key]?.url)

    }

    /**
     * Queues the main image under "mainImageByteArray" into the media layout. The url argument
     * only decides GIF or bitmap handling; the request itself uses adData's main image URL.
     * Exceptions are printed and not reported, so renderViews carries on.
     */
    private fun loadMainImage(
        url: String?,
        container: RelativeLayout?
    ) {
        if (container == null || adData == null) {
            log.logDebug("No mediaLayout available to render image")
            return
        }
        try {
            val mediaURL = URL(url)
            val name = Utility.getName(mediaURL.path)
            log.logDebug(adView?.getAdSpotId() + ": File name = $name")

            // Example: "300x250" splits into ["300", "250"], which are parsed as the request width
            // and height. A null displayAdSize gives null, and then no display image is queued.
            val displays: List<String>? = displayAdSize?.split("x")

            if (!TextUtils.isEmpty(name) && name!!.toLowerCase(Locale.getDefault()).endsWith(".gif")) {
                log.logDebug(adView?.getAdSpotId() + ": Image URL is in GIF Format")

                // Content stream and interstitial ads use imageWidth and imageHeight, while
                // dynamic display ads use the slot's own dp size.
                if (adView?.getAdType() === JioAdView.AD_TYPE.CONTENT_STREAM ||
                    adView?.getAdType() === JioAdView.AD_TYPE.INTERSTITIAL
                ) {
                    loadImage(
                        adData!!.getMainImageUrl(),
                        container,
                        imageWidth,
                        imageHeight,
                        "mainImageByteArray",
                        true
                    )
                } else if (adView?.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                    if (displays != null)
                        loadImage(
                            adData!!.getMainImageUrl(),
                            container,
                            Integer.parseInt(displays[0]),
                            Integer.parseInt(displays[1]),
                            "mainImageByteArray",
                            true
                        )
                }
            } else {
                // The ImageView is installed for every ad type, but only the types checked below
                // queue a request for it.
                val imageView = ImageView(context)
                imageView.adjustViewBounds = true
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                val params =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                container.removeAllViews()
                container.addView(imageView, params)
                container.visibility = View.VISIBLE

                if (adView?.getAdType() === JioAdView.AD_TYPE.CONTENT_STREAM ||
                    adView?.getAdType() === JioAdView.AD_TYPE.INTERSTITIAL
                ) {
                    log.logDebug(
                        " main content stream :" + if (adData != null) adData!!.getMainImageUrl() else null
                    )
                    loadImage(
                        adData!!.getMainImageUrl(),
                        imageView,
                        imageWidth,
                        imageHeight,
                        "mainImageByteArray",
                        false
                    )
                    log.logDebug("image added")
                } else if (adView?.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                    if (displays != null) {
                        log.logDebug(
                            "dynamic sizes : " + Integer.parseInt(displays[0]) + " x " +
                                    Integer.parseInt(displays[1])
                        )
                        loadImage(
                            adData!!.getMainImageUrl(),
                            imageView,
                            Integer.parseInt(displays[0]),
                            Integer.parseInt(displays[1]),
                            "mainImageByteArray",
                            false
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills adLayout from adData in a fixed order: title, CTA, description, icon, main image, then
     * secondary text. It then attaches adLayout to containerView, registers it and starts the
     * image download. Success is reported only from primaryRenderCallback. When no image was
     * queued, the method ends with "Insufficient elements".
     */
    private fun renderViews() {
        try {
            adLayout?.visibility = View.VISIBLE
            val titleView: TextView? =
                adLayout?.findViewWithTag<TextView>(NativeAdHandler.ViewIds.names.getTitleTag())
            val iconLayout: FrameLayout? =
                adLayout?.findViewWithTag<FrameLayout>(NativeAdHandler.ViewIds.names.getIconLayoutTag())
            ctaView = adLayout?.findViewWithTag<TextView>(NativeAdHandler.ViewIds.names.getCtaTag())
            val mediaView: RelativeLayout? =
                adLayout?.findViewWithTag<RelativeLayout>(NativeAdHandler.ViewIds.names.getMediaLayoutTag())
            if (mediaView != null) {
                log.logDebug("inside adMediaLayout not null")
                // Only a ViewGroup child that is not a ConfigHolder counts as the media container.
                // Otherwise getMediaContainer returns null.
                mediaContainer =
                    if (mediaView.childCount > 0 && mediaView.getChildAt(0) is ViewGroup && mediaView.getChildAt(0) !is ConfigHolder)
                        mediaView.getChildAt(0) as ViewGroup else null
            }
            val descriptionView: TextView? =
                adLayout?.findViewWithTag<TextView>(NativeAdHandler.ViewIds.names.getDescriptionTag())
            val title = adData?.getTitle()
            val ctaText = adData?.getCtaText()
            val description = adData?.getDescription()

            if (titleView != null) {
                if (!TextUtils.isEmpty(title)) {
                    // Tablets and TVs showing a 728x90 or 970x90 slot get a 20sp title that may
                    // wrap to two lines.
                    if (adView?.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY &&
                        (Utility.isDeviceTypeTablet(context) ||
                                Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) &&
                        (displayAdSize == DynamicDisplaySize.SIZE_728x90.getDynamicSize() ||
                                displayAdSize == DynamicDisplaySize.SIZE_970x90.getDynamicSize())
                    ) {
                        log.logDebug("device type is STB so setting font to 20")
                        titleView.textSize = 20.0F
                        titleView.maxLines = 2
                    }
                    titleView.text = title
                } else {
                    // INVISIBLE rather than GONE, so the title's space still holds the rest of the
                    // layout in place.
                    titleView.visibility = View.INVISIBLE
                }
            }

            // CTA rules: no click URL makes it INVISIBLE. With a click URL but no CTA URL it is
            // GONE. With both, it shows the CTA text (or "Click") only when allowClick is set.
            if (TextUtils.isEmpty(adData?.getClickUrl())) {
                ctaView?.visibility = View.INVISIBLE
            } else {
                if (!TextUtils.isEmpty(adData!!.getCtaUrl())) {
                    if (!TextUtils.isEmpty(ctaText) && ctaView != null) {
                        ctaView?.text = ctaText
                    } else {
                        ctaView?.text = "Click"
                    }
                    if (allowClick) {
                        ctaView?.visibility = View.VISIBLE
                    } else {
                        ctaView?.visibility = View.GONE
                    }
                } else {
                    log.logDebug("ctaUrl is empty so hiding CTA button")
                    ctaView?.visibility = View.GONE
                }
                // Colour and background changes apply only to the built-in layouts, never to an
                // app's custom container.
                if (!useCustomContainer) {
                    if (adView!!.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                        ctaView?.setBackgroundResource(DrawableRes.ctaBackgroundDynamic)
                    }
                    if (Utility.isValidColorCode(adData?.getCtaTextColor())) {
                        ctaView?.setTextColor(Color.parseColor(adData?.getCtaTextColor()))
                    } else {
                        // The fallback colour needs a context; with a null context the !! throws,
                        // and the outer catch reports a failure.
                        ctaView?.setTextColor(context?.resources?.getColor(ColorRes.ctaText)!!)
                    }
                    if (Utility.isValidColorCode(adData?.getCtaBackgroundColor())) {
                        // The background must be set before the cast, because recolouring assumes
                        // the ctaBackground drawable is a GradientDrawable. Any other drawable
                        // type throws ClassCastException into the outer catch.
                        ctaView?.setBackgroundResource(DrawableRes.ctaBackground)
                        val background = ctaView?.background as GradientDrawable
                        background.setColor(Color.parseColor(adData?.getCtaBackgroundColor()))
                    }
                }
            }

            if (descriptionView != null) {
                if (!TextUtils.isEmpty(description)) {
                    // Same tablet or TV rule as the title, with the description raised to 14sp.
                    if (adView?.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY &&
                        (Utility.isDeviceTypeTablet(context) ||
                                Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) &&
                        (displayAdSize == DynamicDisplaySize.SIZE_728x90.getDynamicSize() ||
                                displayAdSize == DynamicDisplaySize.SIZE_970x90.getDynamicSize())
                    ) {
                        log.logDebug("device type is STB so setting description text font to 14")
                        descriptionView.textSize = 14.0F
                    }
                    descriptionView.text = description
                    descriptionView.visibility = View.VISIBLE
                } else {
                    descriptionView.visibility = View.GONE
                }
            }

            if (iconLayout != null) {
                // An icon URL always wins. The branches below deal only with a missing icon URL.
                if (adData != null && !TextUtils.isEmpty(adData!!.getIconImageUrl())) {
                    loadIcon(iconLayout, adData!!.getIconImageUrl()!!)
                } else if (adView?.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY &&
                    displayAdSize == DynamicDisplaySize.SIZE_728x90.getDynamicSize() ||
                    displayAdSize == DynamicDisplaySize.SIZE_320x100.getDynamicSize() ||
                    displayAdSize == DynamicDisplaySize.SIZE_970x90.getDynamicSize()
                ) {
                    // The main image stands in for the icon. The flag is cleared after loadIcon
                    // but before the download starts below, so the GIF callback still sees it.
                    if (!TextUtils.isEmpty(adData!!.getMainImageUrl())) {
                        log.logDebug("icon url is null and main image is available so considering main image")
                        loadIcon(iconLayout, adData!!.getMainImageUrl()!!)
                        iconFromIconUrl = false
                    }
                } else {
                    log.logDebug("icon layout is null so making it invisible")
                    // With no icon source at all, the icon slot is removed from the layout.
                    iconLayout.visibility = View.GONE
                }
            }

            if (mediaView != null) {
                // Only these four ad types load a main image here. The custom image URL is
                // preferred only when an app container is in use.
                if (adView?.getAdType() === JioAdView.AD_TYPE.CONTENT_STREAM ||
                    adView?.getAdType() === JioAdView.AD_TYPE.CUSTOM_NATIVE ||
                    adView?.getAdType() === JioAdView.AD_TYPE.INTERSTITIAL ||
                    adView?.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY
                ) {
                    if (useCustomContainer && !TextUtils.isEmpty(adData!!.getCustomImageUrl())) {
                        val customUrl = adData?.getCustomImageUrl()
                        log.logDebug("custom image url-->$customUrl")
                        loadMainImage(customUrl, mediaView)
                    } else if (!TextUtils.isEmpty(adData!!.getMainImageUrl())) {
                        val mainUrl = adData?.getMainImageUrl()
                        log.logDebug("Main image url-->$mainUrl")
                        loadMainImage(mainUrl, mediaView)
                    } else {
                        log.logError("Main Image Url is not present")
                        // Missing main imagery is fatal only for non-video ads. The return leaves
                        // adLayout unattached and no download is started.
                        if (nativeAdListener != null && !adData!!.isVideoAd()) {
                            nativeAdListener?.onAdFailed("Insufficient elements for Native Ad")
                            return
                        }
                    }
                }
            }

            // Every secondary element is optional. A missing tag leaves its view null, and that
            // element is skipped.
            val advertiserView: View? =
                adLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getAdvertiserTag())
            val ratingView: View? =
                adLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getRatingTag())
            val storeView: View? =
                adLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getStoreTag())
            val bodyView: View? =
                adLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBodyTag())
            val body2View: View? =
                adLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody2Tag())
            val body3View: View? =
                adLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody3Tag())
            val body4View: View? =
                adLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody4Tag())
            val body5View: View? =
                adLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody5Tag())
            val body6View: View? =
                adLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody6Tag())

            // Errors here are only logged and rendering goes on. Because all checks share this one
            // try, an exception stops the ones after it, for example a bad rating before body6 to
            // store.
            try {
                if (advertiserView != null) {
                    if (!TextUtils.isEmpty(adData!!.getAdvertiser())) {
                        if (advertiserView is TextView) {
                            advertiserView.text = adData!!.getAdvertiser()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getAdvertiserTag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        // In this path an empty value removes the view (GONE). renderNativeAd
                        // keeps the space (INVISIBLE).
                        advertiserView.visibility = View.GONE
                    }
                }
                if (ratingView != null) {
                    if (!TextUtils.isEmpty(adData!!.getRating())) {
                        if (ratingView is RatingBar) {
                            // A rating that is not numeric throws NumberFormatException here,
                            // which skips body6 through store.
                            ratingView.rating = adData?.getRating()?.toFloat()!!
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getRatingTag() + " must be tagged on a RatingBar"
                            )
                        }
                    } else {
                        ratingView.visibility = View.GONE
                    }
                }
                if (body6View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody6())) {
                        if (body6View is TextView) {
                            body6View.text = adData?.getBody6()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody6Tag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        body6View.visibility = View.GONE
                    }
                }
                if (body5View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody5())) {
                        if (body5View is TextView) {
                            body5View.text = adData?.getBody5()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody5Tag() + " be tagged on a TextView"
                            )
                        }
                    } else {
                        body5View.visibility = View.GONE
                    }
                }
                if (body4View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody4())) {
                        if (body4View is TextView) {
                            body4View.text = adData?.getBody4()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody4Tag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        body4View.visibility = View.GONE
                    }
                }
                if (body3View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody3())) {
                        if (body3View is TextView) {
                            body3View.text = adData?.getBody3()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody3Tag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        body3View.visibility = View.GONE
                    }
                }
                if (body2View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody2())) {
                        if (body2View is TextView) {
                            body2View.text = adData?.getBody2()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody2Tag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        body2View.visibility = View.GONE
                    }
                }
                if (bodyView != null) {
                    if (!TextUtils.isEmpty(adData?.getBody())) {
                        if (bodyView is TextView) {
                            bodyView.text = adData?.getBody()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBodyTag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        bodyView.visibility = View.GONE
                    }
                }
                if (storeView != null) {
                    if (!TextUtils.isEmpty(adData?.getStore())) {
                        if (storeView is TextView) {
                            storeView.text = adData?.getStore()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getStoreTag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        storeView.visibility = View.GONE
                    }
                }
            } catch (ex: Exception) {
                log.logError(
                    adView?.getAdSpotId() + ": Exception in rendering secondary native elements " + Utility.printStacktrace(
                        ex
                    )
                )
            }

            // A view can have only one parent; adding adLayout while it still has one would throw
            // IllegalStateException.
            if (adLayout?.parent != null) {
                (adLayout?.parent as ViewGroup).removeView(adLayout)
            }
            containerView?.addView(adLayout)
            // Registration happens after attaching, so the ad data sees adLayout inside its final
            // container.
            registerAdView(mediaView)
            // Only keys with a non-null request contribute a URL. The map's size is the target
            // renderedCount must reach.
            if (renderedImages != null && renderedImages!!.size != 0) {
                val imageUrls = HashMap<String, String?>()
                for (key in renderedImages!!.keys) {
                    val imageRequest = renderedImages!![key]
                    if (imageRequest != null) {
                        imageUrls[key] = imageRequest.url
                    }
                }
                // Runs when the loader finishes, and does nothing while the ad view is expanded.
                // Each key's bytes go into its request and are shown as a GIF or a decoded bitmap.
                // Any missing entry marks the render unsuccessful, but the remaining keys are
                // still handled.
                primaryRenderCallback = object : MediaCacheLoader.CacheCallback {
                    override fun onComplete(cache: Map<String, MediaCacheLoader.CacheEntry>?) {
                        if (!adViewListener.isExpanded()) {
                            if (renderedImages != null && cache != null) {
                                var success = true
                                for (key in renderedImages!!.keys) {
                                    val imageRequest: ImageRequest? = renderedImages!![key]
                                    // The cache is keyed by the same strings as renderedImages,
                                    // such as "iconByteArray".
                                    if (imageRequest != null && cache.containsKey(key)) {
                                        val entry = cache[key]
                                        if (entry != null && entry.value != null) {
                                            imageRequest.imageByteArray = entry.value as ByteArray
                                            val bytes = imageRequest.imageByteArray
                                            if (bytes != null && context != null) {
                                                // isGroup requests hold a container rather than an
                                                // ImageView, and the animated view is built into
                                                // that container.
                                                if (imageRequest.isGroup) {
                                                    log.logDebug("isGif")
                                                    val container: ViewGroup? = imageRequest.container
                                                    if (container != null) {
                                                        val gifImageView = GifImageView(context!!).targetFilter
                                                        if (adView?.getAdType() === JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                                                            // Display ads give GIFs a 5-pixel inset on each
                                                            // side.
                                                            container.setPadding(5, 5, 5, 5)
                                                        }
                                                        // The flag is checked for every GIF key, not only
                                                        // the icon. After the main image replaced the icon,
                                                        // GIFs wrap their content instead of filling the
                                                        // width.
                                                        if (!iconFromIconUrl) {
                                                            val params = ViewGroup.LayoutParams(
                                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                                            )
                                                            container.removeAllViews()
                                                            container.addView(gifImageView as View?, params)
                                                        } else {
                                                            val params = ViewGroup.LayoutParams(
                                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                                            )
                                                            container.removeAllViews()
                                                            container.addView(gifImageView as View?, params)
                                                        }
                                                        container.visibility = View.VISIBLE
                                                        gifImageView!!.setGifBytes(bytes)
                                                        gifImageView.loadGif()
                                                    }
                                                } else {
                                                    log.logDebug("setting bitmap file $key")
                                                    // Decoding is sampled to the size stored in the
                                                    // request, for example 48 by 48 for a non-display
                                                    // icon.
                                                    val bmp: Bitmap? = Utility.decodeSampledBitmapFromStream(
                                                        bytes,
                                                        0,
                                                        bytes.size,
                                                        imageRequest.width,
                                                        imageRequest.height
                                                    )
                                                    imageRequest.imageView!!.setImageBitmap(bmp)
                                                }
                                            } else {
                                                log.logError("Rendition of image for key $key unsuccessful")
                                                success = false
                                            }
                                        } else {
                                            log.logError("Rendition of image for key $key unsuccessful")
                                            success = false
                                        }
                                    } else {
                                        log.logError("Rendition of image for key $key unsuccessful")
                                        success = false
                                    }
                                    // Counted for every key, whether it succeeded or failed, so
                                    // the report below fires once each queued image has been
                                    // tried.
                                    renderedCount++
                                }
                                // report once every requested image has been handled
                                if (nativeAdListener != null && imageUrls.size == renderedCount) {
                                    // Example: icon and main image queued, so imageUrls.size is 2.
                                    // After both keys renderedCount is 2, and one rendition error
                                    // turns the result into onAdFailed.
                                    if (success) {
                                        nativeAdListener?.onAdRendered(containerView)
                                    } else {
                                        nativeAdListener?.onAdFailed("Native ad rendition error")
                                    }
                                    // The reset lets a later render count from zero again.
                                    renderedCount = 0
                                }
                            } else {
                                // A null cache, or a renderedImages map cleared by release, counts
                                // as a failed rendition.
                                nativeAdListener?.onAdFailed("Native ad rendition error")
                            }
                        }
                    }
                }
                // Downloads every queued URL as an image, and results return to
                // primaryRenderCallback. The return skips the "Insufficient elements" failure
                // below.
                MediaCacheLoader(
                    context!!, imageUrls,
                    "", "", false, JioAds.MediaType.IMAGE, primaryRenderCallback, true, ""
                ).start()
                return
            }
            // Reached only when neither the icon nor the main image queued a request.
            log.logDebug(adView?.getAdSpotId() + " :all the ad image urls are null")
            nativeAdListener?.onAdFailed("Insufficient elements for Native Ad")
        } catch (e: Exception) {
            log.logError(Utility.printStacktrace(e))
            nativeAdListener?.onAdFailed("Error while Rendering Ad")
            // Cleared so that a failed render does not carry a partial count into the next one.
            renderedCount = 0
        }
    }

    /**
     * ctaView comes only from renderViews and mediaLayout only from renderNativeAd, so focus goes
     * to whichever path has run.
     */
    fun requestCtaFocus() {
        if (ctaView != null)
            ctaView!!.requestFocus()
        else
            mediaLayout?.requestFocus()
    }

    /**
     * Entry point for dynamic display ads. UNIFIED_AD types are only registered and announced
     * after a second. Other types get an inflated layout sized by resolveLayoutName, or the app's
     * custom container, and then render() runs. Errors are printed and reported with the exception
     * message.
     */
    fun setNativeDisplayAd() {
        try {
            containerView = RelativeLayout(context)
            val displays: List<String>?
            if (adData?.getNativeAdType() != null && adData!!.getNativeAdType()!!.contains("UNIFIED_AD")) {
                // Uses whatever displayAdSize already holds. Only 300x250 (tag "ContentStream")
                // and 320x50 or 300x50 (tag "Infeed") are accepted.
                if (displayAdSize == Constants.DynamicDisplaySize.SIZE_300x250.getDynamicSize()) {
                    containerView?.tag = "ContentStream"
                } else if (displayAdSize == Constants.DynamicDisplaySize.SIZE_320x50.getDynamicSize() ||
                    displayAdSize == Constants.DynamicDisplaySize.SIZE_300x50.getDynamicSize()
                ) {
                    containerView?.tag = "Infeed"
                } else {
                    nativeAdListener?.onAdFailed("Wrong Ad size received")
                    return
                }
                if (adData != null)
                    adData?.registerView(context!!, adView, containerView, containerView, null)
                // The no-argument Handler posts to the calling thread's Looper; without one it
                // throws, and the catch reports the message.
                Handler().postDelayed({ notifyLoaded(this) }, 1000)
                return
            } else if (context != null && adView?.getParent() is ViewGroup) {
                if (adView?.getCustomNativeContainer() == null) {
                    setCustomLayout(false)
                    // Always starts the fallback chain at 970x250, which also sets displayAdSize.
                    // An empty name means no size fits the parent.
                    val layoutName: String = resolveLayoutName(DynamicDisplaySize.SIZE_970x250.getDynamicSize())
                    if (layoutName == "") {
                        nativeAdListener?.onAdFailed("Wrong Ad size received")
                        return
                    }

                    // getIdentifier returns 0 for an unknown layout name, and inflating 0 throws
                    // Resources.NotFoundException into the catch.
                    adLayout = LayoutInflater.from(context).inflate(
                        context!!.resources.getIdentifier(
                            layoutName,
                            "layout",
                            context?.packageName
                        ), null
                    ) as RelativeLayout
                    log.logDebug("Selected displayAdSize $displayAdSize")

                    // Example: "320x100" becomes a layout of convertDpToPixel(320f) by
                    // convertDpToPixel(100f) pixels.
                    displays = displayAdSize!!.split("x")
                    val adWidth = displays[0]
                    val adHeight = displays[1]
                    val params = ViewGroup.LayoutParams(
                        Utility.convertDpToPixel(
                            adWidth.toFloat()
                        ),
                        Utility.convertDpToPixel(
                            adHeight.toFloat()
                        )
                    )
                    adLayout!!.layoutParams = params
                    log.logDebug(
                        adView?.getAdSpotId() + ":layoutName: " + layoutName + ". Display ad width: " + adWidth + ",height: " + adHeight
                    )
                } else {
                    // The custom container path skips resolveLayoutName, so displayAdSize keeps
                    // its earlier value, possibly null.
                    setCustomLayout(true)
                    adLayout = adView?.getCustomNativeContainer()
                    // Detaches only from a RelativeLayout parent; a container under another type
                    // of parent keeps that parent.
                    if (adLayout?.parent != null && adLayout?.parent is RelativeLayout) {
                        (adLayout?.parent as RelativeLayout).removeView(adLayout)
                    }
                    // Checked after the detach attempt; a null custom container fails the render.
                    if (adLayout == null) {
                        nativeAdListener?.onAdFailed("Passed custom layout is not valid")
                        return
                    }
                }
            } else {
                log.logError("Parent of JioAdView is not ViewGroup")
            }
            render()
        } catch (e: Exception) {
            e.printStackTrace()
            nativeAdListener?.onAdFailed(e.message)
        }

    }

    /**
     * Entry point for content stream ads; nothing happens when context is null. UNIFIED_AD ads are
     * only registered and announced after a second. Others inflate "jio_content_stream" or use the
     * app's container before render().
     */
    fun setNativeContentStream() {
        try {
            if (context != null) {
                containerView = RelativeLayout(context)
                log.logDebug(adView?.getAdSpotId() + ": Inside setNativeContentStream")
                if (adData?.getNativeAdType() != null && adData!!.getNativeAdType()!!.contains("UNIFIED_AD")) {
                    containerView?.tag = "ContentStream"

                    if (adData != null)
                        adData?.registerView(context!!, adView, containerView, containerView, null)
                    // Same delayed announcement as the display path, bound to the calling thread's
                    // Looper.
                    Handler().postDelayed({ notifyLoadedContentStream(this) }, 1000)
                } else {
                    if (adView?.getCustomNativeContainer() == null) {
                        setCustomLayout(false)
                        adLayout = LayoutInflater.from(context).inflate(
                            context!!.resources.getIdentifier(
                                "jio_content_stream",
                                "layout",
                                context?.packageName
                            ), null
                        ) as RelativeLayout
                    } else {
                        setCustomLayout(true)
                        adLayout = adView?.getCustomNativeContainer()
                        if (adLayout?.parent != null && adLayout?.parent is RelativeLayout) {
                            (adLayout?.parent as RelativeLayout).removeView(adLayout)
                        }
                        if (adLayout == null) {
                            nativeAdListener?.onAdFailed("Passed custom layout is not valid")
                            return
                        }
                    }
                    render()
                }
            }
        } catch (e: Exception) {
            log.logError(Utility.printStacktrace(e))
            nativeAdListener?.onAdFailed(e.message)
        }
    }

    /**
     * Entry point for in-feed ads, following the content stream pattern. The built-in layout
     * switches to the 728x90 variant on tablets and TVs.
     */
    fun setNativeInfeedAd() {
        try {
            containerView = RelativeLayout(context)
            log.logDebug(adView?.getAdSpotId() + ": Inside setNativeInfeedAd")
            if (context != null && adData?.getNativeAdType() != null && adData!!.getNativeAdType()!!.contains("UNIFIED_AD")) {
                containerView?.tag = "Infeed"

                if (adData != null)
                    adData?.registerView(context!!, adView, containerView, containerView, null)
                Handler().postDelayed({ notifyLoadedInfeed(this) }, 1000)
            } else {
                if (context != null && adView?.getCustomNativeContainer() == null) {
                    setCustomLayout(false)
                    var adLayoutName = "jio_in_feed"

                    if (Utility.isDeviceTypeTablet(context) ||
                        Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION
                    ) {
                        // Larger screens get the wider in-feed layout; phones keep "jio_in_feed".
                        adLayoutName = "jio_in_feed_728x90"
                    }
                    log.logInfo(adView?.getAdSpotId() + ": " + adLayoutName)
                    adLayout = LayoutInflater.from(context).inflate(
                        context!!.resources.getIdentifier(
                            adLayoutName,
                            "layout",
                            context?.packageName
                        ), null
                    ) as RelativeLayout
                } else {
                    setCustomLayout(true)
                    adLayout = adView?.getCustomNativeContainer()
                    if (adLayout?.parent != null && adLayout?.parent is RelativeLayout) {
                        (adLayout?.parent as RelativeLayout).removeView(adLayout)
                    }
                    if (adLayout == null) {
                        nativeAdListener?.onAdFailed("Passed custom layout is not valid")
                        return
                    }
                }
                render()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            nativeAdListener?.onAdFailed(e.message)
        }
    }

    /**
     * Only the first call with adData present has an effect, and even a false argument uses up the
     * latch. It can only reveal the CTA, and only when a CTA URL exists.
     */
    override fun setCtaVisibility(visible: Boolean) {
        if (!ctaVisibilitySet && adData != null) {
            if (visible) {
                if (!TextUtils.isEmpty(adData!!.getCtaUrl())) {
                    ctaView?.visibility = View.VISIBLE
                }
            }
            ctaVisibilitySet = true
            log.logDebug("setCtaButtonVisibility() called")
        }
    }

    /**
     * Listeners go straight to the ad data, so events flow from NativeAdHandler rather than from
     * this class.
     */
    override fun setEventListener(eventListeners: AdData) {
        adData?.setEventListener(eventListeners)
    }

    // picks the largest display layout that fits the parent, falling back to smaller sizes
    fun resolveLayoutName(displayAdSize: String): String {
        // An empty result means no slot fits. The parent must already be laid out, since width and
        // height read 0 before layout and then every size fails.
        var layoutName = ""
        if (adView?.getParent() != null) {
            // Each recursive call overwrites the field, so after the chain it holds the size that
            // was accepted, or the last one tried.
            this.displayAdSize = displayAdSize
            // The parent's size is in pixels, so each dp slot size below is converted before
            // comparing.
            val viewGroupWidth = (adView?.getParent() as ViewGroup).width
            val viewGroupHeight = (adView?.getParent() as ViewGroup).height
            val width970 = Utility.convertDpToPixel(970.0F)
            val width728 = Utility.convertDpToPixel(728.0F)
            val width600 = Utility.convertDpToPixel(600.0F)
            val width320 = Utility.convertDpToPixel(320.0F)
            val width300 = Utility.convertDpToPixel(300.0F)
            val width250 = Utility.convertDpToPixel(250.0F)
            val width160 = Utility.convertDpToPixel(160.0F)
            val height100 = Utility.convertDpToPixel(100.0F)
            val height90 = Utility.convertDpToPixel(90.0F)
            val height50 = Utility.convertDpToPixel(50.0F)
            // Chain: 970x250, 970x90, 728x90, 320x100, 320x50, 300x600, 300x250, 300x50, 160x600.
            // Example: a 360x640 dp parent rejects 970 and 728 widths and accepts 320x100
            // ("jio_dynamic_ad_layout_320_100").
            when {
                displayAdSize == DynamicDisplaySize.SIZE_970x250.getDynamicSize() -> {
                    // The tall slots 970x250, 300x600, 300x250 and 160x600 also need a main image
                    // URL, or the chain moves to the next size.
                    if (width970 > viewGroupWidth || width250 > viewGroupHeight || TextUtils.isEmpty(adData?.getMainImageUrl())) {
                        layoutName = resolveLayoutName(DynamicDisplaySize.SIZE_970x90.getDynamicSize())
                    } else
                        layoutName = "jio_dynamic_ad_layout_970_250"
                }
                displayAdSize == DynamicDisplaySize.SIZE_970x90.getDynamicSize() -> {
                    if (width970 > viewGroupWidth || height90 > viewGroupHeight) {
                        layoutName =
                            resolveLayoutName(DynamicDisplaySize.SIZE_728x90.getDynamicSize())
                    } else
                        layoutName = "jio_dynamic_ad_layout"
                }
                displayAdSize == DynamicDisplaySize.SIZE_728x90.getDynamicSize() -> {
                    if (width728 > viewGroupWidth || height90 > viewGroupHeight) {
                        layoutName =
                            resolveLayoutName(DynamicDisplaySize.SIZE_320x100.getDynamicSize())
                    } else
                        layoutName = "jio_dynamic_ad_layout"
                }
                displayAdSize == DynamicDisplaySize.SIZE_320x100.getDynamicSize() -> {
                    if (width320 > viewGroupWidth || height100 > viewGroupHeight) {
                        layoutName =
                            resolveLayoutName(DynamicDisplaySize.SIZE_320x50.getDynamicSize())
                    } else
                        layoutName = "jio_dynamic_ad_layout_320_100"
                }
                displayAdSize == DynamicDisplaySize.SIZE_320x50.getDynamicSize() -> {
                    if (width320 > viewGroupWidth || height50 > viewGroupHeight) {
                        layoutName =
                            resolveLayoutName(DynamicDisplaySize.SIZE_300x600.getDynamicSize())
                    } else
                        layoutName = "jio_dynamic_ad_layout"
                }
                displayAdSize == DynamicDisplaySize.SIZE_300x600.getDynamicSize() -> {
                    if (width300 > viewGroupWidth || width600 > viewGroupHeight || TextUtils.isEmpty(
                            adData?.getMainImageUrl()
                        )
                    ) {
                        layoutName =
                            resolveLayoutName(DynamicDisplaySize.SIZE_300x250.getDynamicSize())
                    } else
                        layoutName = "jio_dynamic_ad_layout_300_600"

                }
                // 300x250 reuses the content stream layout rather than a display layout.
                displayAdSize == DynamicDisplaySize.SIZE_300x250.getDynamicSize() -> {
                    if (width300 > viewGroupWidth || width250 > viewGroupHeight || TextUtils.isEmpty(
                            adData?.getMainImageUrl()
                        )
                    ) {
                        layoutName =
                            resolveLayoutName(DynamicDisplaySize.SIZE_300x50.getDynamicSize())
                    } else
                        layoutName = "jio_content_stream"
                }
                displayAdSize == DynamicDisplaySize.SIZE_300x50.getDynamicSize() -> {
                    if (width300 > viewGroupWidth || height50 > viewGroupHeight) {
                        layoutName =
                            resolveLayoutName(DynamicDisplaySize.SIZE_160x600.getDynamicSize())
                    } else
                        layoutName = "jio_dynamic_ad_layout"
                }
                displayAdSize == DynamicDisplaySize.SIZE_160x600.getDynamicSize() -> {
                    // End of the chain, with the test written as "fits". If 160x600 does not fit
                    // or has no main image, layoutName stays empty.
                    if (width160 <= viewGroupWidth && width600 <= viewGroupHeight && !TextUtils.isEmpty(
                            adData?.getMainImageUrl()
                        )
                    ) {
                        layoutName = "jio_dynamic_ad_layout_160_600"
                    }
                }
            }
        }
        return layoutName
    }

    /**
     * Renders into a container and layout supplied by the caller. useCustomContainer keeps
     * whatever value it already has.
     */
    fun bindAndRender(containerView: ViewGroup?, nativeLayout: RelativeLayout?) {
        try {
            adLayout = nativeLayout
            this.containerView = containerView
            renderViews()
        } catch (e: Exception) {
            log.logError(Utility.printStacktrace(e))
            nativeAdListener?.onAdFailed(e.message)
        }
    }

    /**
     * Wraps renderViews so that anything escaping it reaches the listener as onAdFailed with the
     * exception message.
     */
    fun render() {
        try {
            renderViews()
        } catch (e: Exception) {
            log.logError(Utility.printStacktrace(e))
            nativeAdListener?.onAdFailed(e.message)
        }
    }

    /**
     * Renders into an app-supplied layout found by tags. It validates CUSTOM_NATIVE inputs, queues
     * custom, icon and main images, and collects clickable views. Text is set on the tagged views
     * only after every image downloads, through renderTextElements. The outer catch only prints,
     * so a failure before the loader starts reports nothing.
     */
    fun renderNativeAd(containerLayout: ViewGroup?) {
        // Becomes true once any element other than the media layout is added as clickable. It
        // decides whether the title is made clickable as a fallback.
        var temp: Boolean = false

        try {
            val renderedTextElements: HashMap<String, String?> = HashMap()
            containerLayout?.visibility = View.VISIBLE

            val imageRequests: HashMap<String, ImageRequest> = HashMap()
            val clickableViews = ArrayList<View>()
            val mainImageContainer: View? = containerLayout?.findViewWithTag<View>(
                NativeAdHandler.ViewIds.names.getCustomImageLayoutTag()
            )
            val mediaLayoutTemp: ViewGroup? =
                containerLayout?.findViewWithTag<ViewGroup>(NativeAdHandler.ViewIds.names.getMediaLayoutTag())
            if (mediaLayoutTemp != null) {
                mediaContainer =
                    if (mediaLayoutTemp.childCount > 0 && mediaLayoutTemp.getChildAt(0) is ViewGroup && mediaLayoutTemp.getChildAt(
                            0
                        ) !is ConfigHolder
                    )
                        mediaLayoutTemp.getChildAt(0) as ViewGroup else null
            }
            if (adView?.getAdType() === JioAdView.AD_TYPE.CUSTOM_NATIVE) {
                // For CUSTOM_NATIVE non-video ads, a media layout with no custom image slot needs
                // a main image URL.
                if (mainImageContainer == null && mediaLayoutTemp != null && TextUtils.isEmpty(adData?.getMainImageUrl()) && (adData != null) && !adData!!.isVideoAd()
                ) {
                    reportError("Main image not available in response")
                    return
                }
                // A custom image slot with no media layout needs the custom image size, which also
                // sets imageWidth and imageHeight in init.
                if (mediaLayoutTemp == null && mainImageContainer != null && (adData?.getCustomImageSize() == null) && (adData != null) && !adData!!.isVideoAd()
                ) {
                    reportError("Custom size not set to render custom image")
                    return
                }
                // Without a custom image URL, a layout with no media fallback fails. With a media
                // layout, the custom slot is only hidden below.
                if (mainImageContainer != null && (adData?.getCustomImageUrl() == null)) {
                    if ((adData != null) && !adData!!.isVideoAd()) {
                        if (mediaLayoutTemp == null) {
                            reportError("Requested size not available in response")
                            return
                        } else
                            log.logDebug(adView?.getAdSpotId() + ": Custom size invalid, so ignoring custom image")
                    }
                }
            }

            // Only a ViewGroup can host the custom image; a wrongly tagged view is logged and
            // ignored.
            val customImageContainer: ViewGroup? = if (mainImageContainer != null && mainImageContainer is ViewGroup) {
                mainImageContainer
            } else {
                if (mainImageContainer != null)
                    log.logError(
                        adView?.getAdSpotId() + ": jio_native_custom_image_layout must be tagged on a ViewGroup"
                    )
                null
            }
            if (customImageContainer != null && adData != null && adData?.getCustomImageUrl() != null) {
                if (!TextUtils.isEmpty(adData!!.getCustomImageUrl())) {
                    val customURL: String = adData?.getCustomImageUrl()!!
                    log.logDebug("" + adView?.getAdSpotId() + ": custom Image URL=" + customURL)
                    val mediaURL = URL(customURL)
                    val name = Utility.getName(mediaURL.path)
                    log.logDebug("" + adView?.getAdSpotId() + ": Custom image File name = " + name)

                    var urlLoadUsingGif: Boolean = false
                    if (!TextUtils.isEmpty(name) && name!!.toLowerCase(Locale.getDefault())
                            .endsWith(".gif")
                    ) {
                        log.logDebug("" + adView?.getAdSpotId() + ": Custom Image URL is in GIF Format")
                        // A GIF targets the container, sized by imageWidth and imageHeight; a
                        // bitmap gets a filling ImageView instead.
                        imageRequests["customImageByteArray"] = ImageRequest(
                            customURL, customImageContainer, imageWidth, imageHeight, true
                        )
                        urlLoadUsingGif = true
                    }

                    if (!urlLoadUsingGif) {
                        val customImageView = ImageView(context)
                        customImageView.adjustViewBounds = true
                        customImageView.scaleType = ImageView.ScaleType.FIT_XY
                        val params =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        customImageContainer.removeAllViews()
                        customImageContainer.addView(customImageView, params)
                        customImageContainer.visibility = View.VISIBLE
                        imageRequests["customImageByteArray"] = ImageRequest(
                            customURL,
                            customImageView,
                            imageWidth,
                            imageHeight,
                            false
                        )
                    }

                    // A view is clickable only if the layout marked it clickable; adding it sets
                    // the temp flag.
                    if (customImageContainer.isClickable) {
                        clickableViews.add(customImageContainer)
                        temp = true
                    }
                } else {
                    // An empty custom URL hides the slot, as does a missing slot or URL below.
                    customImageContainer.visibility = View.GONE
                }
            } else {
                customImageContainer?.visibility = View.GONE
            }

            val iconContainer: View? = containerLayout?.findViewWithTag<View>(
                NativeAdHandler.ViewIds.names.getIconLayoutTag()
            )
            val iconImageContainer: ViewGroup? = if (iconContainer != null && iconContainer is ViewGroup) {
                iconContainer
            } else {
                if (iconContainer != null)
                    log.logError(
                        adView?.getAdSpotId() + ": jio_native_icon_layout must be tagged on a ViewGroup"
                    )
                null
            }
            if (iconImageContainer != null && adData != null) {
                var iconImgFailed: Boolean = false
                val iconImgURL: String? = adData?.getIconImageUrl()
                if (!TextUtils.isEmpty(iconImgURL)) {
                    log.logDebug("" + adView?.getAdSpotId() + ": icon URL=" + iconImgURL)
                    val mediaURL = URL(iconImgURL)
                    val name = Utility.getName(mediaURL.path)
                    log.logDebug("" + adView?.getAdSpotId() + ": Icon image file name = " + name)

                    var urlLoadUsingGif: Boolean = false
                    if (!TextUtils.isEmpty(name) && name!!.toLowerCase(Locale.getDefault())
                            .endsWith(".gif")
                    ) {
                        log.logDebug("" + adView?.getAdSpotId() + ": Icon URL is in GIF Format")
                        // Icons are requested at 80 by 80 in this path, against 48 by 48 in
                        // renderViews.
                        imageRequests["iconByteArray"] = ImageRequest(
                            iconImgURL!!, iconImageContainer, 80, 80, true
                        )
                        urlLoadUsingGif = true
                    }

                    if (!urlLoadUsingGif) {
                        val iconImageView = ImageView(context)
                        val params =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        iconImageContainer.removeAllViews()
                        iconImageContainer.addView(iconImageView, params)
                        iconImageContainer.visibility = View.VISIBLE

                        imageRequests["iconByteArray"] = ImageRequest(
                            iconImgURL!!,
                            iconImageView,
                            80,
                            80,
                            false
                        )
                    }

                    if (iconImageContainer.isClickable) {
                        clickableViews.add(iconImageContainer)
                        temp = true
                    }
                } else
                    iconImgFailed = true

                // With no icon URL, one of five bundled drawables is shown; nextInt(5) returns 0
                // to 4, which covers every index. Errors here are ignored.
                if (iconImgFailed) {
                    try {
                        val eventIcons: IntArray = intArrayOf(
                            DrawableRes.defaultIcon1,
                            DrawableRes.defaultIcon2,
                            DrawableRes.defaultIcon3,
                            DrawableRes.defaultIcon4,
                            DrawableRes.defaultIcon5
                        )
                        val icon = ImageView(context)
                        icon.setImageResource(eventIcons[Random().nextInt(5)])
                        log.logDebug("" + adView?.getAdSpotId() + ": Showing random icon")
                        icon.scaleType = ImageView.ScaleType.FIT_CENTER
                        icon.visibility = View.VISIBLE
                        val params =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        iconImageContainer.removeAllViews()
                        iconImageContainer.addView(icon, params)
                        iconImageContainer.visibility = View.VISIBLE
                        if (icon.isClickable) {
                            clickableViews.add(icon)
                            temp = true
                        }

                    } catch (ignored: Exception) {
                    }
                }
            }

            val titleContainer: View? = containerLayout?.findViewWithTag<View>(
                NativeAdHandler.ViewIds.names.getTitleTag()
            )
            val titleView: TextView? = if (titleContainer != null && titleContainer is TextView) {
                titleContainer
            } else {
                if (titleContainer != null)
                    log.logError(
                        adView?.getAdSpotId() + ": jio_native_title must be tagged on a TextView"
                    )
                null
            }
            if (titleView != null) {
                // Only a null title fails the ad; an empty string still passes and is queued.
                if (adData != null && adData!!.getTitle() != null) {
                    // renderTextElements later looks up a view tagged with this exact key
                    // ("NativeTitle").
                    renderedTextElements.put("NativeTitle", adData?.getTitle())
                    if (titleView.isClickable) {
                        clickableViews.add(titleView)
                        temp = true
                    }
                } else {
                    nativeAdListener?.onAdFailed("Title Element is Absent in Ad")
                    return
                }
            }

            val descriptionContainer: View? = containerLayout?.findViewWithTag<View>(
                NativeAdHandler.ViewIds.names.getDescriptionTag()
            )
            val descView: TextView? = if (descriptionContainer != null && descriptionContainer is TextView) {
                descriptionContainer
            } else {
                if (descriptionContainer != null)
                    log.logError(
                        adView?.getAdSpotId() + ": jio_native_description must be tagged on a TextView"
                    )
                null
            }
            if (descView != null) {
                // Like the title, a null description fails the ad and an empty one passes.
                if (adData != null && adData!!.getDescription() != null) {
                    renderedTextElements.put("NativeDescription", adData?.getDescription())
                    if (descView.isClickable) {
                        clickableViews.add(descView)
                        temp = true
                    }
                } else {
                    nativeAdListener?.onAdFailed("Ad Description is Absent in Ad")
                    return
                }
            }

            val ctaContainer: View? = containerLayout?.findViewWithTag<View>(
                NativeAdHandler.ViewIds.names.getCtaTag()
            )
            // Button is a subclass of TextView, so any TextView passes this check.
            val cTAView: TextView? = if (ctaContainer != null && (ctaContainer is Button || ctaContainer is TextView)) {
                ctaContainer as TextView
            } else {
                if (ctaContainer != null)
                    log.logError(
                        adView?.getAdSpotId() + ": jio_native_cta must be tagged on a Button"
                    )
                null
            }
            if (cTAView != null) {
                // Without a click URL the CTA is INVISIBLE and adds no text entry.
                if (TextUtils.isEmpty(adData?.getClickUrl())) {
                    cTAView.visibility = View.INVISIBLE
                } else {
                    // Clears any earlier touch listener so that the ad data's registration can
                    // handle clicks.
                    cTAView.setOnTouchListener(null)
                    if (!TextUtils.isEmpty(adData!!.getCtaText())) {
                        cTAView.visibility = View.VISIBLE
                        renderedTextElements.put("NativeCTA", adData?.getCtaText())
                        if (cTAView.isClickable) {
                            clickableViews.add(cTAView)
                            temp = true
                        }
                    } else {
                        // The fallback text is set at once and also queued, so renderTextElements
                        // writes "Click" again later.
                        cTAView.setText("Click")

                        renderedTextElements.set("NativeCTA", "Click")
                        if (cTAView.isClickable) {
                            clickableViews.add(cTAView)
                            temp = true
                        }
                    }
                }
            }

            val advertiserView: View? =
                containerLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getAdvertiserTag())
            val ratingView: View? =
                containerLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getRatingTag())
            val storeView: View? =
                containerLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getStoreTag())
            val bodyView: View? =
                containerLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBodyTag())
            val body2View: View? =
                containerLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody2Tag())
            val body3View: View? =
                containerLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody3Tag())
            val body4View: View? =
                containerLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody4Tag())
            val body5View: View? =
                containerLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody5Tag())
            val body6View: View? =
                containerLayout?.findViewWithTag<View>(NativeAdHandler.ViewIds.names.getBody6Tag())

            try {
                // In this path empty secondary fields become INVISIBLE, keeping their space in the
                // app's layout.
                if (advertiserView != null && adData != null) {
                    if (!TextUtils.isEmpty(adData!!.getAdvertiser())) {
                        if (advertiserView is TextView) {
                            advertiserView.text = adData!!.getAdvertiser()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getAdvertiserTag() + " must be tagged on a TextView"
                            )
                        }
                    } else
                        advertiserView.visibility = View.INVISIBLE
                }

                if (ratingView != null && adData != null) {
                    if (!TextUtils.isEmpty(adData!!.getRating())) {
                        if (ratingView is RatingBar) {
                            // A value that is not numeric throws NumberFormatException, and the
                            // shared try skips the remaining elements.
                            val ratingFloat: Float
                            if (!TextUtils.isEmpty(adData?.getRating()))
                                ratingFloat = adData?.getRating()!!.toFloat()
                            else
                                ratingFloat = 0.0F
                            ratingView.rating = ratingFloat
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getRatingTag() + " must be tagged on a RatingBar"
                            )
                        }
                    } else
                        ratingView.visibility = View.INVISIBLE
                }
                if (body6View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody6())) {
                        if (body6View is TextView) {
                            body6View.text = adData?.getBody6()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody6Tag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        body6View.visibility = View.INVISIBLE
                    }
                }
                if (body5View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody5())) {
                        if (body5View is TextView) {
                            body5View.text = adData?.getBody5()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody5Tag() + " be tagged on a TextView"
                            )
                        }
                    } else {
                        body5View.visibility = View.INVISIBLE
                    }
                }
                if (body4View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody4())) {
                        if (body4View is TextView) {
                            body4View.text = adData?.getBody4()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody4Tag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        body4View.visibility = View.INVISIBLE
                    }
                }
                if (body3View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody3())) {
                        if (body3View is TextView) {
                            body3View.text = adData?.getBody3()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody3Tag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        body3View.visibility = View.INVISIBLE
                    }
                }
                if (body2View != null) {
                    if (!TextUtils.isEmpty(adData?.getBody2())) {
                        if (body2View is TextView) {
                            body2View.text = adData?.getBody2()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBody2Tag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        body2View.visibility = View.INVISIBLE
                    }
                }
                if (bodyView != null) {
                    if (!TextUtils.isEmpty(adData?.getBody())) {
                        if (bodyView is TextView) {
                            bodyView.text = adData?.getBody()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getBodyTag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        bodyView.visibility = View.INVISIBLE
                    }
                }
                if (storeView != null) {
                    if (!TextUtils.isEmpty(adData?.getStore())) {
                        if (storeView is TextView) {
                            storeView.text = adData?.getStore()
                        } else {
                            log.logError(
                                adView?.getAdSpotId() + ": " + NativeAdHandler.ViewIds.names.getStoreTag() + " must be tagged on a TextView"
                            )
                        }
                    } else {
                        storeView.visibility = View.INVISIBLE
                    }
                }

            } catch (ex: Exception) {
                log.logError(
                    adView?.getAdSpotId() + ": Exception in rendering secondry native elements " + Utility.printStacktrace(
                        ex
                    )
                )
            }

            val mediaView: View? = containerLayout?.findViewWithTag<View>(
                NativeAdHandler.ViewIds.names.getMediaLayoutTag()
            )
            if (mediaView != null) {
                // Only a RelativeLayout is kept as mediaLayout, the view requestCtaFocus falls
                // back to.
                if (mediaView is RelativeLayout)
                    mediaLayout = mediaView
                else
                    log.logError(
                        adView?.getAdSpotId() + ": jio_native_media_layout must be tagged on a RelativeLayout"
                    )
            }

            var mediaLayoutAdded = false
            if (mediaLayout != null && adData != null) {
                log.logDebug("" + adView?.getAdSpotId() + ": Attaching Image to Media layout")
                val imgURL: String? = adData!!.getMainImageUrl()

                var imageLoaded = false
                if (!TextUtils.isEmpty(imgURL)) {
                    log.logDebug("" + adView?.getAdSpotId() + ": Main URL=" + imgURL)
                    val mediaURL = URL(imgURL)
                    val name = Utility.getName(mediaURL.path)
                    log.logDebug("" + adView?.getAdSpotId() + ": File name = " + name)
                    if (!TextUtils.isEmpty(name) && name!!.toLowerCase(Locale.getDefault())
                            .endsWith(".gif")
                    ) {
                        log.logDebug("" + adView?.getAdSpotId() + ": Main Image URL is in GIF Format")
                        // measuredWidth and measuredHeight are 0 until the layout has been
                        // measured, and that size is what the decode uses.
                        imageRequests["mainImageByteArray"] = ImageRequest(
                            imgURL!!,
                            mediaLayout!!,
                            mediaLayout!!.measuredWidth,
                            mediaLayout!!.measuredHeight,
                            true
                        )
                        imageLoaded = true
                    }

                    if (!imageLoaded) {
                        val imageView = ImageView(context)
                        val params =
                            RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        // The placeholder ImageView replaces any earlier children of the media
                        // layout.
                        mediaLayout!!.removeAllViews()
                        mediaLayout!!.addView(imageView, params)
                        mediaLayout!!.visibility = View.VISIBLE

                        imageRequests["mainImageByteArray"] = ImageRequest(
                            imgURL!!,
                            imageView,
                            mediaLayout!!.measuredWidth,
                            mediaLayout!!.measuredHeight,
                            false
                        )
                    }
                } else if (TextUtils.isEmpty(imgURL) && adData?.getCustomImageUrl() == null && (adData != null) && !adData!!.isVideoAd()
                ) {
                    reportError("Main image is not available in the response")
                    return
                }

                // A clickable media layout also stops the title from becoming the fallback click
                // target.
                if (mediaLayout!!.isClickable) {
                    clickableViews.add(mediaLayout!!)
                    mediaLayoutAdded = true
                }
            }
            // with nothing else clickable the title takes the clicks
            if (!mediaLayoutAdded && !temp && titleView != null) {
                log.logDebug("" + adView?.getAdSpotId() + ": Making TitleView Clickable")
                clickableViews.add(titleView)
            }
            // The placeholder is hidden whether or not an image was queued.
            val mediaLayoutPlaceholder: TextView? = containerLayout?.findViewWithTag<TextView>(
                NativeAdHandler.ViewIds.names.getMediaPlaceholderTag()
            )
            if (mediaLayoutPlaceholder != null)
                mediaLayoutPlaceholder.visibility = View.GONE

            // Only keys with a request are sent, for example "customImageByteArray",
            // "iconByteArray" and "mainImageByteArray".
            val imageUrls = HashMap<String, String?>()
            for (key in imageRequests.keys) {
                val imageRequest = imageRequests[key]
                if (imageRequest != null) {
                    imageUrls[key] = imageRequest.url
                }
            }

            // These names refer to the same maps and list the callback captures; nothing is
            // copied.
            val finalRenderedImages: HashMap<String, ImageRequest> = imageRequests
            val finalClickableViews: ArrayList<View> = clickableViews
            val finalRenderedTextElements: HashMap<String, String?> = renderedTextElements
            // Does nothing while the ad view is expanded. A single missing or non-byte cache entry
            // fails the whole ad. Only full success registers the layout, applies the queued text,
            // calls onViewRendered and shows the ad view.
            secondaryRenderCallback = object : MediaCacheLoader.CacheCallback {
                override fun onComplete(cache: Map<String, MediaCacheLoader.CacheEntry>?) {
                    val isExpanded = adViewListener.isExpanded()

                    if (!isExpanded) {
                        var failed = false
                        if (cache != null) {
                            for (key in finalRenderedImages.keys) {
                                val imageRequest: ImageRequest? = finalRenderedImages[key]
                                if (imageRequest != null && cache.containsKey(key)) {
                                    val entry = cache[key]
                                    // Unlike primaryRenderCallback, this checks the entry's type
                                    // before the cast.
                                    if (entry != null && entry.value != null &&
                                        entry.value is ByteArray
                                    ) {
                                        imageRequest.imageByteArray = entry.value as ByteArray
                                        val bytes = imageRequest.imageByteArray
                                        // After release() context is null, so every image counts
                                        // as failed.
                                        if (bytes != null && context != null) {
                                            if (imageRequest.isGroup) {
                                                log.logDebug("isGif")
                                                val container: ViewGroup? = imageRequest.container
                                                if (container != null) {
                                                    val gifImageView = GifImageView(context!!).targetFilter
                                                    if (gifImageView != null) {
                                                        val params = ViewGroup.LayoutParams(
                                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                                        )
                                                        container.removeAllViews()
                                                        container.addView(gifImageView as View, params)
                                                        container.visibility = View.VISIBLE
                                                        gifImageView.setGifBytes(bytes)
                                                        gifImageView.loadGif()
                                                    }
                                                }
                                            } else {
                                                log.logDebug("setting bitmap file: $key")
                                                val bmp: Bitmap?
                                                bmp = Utility.decodeSampledBitmapFromStream(
                                                    bytes,
                                                    0,
                                                    bytes.size,
                                                    imageRequest.width,
                                                    imageRequest.height
                                                )
                                                if (imageRequest.imageView != null) {
                                                    imageRequest.imageView!!.setImageBitmap(bmp)
                                                }
                                            }
                                        } else
                                            failed = true
                                    } else
                                        failed = true
                                } else
                                    failed = true
                            }

                            // With no listener, the ad is neither registered nor shown.
                            if (nativeAdListener == null)
                                return
                            if (!failed) {
                                log.logDebug("" + adView?.getAdSpotId() + ": file downloaded Successfully")
                                adData?.registerView(
                                    context!!,
                                    adView,
                                    containerLayout,
                                    containerLayout,
                                    finalClickableViews
                                )
                                // Text is written after registration, and renderTextElements
                                // reports onAdRendered(null) to the listener.
                                renderTextElements(containerLayout, finalRenderedTextElements)
                                adData?.onViewRendered(containerLayout)
                                adView?.visibility = View.VISIBLE
                            } else
                                nativeAdListener?.onAdFailed("Native ad rendition error")
                        } else
                            nativeAdListener?.onAdFailed("Native ad rendition error")
                    }

                }
            }
            val mainTag: String = ""
            // One loader fetches every queued URL and results come back to
            // secondaryRenderCallback; with context null the !! throws into the printing catch.
            MediaCacheLoader(
                context!!, imageUrls,
                "", "", false, JioAds.MediaType.IMAGE, secondaryRenderCallback, true, mainTag
            ).start()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Fails through the ad view rather than nativeAdListener, using the mandatory-parameter error
     * type with this description, and hides the ad view.
     */
    fun reportError(error: String) {
        val jioAdError = JioAdError.a(JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING)
        jioAdError.setErrorDescription(error)
        adView?.adFailedToLoad(jioAdError, false, null, null, null, null)
        adView?.visibility = View.GONE
    }

    /**
     * Called by every setNative* method before rendering, so renderViews knows whether CTA styling
     * may be applied.
     */
    fun setCustomLayout(useCustom: Boolean) {
        useCustomContainer = useCustom
    }

    /**
     * Null until renderViews or renderNativeAd has found a suitable media child.
     */
    fun getMediaContainer(): ViewGroup? = mediaContainer

    /**
     * Drops the references so the views and context can be reclaimed. A download that finishes
     * afterwards finds context, images and listener null, and so places nothing and reports
     * nothing. adViewListener, renderedCount and the click settings are kept.
     */
    fun release() {
        log.logDebug("Inside onDestroy of JioNativeAdController")
        adData = null
        adView = null
        nativeAdListener = null
        context = null
        renderedImages = null
        adLayout = null
        ctaView = null
        containerView = null
        mediaLayout = null
        secondaryRenderCallback = null
        primaryRenderCallback = null
    }
}
