/* Stand-in for the YouTube Android Player API (not served): a player host, not rebuilt; initialization reports that the YouTube service is missing. */
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {
    void setVideo(String videoId);

    void release();
}
