/* Stand-in for the PubMatic OpenWrap SDK (not served; ads are not rebuilt): a banner load fails with no ads. */
package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.pubmatic.sdk.openwrap.core.POBBid;

public class DFPBannerEventHandler {

    public interface DFPConfigListener {
        void configure(AdManagerAdView adView, AdManagerAdRequest.Builder requestBuilder, POBBid bid);
    }

    public DFPBannerEventHandler(Context context, String adUnitId, AdSize... sizes) {
    }

    public void setConfigListener(DFPConfigListener listener) {
    }
}
