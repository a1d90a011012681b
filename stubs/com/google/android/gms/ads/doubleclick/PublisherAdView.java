/* Stand-in for Google Mobile Ads (DFP; not served): loads no ad and reports no fill. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private AdListener mListener;
    private String mAdUnitId;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    private AdSize mAdSize;

    public void setAdSizes(AdSize... sizes) {
        mAdSize = sizes.length > 0 ? sizes[0] : null;
    }

    /** The first size asked for (no creative ever loads). */
    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * The no-fill failure reaches the listener at once, on the caller's thread and before loadAd
     * returns, whereas the real SDK calls the listener back later.
     */
    public void loadAd(PublisherAdRequest request) {
        if (mListener != null) {
            mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mListener = null;
    }
}
