package com.gardania.starnews.hin.AbpNewDesign.newhome.model;

/**
 * The banner ad of a feed slot: its ad unit id, targeting tag and page url (the ad service is not rebuilt; loads report no fill).
 */
public class ABPLiveAdsModel {
    private String adsCode;
    private int adsWidth;
    private int adsHeight;
    private String adsId;
    private String customTag;
    private String contextUrl;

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

    public String getContextUrl() {
        return contextUrl;
    }

    public void setContextUrl(String contextUrl) {
        this.contextUrl = contextUrl;
    }

    public void setAdsCode(String adsCode) {
        this.adsCode = adsCode;
    }

    public void setAdsWidth(int adsWidth) {
        this.adsWidth = adsWidth;
    }

    public void setAdsHeight(int adsHeight) {
        this.adsHeight = adsHeight;
    }
}
