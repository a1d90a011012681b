package app.adview;

import ads.model.VideoUrlSelector;

/**
 * The bitrate limit arrives as a String, so parse it before any numeric use.
 */
public interface AdResponseListener {

    /**
     * Called when an ad response is received.
     */
    void onAdResponse(VideoUrlSelector videoUrlSelector, String sspContent, String maxBitrate);
}
