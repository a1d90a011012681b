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
}
