package com.gardania.starnews.hin.exo;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.gardania.starnews.hin.utils.ABPLogs;

/** The player listener of ExoPlayerManager: logs under the manager's tag, and hands a player error on as the player's own exception. */
public abstract class PlayerEventListener implements Player.Listener {

    private final String tag;

    protected PlayerEventListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        ABPLogs.getInstance().e(tag, "onPlayerError: ", error);
        if (error instanceof ExoPlaybackException) {
            onPlayerError((ExoPlaybackException) error);
        }
    }

    public void onPlayerError(ExoPlaybackException error) {
    }
}
