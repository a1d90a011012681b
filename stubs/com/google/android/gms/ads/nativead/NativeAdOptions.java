/* Stand-in for Google Mobile Ads' native ad options (not served; ads are not rebuilt): nothing to set. */
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
