package app.adview;

import com.galsavik.jioads.adinterfaces.JioAdView;

/**
 * Receives ad events and results, and exposes the ad type.
 */
public interface AdEventListener2 {
    void onAdPaused();

    void onAdSkipped();

    JioAdView.AD_TYPE getAdType();

    void onAdResult(boolean state,String fcError,String statusCode);

    void onAdReady();

    void onAdEnded();

    void onAdClicked();

    /**
     * Duration comes before playback position here, the reverse of
     * AdPlaybackListener.onPlaybackProgress.
     */
    void onAdProgress(long videoDurationMsec, long playbackDurationMillis);

    void onAdMuted(boolean volume);

    void onAdDismissed();
}
