/* Stand-in for Google Mobile Ads' old native-ad formats (not served; ads are not rebuilt): no load ever delivers an ad. */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd extends com.google.android.gms.ads.nativead.NativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
