package com.gardania.starnews.hin.utils.ads

import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

/** Fills the app's ad slots from the ad server; a slot stays hidden until its ad has loaded. */
object AdViewAds {

    /** The sticky banner at the foot of the home screen: one banner of the given ad unit in [frame]. */
    fun implementNativeBannerAds(frame: FrameLayout?, adCode: String) {
        frame ?: return
        val adView = AdManagerAdView(frame.context)
        adView.setAdSizes(AdSize.BANNER)
        adView.adUnitId = adCode
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                frame.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                frame.visibility = View.GONE
            }
        }
        frame.removeAllViews()
        frame.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    const val TAG = "AdViewAds"

    /** One Ad Manager unit in [container]; a unit that fails to load is taken out, leaving the slot empty. */
    private fun loadUnit(container: android.view.ViewGroup, adUnitId: String) {
        val adView = AdManagerAdView(container.context)
        adView.adUnitId = adUnitId
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE)
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                com.gardania.starnews.hin.utils.ABPLogs.d(TAG, "no ad for $adUnitId: ${adError.message}")
                container.removeView(adView)
            }
        }
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** A Google unit in an ad row or an article's ad slot; nothing is requested when native ads are off. */
    fun implementNativeAds(binding: app.binding.ItemAdsBinding, adUnitId: String, allowNative: Boolean = true) {
        if (allowNative && adUnitId.isNotEmpty()) loadUnit(binding.adFrame, adUnitId)
    }

    /** The watch and shorts pages' ad page: one unit for the ad code. */
    fun implementWatchAds(adView: android.view.ViewGroup, adCode: String) {
        if (adCode.isNotEmpty()) loadUnit(adView, adCode)
    }

    /** Shows the in-tree ad SDK's view in the slot and hands it to the caller, which loads it. */
    fun implementJioAds(
        view: app.binding.ItemAdsBinding,
        adJio: com.galsavik.jioads.adinterfaces.JioAdView,
        callback: (com.galsavik.jioads.adinterfaces.JioAdView) -> Unit
    ) {
        view.adFrame.removeAllViews()
        view.adFrame.addView(adJio)
        view.adFrame.visibility = View.VISIBLE
        callback(adJio)
    }
}
