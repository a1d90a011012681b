/*
 * Three callback classes, each bound to a JioAdViewController, forward results into that
 * controller. The two config listeners pass a received ad response to processAdResponse. The
 * ad-ready listener advances the adapter's state and releases renderers before passing the data to
 * handleAdData. Each callback returns early when the controller has no adapter or the adapter is
 * expanded, so responses that arrive in those states are dropped.
 */
package com.galsavik.jioads.controller

import app.adview.AdEventListener
import android.os.Handler
import android.os.Looper
import com.galsavik.jioads.adinterfaces.JioAdView
import org.json.JSONObject
import app.targeting.AdCacheManager
import app.targeting.AdResponseCallbacks

class JioAdViewController {
    class ConfigLoadCallback(private val controller: JioAdViewController) : AdResponseCallbacks.AdResponseListener {
        override fun onConfigReceived(
            adsJson: JSONObject?,
            adConfigJson: JSONObject?,
            spotJson: JSONObject?,
            extrasJson: JSONObject?,
            errorMessage: String?,
            headers: Map<String, String?>?,
            mediaUrls: ArrayList<String?>?,
            videoUrls: ArrayList<String?>?
        ) {
            val adAdapter = controller.adAdapter
            if (adAdapter == null || adAdapter.isExpanded) return
            // This callback always passes false as the second argument, and it does not use the
            // mediaUrls and videoUrls arguments.
            controller.processAdResponse(
                adsJson,
                false,
                adConfigJson,
                spotJson,
                extrasJson,
                errorMessage,
                headers
            )
        }
    }

    class ConfigLoadWithSpotCallback(private val controller: JioAdViewController) : AdResponseCallbacks.AdResponseListener {
        override fun onConfigReceived(
            adsJson: JSONObject?,
            adConfigJson: JSONObject?,
            spotJson: JSONObject?,
            extrasJson: JSONObject?,
            errorMessage: String?,
            headers: Map<String, String?>?,
            mediaUrls: ArrayList<String?>?,
            videoUrls: ArrayList<String?>?
        ) {
            val adAdapter = controller.adAdapter
            if (adAdapter == null || adAdapter.isExpanded) return
            // A videoWidth of -1 skips the cache update. Any other value stores the media and
            // video URLs under the view's spot id, and nothing is stored when the view or its spot
            // id is null.
            if (adAdapter.videoWidth != -1) {
                controller.adView?.adSpotId?.let { AdCacheManager.updateUrls(it, mediaUrls, videoUrls) }
            }
            controller.processAdResponse(
                adsJson,
                false,
                adConfigJson,
                spotJson,
                extrasJson,
                errorMessage,
                headers
            )
        }
    }

    class AdReadyListener(private val controller: JioAdViewController) : AdEventListener {
        override fun onAdDataReady(adData: Any?) {
            val adAdapter = controller.adAdapter
            if (adAdapter == null || adAdapter.isExpanded) return
            // Only the last ad, while not visible, changes state here. In every case, handleAdData
            // still receives the data afterwards.
            if (adAdapter.isLastAd && !adAdapter.isVisible) {
                if (!adAdapter.isPaused) {
                    adAdapter.currentAdState = JioAdView.AdState.PREPARED
                    // loadAd is posted to the main looper, so it runs only after this callback
                    // returns. The renderer release and the clearing of podListener and adRenderer
                    // below therefore always happen before loadAd runs.
                    Handler(Looper.getMainLooper()).post {
                        controller.adView?.loadAd()
                    }
                    controller.nativeRenderer?.release()
                    controller.podListener = null
                    controller.adRenderer?.release()
                    controller.adRenderer = null
                } else {
                    // When the adapter is paused, the ad is only flagged ready and is not loaded.
                    controller.adView?.setAdReady(true)
                }
            }
            controller.handleAdData(adData)
        }
    }
}
