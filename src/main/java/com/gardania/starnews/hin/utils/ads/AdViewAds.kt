package com.gardania.starnews.hin.utils.ads

import android.view.View
import app.binding.ItemAdsBinding
import com.galsavik.jioads.adinterfaces.JioAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Puts an ad unit into an ad row's frame. The row shows only once an ad has loaded, and is hidden
 * when the load fails.
 */
object AdViewAds {
    /** Google ad unit [adUnitId] in a medium rectangle; with [allowNative] false no ad is asked for and the row stays hidden. */
    fun implementNativeAds(binding: ItemAdsBinding, adUnitId: String, allowNative: Boolean) {
        if (!allowNative) {
            binding.root.visibility = View.GONE
            return
        }
        val adView = AdManagerAdView(binding.root.context)
        adView.setAdUnitId(adUnitId)
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                binding.root.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                binding.root.visibility = View.GONE
            }
        })
        binding.adFrame.removeAllViews()
        binding.adFrame.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Puts the ad SDK's view into the row's frame; [callback] gets it to load or keep. */
    fun implementJioAds(view: ItemAdsBinding, adJio: JioAdView, callback: (JioAdView) -> Unit) {
        view.adFrame.removeAllViews()
        view.adFrame.addView(adJio)
        callback(adJio)
    }
}
