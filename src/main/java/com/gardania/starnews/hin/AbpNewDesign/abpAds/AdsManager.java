package com.gardania.starnews.hin.AbpNewDesign.abpAds;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/** The app-wide state of the interstitial shown on opening: whether it was asked for and has loaded. */
public final class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    public boolean adRequestStatusFlag;
    public boolean adLoadedStatusFlag;
    public AdManagerAdView adView;

    private AdsManager() {
    }

    public static AdsManager getAdsManagerObject() {
        return INSTANCE;
    }
}
