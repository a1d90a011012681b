/*
 * Declares the events the live PlayerManager reports to the host app through one static callback
 * set with setExoPlayerCallBack.
 */
package com.evvolin.livemidroll.callbacks;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Player, ad and cast events that the live player reports to the app.
 */
public interface VidExoPlayerCallBack {
    void onLandScape();

    void onPortrait();

    /**
     * Receives whole seconds played since the previous report, at most 10 per call.
     */
    void getPlayerPlayedDuration(long duration);

    void onPreRollAdStarted(Ad ad);

    void onPreRollAdCompleted();

    void onPreRollAdSkipped();

    void onMidRollAdStarted(Ad ad);

    void onMidRollAdCompleted();

    void onMidRollAdSkipped();

    /**
     * playWhenReady is true only in STATE_READY; the state is a name such as "STATE_BUFFERING", or
     * empty for an unlisted state.
     */
    void onPlayerStateChanged(boolean playWhenReady, String playbackState);

    void onCastingStarted();

    void onCastingEnded();

    void onPlayerAdPlay();

    void onPlayerAdPause();

    void onPlayerPlay();

    void onPlayerPause();

    void onError(Exception e);

    void onPlayerError(PlaybackException e);

    void onGettingCUEOUT(boolean cueOut);
}
