package com.gardania.starnews.hin.AbpNewDesign.abpAds;

import android.view.View;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.activities.BaseActivity;

/** Loads the Colombia ad of a home row into its layout; the Colombia network is not rebuilt and fills nothing, so the row stays hidden. */
public class ColombiaAdsSingltonCopy {

    private static ColombiaAdsSingltonCopy instance;

    public static synchronized ColombiaAdsSingltonCopy getInstance() {
        if (instance == null) instance = new ColombiaAdsSingltonCopy();
        return instance;
    }

    public void initializeColombiaAds(BaseActivity activity, MyColombiaAdsStoreModel model, LinearLayout layout) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }
}
