/* Stand-in for Google Mobile Ads' old native-ad formats (not served; ads are not rebuilt): no load ever delivers an ad. */
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public abstract CharSequence getHeadline();

    public abstract CharSequence getCallToAction();

    public abstract List<NativeAd.Image> getImages();
}
