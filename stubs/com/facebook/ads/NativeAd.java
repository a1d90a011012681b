/* Stand-in for the Facebook Audience Network SDK (not served): loads no ad and reports no fill. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {

    public static class Image {
        private final String mUrl;

        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    private AdListener mListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /** No ad network here: every load ends in no fill. */
    @Override
    public void loadAd() {
        if (mListener != null) {
            mListener.onError(this, AdError.NO_FILL);
        }
    }

    @Override
    public void destroy() {
        mListener = null;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }
}
