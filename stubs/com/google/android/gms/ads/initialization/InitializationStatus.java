/* Stand-in for Google Mobile Ads (not served; ads are a service not rebuilt here): the outcome of initialization. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
