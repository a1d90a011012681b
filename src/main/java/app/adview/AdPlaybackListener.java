package app.adview;

/**
 * Receives playback state changes of an ad.
 */
public interface AdPlaybackListener {

    /** Called when ad playback starts. */
    void onStart();

    /** Called when ad playback completes. */
    void onComplete();

    /** Called as the ad progresses. */
    void onPlaybackProgress(long currentMillis, long durationMillis);

    /** Called when the ad mute state changes. */
    void onMuteChanged(boolean muted);

    /** Called when the ad view visibility changes. */
    void onVisibilityChanged(boolean visible);
}
