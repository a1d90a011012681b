package com.gardania.starnews.hin.utils.ads

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.utils.ABPLogs
import databinding.AdsContainerBinding

/**
 * responsible to load and show the native ad
 */
object NativeAds {
    /**
     * To populate view with native ad data
     * @param nativeAd is the ads which has to be shown in the view
     * @param adView is ad view which is inflated through xml
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Asset views must be registered before setNativeAd so that the SDK tracks their clicks.
        adView.headlineView = adView.findViewById(R.id.adTitleTextview)
        adView.callToActionView = adView.findViewById(R.id.adActionTextView)
        adView.imageView = adView.findViewById(R.id.adImageview)
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.callToActionView as TextView).text = nativeAd.callToAction

        val images: List<NativeAd.Image> = nativeAd.images
        // Only the first image is shown. With no images the ImageView keeps its inflated content.
        if (images.isNotEmpty()) {
            (adView.imageView as ImageView).setImageDrawable(images[0].drawable)
        }
        // Called last, after all assets are registered and filled.
        adView.setNativeAd(nativeAd)
    }

    /**
     * To implement native ads
     * @param binding is used to accessing views of view container file
     * @param item is the data param which holds ad id to implement ads
     */
    fun implementNativeAds(binding: AdsContainerBinding, item: Data){
        // A null adsId is passed on as an empty string.
        val adLoader = AdLoader.Builder(binding.root.context, item.adsId ?: "")

        // Catches only errors raised while building or starting the load. They are printed, not
        // rethrown.
        try {
            adLoader.forNativeAd { nativeAd ->
                val view = LayoutInflater.from(binding.root.context)
                    .inflate(R.layout.item_ads_native_view, binding.root, false) as NativeAdView
                populateNativeAdView(nativeAd, view)
                view.tag = nativeAd
                // Clears the container first so that it holds only the latest ad.
                for (i in 0 until binding.adContainer.childCount) {
                    (binding.adContainer.getChildAt(i).tag as? NativeAd)?.destroy()
                }
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(view)
            }.withAdListener(object : AdListener() {

                // Failures are only logged. The container keeps whatever it showed before.
                @SuppressLint("MissingSuperCall")
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    ABPLogs.d("onAdFailedToLoad"," message = "+loadAdError.message)
                    ABPLogs.d("onAdFailedToLoad"," domain = "+loadAdError.domain)
                    ABPLogs.d("onAdFailedToLoad"," code = "+loadAdError.code)
                }
            })
                .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
                .loadAd(AdManagerAdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
