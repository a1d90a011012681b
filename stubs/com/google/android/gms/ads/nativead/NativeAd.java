/* Stand-in for Google Mobile Ads' native ad (not served; ads are not rebuilt): no load ever delivers one. */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
