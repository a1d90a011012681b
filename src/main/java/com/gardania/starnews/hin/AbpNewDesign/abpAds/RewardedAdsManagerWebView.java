package com.gardania.starnews.hin.AbpNewDesign.abpAds;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Keeps the rewarded ad that the game banner's web view shows before the game. Ads are not rebuilt
 * (see the Google Mobile Ads stand-in): none loads, so there is never one to show.
 */
public class RewardedAdsManagerWebView {

    private static final RewardedAdsManagerWebView INSTANCE = new RewardedAdsManagerWebView();
    private RewardedAd rewardedAd;
    private boolean adDisplayed;

    public static RewardedAdsManagerWebView getAdsManagerObject() {
        return INSTANCE;
    }

    /** Asks for a rewarded ad for activity's screen. */
    public void loadRewardedAds(Activity activity) {
        adDisplayed = false;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public boolean isAdDisplayed() {
        return adDisplayed;
    }

    public void setAdDisplayed(boolean adDisplayed) {
        this.adDisplayed = adDisplayed;
    }

    /** Shows the loaded ad, if there is one; the listener hears of the reward. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (rewardedAd != null) {
            rewardedAd.show(activity, listener);
            adDisplayed = true;
        }
    }
}
