package com.gardania.starnews.hin.utils.ads

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.galsavik.jioads.adinterfaces.JioAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardania.starnews.hin.utils.ABPLogs
import app.binding.ItemAdsBinding

/**
 * Fills the app's ad slots: an Ad Manager unit (Google) or an in-tree ad SDK view (Jio) placed in
 * the slot's frame. A slot whose ad fails to load is left empty.
 */
object AdViewAds {
    const val TAG = "AdViewAds"

    private fun loadGoogleAd(container: ViewGroup, adUnitId: String, size: AdSize) {
        val adView = AdManagerAdView(container.context)
        adView.adUnitId = adUnitId
        adView.setAdSizes(size)
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                ABPLogs.d(TAG, "no ad for $adUnitId: ${adError.message}")
                container.removeView(adView)
            }
        }
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** A Google unit in an ad row or an article's ad slot; nothing is requested when native ads are off. */
    fun implementNativeAds(binding: ItemAdsBinding, adUnitId: String, allowNative: Boolean = true) {
        if (!allowNative || adUnitId.isEmpty()) return
        loadGoogleAd(binding.adFrame, adUnitId, AdSize.MEDIUM_RECTANGLE)
    }

    /** The watch and shorts pages' ad page: one unit for the ad code. */
    fun implementWatchAds(adView: ViewGroup, adCode: String) {
        if (adCode.isEmpty()) return
        loadGoogleAd(adView, adCode, AdSize.MEDIUM_RECTANGLE)
    }

    /** The sticky banner at the foot of the home screen: a slot hidden until its banner loads. */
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

    /** Shows the Jio ad view in the slot and hands it to the caller, which loads it. */
    fun implementJioAds(view: ItemAdsBinding, adJio: JioAdView, callback: (JioAdView) -> Unit) {
        (adJio.parent as? ViewGroup)?.removeView(adJio)
        view.adFrame.removeAllViews()
        view.adFrame.addView(adJio)
        view.adFrame.visibility = View.VISIBLE
        callback(adJio)
    }
}
