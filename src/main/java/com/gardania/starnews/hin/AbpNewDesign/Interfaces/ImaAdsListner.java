package com.gardania.starnews.hin.AbpNewDesign.Interfaces;

import com.google.ads.interactivemedia.v3.api.AdEvent;

/** What {@code ExoPlayerManager} reports of the video's IMA ad breaks. */
public interface ImaAdsListner {

    void onAdLoadError(String adsErrorString);

    void onAdStarted(AdEvent adEvent);

    void onMidrollAdStarted(AdEvent adEvent);

    void onAdCompleted();

    void onAdSkipped();
}
