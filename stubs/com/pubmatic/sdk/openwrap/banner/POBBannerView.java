/* Stand-in for the PubMatic OpenWrap SDK (not served; ads are not rebuilt): a banner load fails with no ads. */
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;

/**
 * Ignores its constructor arguments; loadAd fails with NO_ADS_AVAILABLE before returning, whereas
 * OpenWrap fetches ads and answers later.
 */
public class POBBannerView extends FrameLayout {

    public abstract static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {
        }

        public void onAdFailed(POBBannerView view, POBError error) {
        }
    }

    private POBBannerViewListener listener;

    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId, DFPBannerEventHandler eventHandler) {
        super(context);
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdFailed(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
        }
    }
}
