/*
 * Declares the events a VOD player reports to the host app. Unlike the live interface, it has
 * loading, end-of-video and replay events, and no mid-roll or cue events.
 */
package com.evvolin.livemidroll.callbacks;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Player, ad and cast events that the VOD player reports to the app.
 */
public interface VodExoPlayerCallBack {
    void onLandScape();

    void onPortrait();

    void onLoadingChanged(boolean isLoading);

    void onPlayerStateChanged(boolean playWhenReady, String playbackState);

    void onCurrentVideoEnds();

    void onReplay();

    void onPreRollAdStarted(Ad ad);

    void onPreRollAdCompleted();

    void onCastingStarted();

    void onCastingEnded();

    void onPlayerAdPlay();

    void onPlayerAdPause();

    void onPlayerPlay();

    void onPlayerPause();

    void onError(Exception e);

    void onPlayerError(PlaybackException e);
}
