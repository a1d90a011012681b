package com.gardania.starnews.hin.exo;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * What {@link ExoPlayerManager} reports to its screen: rotation (with whether the full-screen button caused it),
 * player state, loading and errors. A screen implements the forms it needs; the rotation callbacks without the
 * flag get the rotations of a screen that does not ask how they came about.
 */
public interface ExoPlayerCallBack {

    default void onLandScape(boolean isButtonClick) {
        onLandScape();
    }

    default void onLandScape() {
    }

    default void onPortrait(boolean isButtonClick) {
        onPortrait();
    }

    default void onPortrait() {
    }

    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onPlayerError(ExoPlaybackException error) {
    }

    default void onError(Exception e) {
    }
}
