package com.gardania.starnews.hin.AbpNewDesign.abpAds;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.gardania.starnews.hin.activities.BaseActivity;

/** The Colombia ad a banner falls back to; the Colombia network is not rebuilt and fills nothing, so the slot stays hidden. */
public class ColombiaAdsSingltonFallback {

    private static ColombiaAdsSingltonFallback instance;

    public static synchronized ColombiaAdsSingltonFallback getInstance() {
        if (instance == null) instance = new ColombiaAdsSingltonFallback();
        return instance;
    }

    public void initializeColombiaAds(BaseActivity activity, MyColombiaAdsStoreModel model, LinearLayout layout, CardView cardView) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
        if (cardView != null) cardView.setVisibility(View.GONE);
    }
}
