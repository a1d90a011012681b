/*
 * Reports VAST error events for instream video ads. Each public method checks that it has a
 * non-empty error URL, taken either from its argument or from the inline or wrapper part of an
 * AdItem, and passes it with a fixed error code to fireErrorUrl. fireErrorUrl fills the URL's
 * macros, sends the request and records a high-priority error through Utility.logError. Without a
 * Context, nothing is sent or recorded beyond a single local log line.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogger
import com.galsavik.jioads.util.Utility
import app.audio.Logger
import ads.model.AdItem
import ads.model.VideoUrlSelector
import adparams.AdBidParams
import app.ads.request.AdListener2

/**
 * Fires VAST error tracking URLs and logs the errors.
 */
class VastErrorReporter(
    private val context: Context?,
    private val debugMode: Boolean?,
) {

    /**
     * Builds the final URL by replacing macros with the spot id, the spot's getCcbValue result,
     * both ids, the extras, the error code, the ad title and the ad source. The ad type is fixed
     * to INSTREAM_VIDEO. When context is null, urlWithMacros stays null and only the log line
     * below runs.
     */
    private fun fireErrorUrl(
        errorUrl: String,
        errorCode: String,
        adSpotId: String?,
        advertisingId: String?,
        publisherProvidedId: String?,
        extra: Map<String, String>?,
        adTitle: String?,
        adSource: String?,
        adView: JioAdView?,
    ) {
        val urlWithMacros = context?.let {
            Utility.replaceMacros(
                it,
                errorUrl,
                adSpotId,
                Utility.getCcbValue(
                    context,
                    adSpotId
                ),
                advertisingId,
                publisherProvidedId,
                extra,
                errorCode,
                JioAdView.AD_TYPE.INSTREAM_VIDEO,
                "",
                1,
                false,
                adTitle,
                adSource,
                adView,
                false
            )
        }
        Logger.log("Error Logging : $errorCode ,Error Url->$urlWithMacros")
        // The request goes through AdListener2 with the trimmed URL, a user-agent header and the
        // debug flag. Trimming removes every leading and trailing character whose code is at or
        // below a space, so stray whitespace and control characters around the filled URL are
        // dropped.
        context?.let { ctx ->
            AdListener2(ctx).request(
                0,
                urlWithMacros?.trim { it <= ' ' }?.toString(),
                null,
                Utility.getUserAgentHeader(ctx),
                0,
                null,
                debugMode,
                true
            )
            // The CDN log entry is sent with an empty AdBidParams and fixed labels. Its message
            // carries the error code but not the URL.
            Utility.logError(
                ctx,
                adSpotId,
                CdnLogger.LogPriority.HIGH,
                "VAST Error",
                "Error in VAST ad.ErrorCode:$errorCode",
                AdBidParams(),
                "adId",
                "fireApiCall",
                "ErrorLoggingController",
                debugMode,
                null
            )
        }
    }

    /**
     * Sends code 405 for a media file display error; a null or empty URL does nothing. The URL is
     * fired before the log line is written.
     */
    fun fireMediaFileDisplayError(
        mediaErrorUrl: String?,
        adSpotId: String?,
        advertisingId: String?,
        publisherProvidedId: String?,
        extra: Map<String, String>?,
        adTitle: String?,
        adSource: String?,
        adView: JioAdView?,
    ) {
        if (mediaErrorUrl != null && !TextUtils.isEmpty(mediaErrorUrl)) {
            fireErrorUrl(
                mediaErrorUrl,
                "405",
                adSpotId,
                advertisingId,
                publisherProvidedId,
                extra,
                adTitle,
                adSource,
                adView
            )
            Logger.log("Firing MediaFile Display Error = $mediaErrorUrl")
        }
    }

    /**
     * Sends code 101 using the error URL of the item's inline part. Nothing is sent when the item,
     * its inline part or the URL is null or empty, and the wrapper's error URL is never consulted
     * here.
     */
    fun fireInvalidSchemaError(
        adItem: AdItem?,
        adSpotId: String,
        advertisingId: String,
        publisherProvidedId: String?,
        extra: Map<String, String>?,
        adTitle: String?,
        adSource: String?,
        adView: JioAdView?,
    ) {
        val javaScriptResourceUnit = adItem?.getInLine()
        javaScriptResourceUnit?.getErrorUrl()?.let { errorUrl ->
            if (!TextUtils.isEmpty(errorUrl)) {
                Logger.log("Firing Not Valid Schema Error 101")
                fireErrorUrl(
                    errorUrl,
                    "101",
                    adSpotId,
                    advertisingId,
                    publisherProvidedId,
                    extra,
                    adTitle,
                    adSource,
                    adView
                )
            }
        }
    }

    /**
     * Sends code 100 for each media item of the selector, using the inline error URL when the item
     * has an inline part and the wrapper error URL otherwise. A null selector or item list means
     * no calls, and null items are skipped. For example, three items (inline with a URL,
     * wrapper-only with a URL, inline with an empty URL) produce two requests.
     */
    fun fireAdListErrors(
        videoUrlSelector: VideoUrlSelector?,
        adSpotId: String,
        advertisingId: String,
        publisherProvidedId: String?,
        extra: Map<String, String>?,
        adTitle: String?,
        adSource: String?,
        adView: JioAdView?,
    ) {
        for (mediaItem in videoUrlSelector?.mediaItems ?: emptyList()) {
            mediaItem?.getInLine()?.getErrorUrl()?.let { errorUrl ->
                if (!TextUtils.isEmpty(errorUrl)) {
                    fireErrorUrl(
                        errorUrl,
                        "100",
                        adSpotId,
                        advertisingId,
                        publisherProvidedId,
                        extra,
                        adTitle,
                        adSource,
                        adView
                    )
                }
            }
            // The wrapper URL is tried only when the item has no inline part. An inline item with
            // an empty error URL therefore sends nothing at all.
            if (mediaItem?.getInLine() == null) {
                mediaItem?.getWrapper()?.getErrorUrl()?.let { errorUrl ->
                    if (!TextUtils.isEmpty(errorUrl)) {
                        fireErrorUrl(
                            errorUrl,
                            "100",
                            adSpotId,
                            advertisingId,
                            publisherProvidedId,
                            extra,
                            adTitle,
                            adSource,
                            adView
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends code 402 for a media URI timeout, using the given URI itself as the error URL. Null or
     * empty input does nothing.
     */
    fun fireMediaUriTimeoutError(
        mediaUri: String?,
        adSpotId: String?,
        advertisingId: String?,
        publisherProvidedId: String?,
        extra: Map<String, String>?,
        adTitle: String?,
        adSource: String?,
        adView: JioAdView?,
    ) {
        if (mediaUri != null && !TextUtils.isEmpty(mediaUri)) {
            Logger.log("Firing Media URI Request TimeOut Error 402")
            fireErrorUrl(
                mediaUri,
                "402",
                adSpotId,
                advertisingId,
                publisherProvidedId,
                extra,
                adTitle,
                adSource,
                adView
            )
        }
    }

    /**
     * Sends code 301 from the item's wrapper error URL. Items with no wrapper, or with a null or
     * empty URL, send nothing.
     */
    fun fireWrapperRedirectError(
        adItem: AdItem?,
        adSpotId: String?,
        advertisingId: String?,
        publisherProvidedId: String?,
        extra: Map<String, String>?,
        adTitle: String?,
        adSource: String?,
        adView: JioAdView?,
    ) {
        adItem?.getWrapper()?.getErrorUrl()?.let { errorUrl ->
            if (!TextUtils.isEmpty(errorUrl)) {
                Logger.log("Firing Wrapper Redirect Error Event 301")
                fireErrorUrl(
                    errorUrl,
                    "301",
                    adSpotId,
                    advertisingId,
                    publisherProvidedId,
                    extra,
                    adTitle,
                    adSource,
                    adView
                )
            }
        }
    }

    /**
     * Sends the same 402 request as fireMediaUriTimeoutError, but writes the log line after the
     * request instead of before it.
     */
    fun fireMediaUriTimeoutErrorLogged(
        mediaUri: String?,
        adSpotId: String?,
        advertisingId: String?,
        publisherProvidedId: String?,
        extra: Map<String, String>?,
        adTitle: String?,
        adSource: String?,
        adView: JioAdView?,
    ) {
        if (mediaUri != null && !TextUtils.isEmpty(mediaUri)) {
            fireErrorUrl(
                mediaUri,
                "402",
                adSpotId,
                advertisingId,
                publisherProvidedId,
                extra,
                adTitle,
                adSource,
                adView
            )
            Logger.log("Firing Media URI Request TimeOut Error 402")
        }
    }

    /**
     * Sends code 300 from the wrapper error URL, under the same conditions as
     * fireWrapperRedirectError.
     */
    fun fireWrapperError(
        adItem: AdItem?,
        adSpotId: String,
        advertisingId: String,
        publisherProvidedId: String?,
        extra: Map<String, String>?,
        adTitle: String?,
        adSource: String?,
        adView: JioAdView?,
    ) {
        adItem?.getWrapper()?.getErrorUrl()?.let { errorUrl ->
            if (!TextUtils.isEmpty(errorUrl)) {
                Logger.log("Firing Wrapper Error Event 300")
                fireErrorUrl(
                    errorUrl,
                    "300",
                    adSpotId,
                    advertisingId,
                    publisherProvidedId,
                    extra,
                    adTitle,
                    adSource,
                    adView
                )
            }
        }
    }

    /**
     * Sends code 303 for the given URL. Besides needing a non-empty URL, it also skips the call
     * when the spot id is null.
     */
    fun fireWrapperEmptyError(
        errorUrl: String?,
        adSpotId: String?,
        advertisingId: String?,
        publisherProvidedId: String?,
        extra: Map<String, String>?,
        adTitle: String?,
        adSource: String?,
        adView: JioAdView?,
    ) {
        if (errorUrl != null && !TextUtils.isEmpty(errorUrl) && adSpotId != null) {
            Logger.log("Firing Wrapper Empty Error Event 303")
            fireErrorUrl(
                errorUrl,
                "303",
                adSpotId,
                advertisingId,
                publisherProvidedId,
                extra,
                adTitle,
                adSource,
                adView
            )
        }
    }
}
