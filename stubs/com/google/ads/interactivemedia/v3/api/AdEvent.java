/* Stand-in for the IMA SDK (ads are a service not rebuilt here): no ad is ever loaded. */
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public interface AdEvent {
    enum AdEventType {
        AD_BUFFERING, AD_PROGRESS, ALL_ADS_COMPLETED, CLICKED, COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED,
        LOADED, LOG, PAUSED, RESUMED, SKIPPED, STARTED, TAPPED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEventType getType();

    Ad getAd();

    Map<String, String> getAdData();
}
