package com.gardania.starnews.hin.listener;

import com.google.android.youtube.player.YouTubePlayer;

/** A YouTube player's state listener for callers that want only onLoaded and onError. */
public abstract class YTPStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

    @Override
    public void onLoading() {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoEnded() {
    }
}
