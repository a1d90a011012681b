package com.gardania.starnews.hin.util.adhelper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.til.colombia.android.service.Item;
import com.til.colombia.android.service.ItemResponse;

import java.util.ArrayList;

/**
 * Puts the Colombia ad network's content and carousel ads into a feed's ad slot. The network is
 * not rebuilt here (see the stand-in com.til.colombia): a request delivers nothing, so the slot
 * stays empty and hidden, and the listener is never called.
 */
public class ColombiaAdController {

    /** Gets the ads the network delivered for a slot: content items or a carousel. */
    public interface ColombiaAdListener {
        void setOnContentAd(Activity activity, View colombiaRoot, LinearLayout colombiaAdLinearLayout, ArrayList<Item> itemList);

        void setOnCarousel(Activity activity, View colombiaRoot, LinearLayout colombiaAdLinearLayout, ItemResponse itemResponse);
    }

    private ColombiaAdListener listener;

    /** Asks the network for the ad adId of section sectionId, for the slot at position. */
    public void initializeColombia(Activity activity, View colombiaRoot, LinearLayout colombiaAdLinearLayout, long adId,
                                   int position, String sectionId, ColombiaAdListener listener) {
        this.listener = listener;
        resetLinerLayout(colombiaAdLinearLayout);
    }

    /** Shows content ads in the slot; with none, the slot stays hidden. */
    public void setContentAd(Activity activity, LinearLayout colombiaAdLinearLayout, ArrayList<Item> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            resetLinerLayout(colombiaAdLinearLayout);
        }
    }

    /** Shows a carousel ad in the slot; with none, the slot stays hidden. */
    public void setCarousel(Activity activity, LinearLayout colombiaAdLinearLayout, ItemResponse itemResponse) {
        if (itemResponse == null) {
            resetLinerLayout(colombiaAdLinearLayout);
        }
    }

    /** Shows content ads as a grid in the list; with none, the list is hidden. */
    public void setColombiaGridAdView(Activity activity, RecyclerView recyclerView, ArrayList<Item> itemList) {
        if (recyclerView != null && (itemList == null || itemList.isEmpty())) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /** Empties and hides an ad slot. */
    public void resetLinerLayout(LinearLayout colombiaAdLinearLayout) {
        if (colombiaAdLinearLayout != null) {
            colombiaAdLinearLayout.removeAllViews();
            colombiaAdLinearLayout.setVisibility(View.GONE);
        }
    }

    public void onDestroyColombiaAdManager() {
        listener = null;
    }
}
