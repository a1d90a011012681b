package com.gardania.starnews.hin.AbpNewDesign.newhome.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** A native ad slot of the new home: its ad unit, the tag that places it, and the ad once one loads (none do: ads are not rebuilt). */
public class ABPLiveNativeAdsModel {
    private String adsId;
    private String customTag;
    private UnifiedNativeAd unifiedNativeAd;

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }
}
