/*
 * Writes each Criteo banner event the SDK reports to the shared ABPLogs instance, covering
 * request, fetch, display, no-ad, click, failed and filtered requests. Every message is built as
 * tag, then the event name, then the Criteo.ADType, and is logged under TAG. The listener keeps no
 * state beyond its two strings and does nothing besides logging.
 */
package com.gardania.starnews.hin.listener;

import com.criteo.Criteo;
import com.gardania.starnews.hin.utils.ABPLogs;

/**
 * This listener is use for stuff which happend while display criteo banner ad
 */

public class CriteoBannerAdListener implements Criteo.OnCriteoAdListener {
    private String TAG;
    private String tag;

    /**
     * Both strings are stored as given; a null tag prints as the text null at the start of each
     * message, through string concatenation.
     */
    public CriteoBannerAdListener(String TAG, String tag) {
        this.TAG = TAG;
        this.tag = tag;
    }

    @Override
    public void onAdRequest(Criteo.ADType adType) {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdRequest adType " + adType);

    }

    @Override
    public void onAdFetched(Criteo.ADType adType) {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdFetched adType " + adType);

    }

    @Override
    public void onAdDisplayNoAd(Criteo.ADType adType) {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdDisplayNoAd adType " + adType);

    }

    @Override
    public void onAdDisplayed(Criteo.ADType adType) {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdDisplayed adType " + adType);

    }

    @Override
    public void onAdClicked(Criteo.ADType adType) {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdClicked adType " + adType);

    }

    @Override
    public void onAdRequestFailed(Criteo.ADType adType) {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdRequestFailed adType " + adType);

    }

    @Override
    public void onAdRequestFiltered(Criteo.ADType adType) {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdRequestFiltered adType " + adType);

    }
}
