package com.gardania.starnews.hin.AbpNewDesign.abpAds;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveNativeAdsModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderEmptyView;
import com.gardania.starnews.hin.activities.BaseActivity;

/** Loads the home's native ads; Google Mobile Ads is not rebuilt and delivers none, so the row stays hidden. */
public class AbpNativeAdsSingleton {

    private static AbpNativeAdsSingleton instance;

    public static synchronized AbpNativeAdsSingleton getInstance() {
        if (instance == null) instance = new AbpNativeAdsSingleton();
        return instance;
    }

    /** Asks for the model's native ad; no ad is delivered, so the holder is never called back and its row stays hidden. */
    public void loadNativeAdsWorkerThread(ViewHolderEmptyView viewHolder, BaseActivity activity, ABPLiveNativeAdsModel model, boolean isRefresh) {
    }

    /** Shows a loaded ad's assets in its view: the stand-in's ad has none, so the view is left as inflated. */
    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
    }
}
