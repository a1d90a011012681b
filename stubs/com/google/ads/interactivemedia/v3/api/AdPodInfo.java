/* Stand-in for the IMA SDK (ads are a service not rebuilt here): no ad is ever loaded. */
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getTotalAds();
}
