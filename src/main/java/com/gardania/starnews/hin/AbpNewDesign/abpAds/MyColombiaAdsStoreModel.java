package com.gardania.starnews.hin.AbpNewDesign.abpAds;

import com.gardania.starnews.hin.model.ColombiaAdIdModel;

/** The selected channel's Colombia ad ids (as the config gives them), with the ad id a slot asks for. */
public class MyColombiaAdsStoreModel extends ColombiaAdIdModel {
    private long colombiaAdsID;

    public long getColombiaAdsID() {
        return colombiaAdsID;
    }

    public void setColombiaAdsID(long colombiaAdsID) {
        this.colombiaAdsID = colombiaAdsID;
    }
}
