/*
 * Forwards an ad's load outcome to a BaseFragment.AdLoadListener. A successful load goes to
 * onAdLoaded, and a failure goes to onAdLoadFailed whatever its error code.
 */
package com.gardania.starnews.hin.common.utils;

import com.google.android.gms.ads.AdListener;
import com.gardania.starnews.hin.common.ui.BaseFragment;

/**
 * Hands the outcome of a DFP banner or interstitial load on to the screen's AdLoadListener.
 */
public class DFPAdListner extends AdListener {

    private final BaseFragment.AdLoadListener mListener;
    /**
     * Tells a banner from an interstitial only through isBanner; the callbacks behave the same for
     * both.
     */
    private final boolean mIsBanner;

    public DFPAdListner(BaseFragment.AdLoadListener listener, boolean isBanner) {
        mListener = listener;
        mIsBanner = isBanner;
    }

    public boolean isBanner() {
        return mIsBanner;
    }

    @Override
    public void onAdLoaded() {
        // A null listener makes both callbacks do nothing.
        if (mListener != null) {
            mListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (mListener != null) {
            mListener.onAdLoadFailed();
        }
    }
}
