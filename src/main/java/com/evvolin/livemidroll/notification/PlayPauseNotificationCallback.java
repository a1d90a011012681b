package com.evvolin.livemidroll.notification;

/**
 * Told when the audio notification's play/pause action is used.
 */
public interface PlayPauseNotificationCallback {
    void onLiveTVAudioPause();

    void onLiveTVAudioPlay();
}
