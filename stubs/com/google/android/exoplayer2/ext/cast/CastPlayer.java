/* Stand-in for ExoPlayer's cast extension (not served; casting needs a device, not rebuilt here): with no cast
 * device there is never a session, so it plays nothing and only keeps what it is told. */
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.framework.CastContext;
import java.util.List;

public class CastPlayer {
    private boolean playWhenReady;
    private MediaItem mediaItem;

    public CastPlayer(CastContext castContext) {
    }

    public void addListener(Player.Listener listener) {
    }

    public void removeListener(Player.Listener listener) {
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
    }

    public void setMediaItem(MediaItem mediaItem, long startPositionMs) {
        this.mediaItem = mediaItem;
    }

    public void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        this.mediaItem = mediaItems.get(startIndex);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void release() {
        mediaItem = null;
    }
}
