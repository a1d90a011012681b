/*
 * Writes each banner ad lifecycle callback from the Google Mobile Ads AdListener to the shared
 * ABPLogs instance, with the caller's tag at the start of every message. The class is abstract, so
 * callers subclass it and may override any callback. The two overloads taking a PublisherAdView
 * are not SDK callbacks, so they run only when other code calls them directly.
 */
package com.gardania.starnews.hin.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;

/**
 * custom listener
 * this class is overridding which use for to get success listeners for display banner
 */
public abstract class BannerAdsListener extends AdListener {

    private String TAG;
    private String tag;

    /**
     * TAG is the log tag passed to ABPLogs, while tag is text placed before the event name in each
     * message.
     */
    public BannerAdsListener(String TAG, String tag) {
        this.TAG = TAG;
        this.tag = tag;
    }

    @Override
    public void onAdClosed() {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is turned into text by Util.printErrorPublisherAdView and joined straight
        // after the event name, with no separator added here.
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdFailedToLoad" + Util.printErrorPublisherAdView(errorCode));

    }

    @Override
    public void onAdLeftApplication() {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdLeftApplication");

    }

    @Override
    public void onAdOpened() {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdOpened");

    }

    @Override
    public void onAdLoaded() {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdLoaded");
    }

    public void onAdFailedToLoad(PublisherAdView publisherAdView,int errorCode) {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdFailedToLoad mPublisherAdView ");
    }

    public void onAdLoaded(PublisherAdView publisherAdView) {
        ABPLogs.getInstance().ad(TAG, tag + " Banner onAdLoaded mPublisherAdView ");
    }
}
