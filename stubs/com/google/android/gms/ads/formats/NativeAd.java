/* Stand-in for Google Mobile Ads' old native-ad formats (not served; ads are not rebuilt): no load ever delivers an ad. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
