/* Stand-in for Google Mobile Ads (not served; ads are a service not rebuilt here): told when initialization is over. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
