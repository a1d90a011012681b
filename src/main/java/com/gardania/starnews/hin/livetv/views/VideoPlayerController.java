package com.gardania.starnews.hin.livetv.views;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Drives the live TV player: plays the content and asks for pre-roll and mid-roll ads by their ad
 * tag. No ad SDK serves ads here, so an ad request leaves the content playing and counts as the
 * end of an interval.
 */
public class VideoPlayerController {

    public interface OnLiveTvStartListener {
        void hideProgressBar();
    }

    private final VideoPlayerWithAdPlayback mPlayer;
    private final View mPlayPauseToggle;
    private OnLiveTvStartListener mStartListener;
    private String mContentUrl;

    public VideoPlayerController(Activity activity, VideoPlayerWithAdPlayback player, View playPauseToggle,
            String preRollAdTag, String contentUrl, OnLiveTvStartListener startListener) {
        mPlayer = player;
        mPlayPauseToggle = playPauseToggle;
        mContentUrl = contentUrl;
        mStartListener = startListener;
        mPlayPauseToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.getVideoView().isPlaying()) {
                    mPlayer.getVideoView().pause();
                } else {
                    mPlayer.getVideoView().start();
                }
            }
        });
    }

    /** Starts the content; the progress bar goes when it is ready to play. */
    public void setContentVideo(String url) {
        mContentUrl = url;
        mPlayer.playContent(url, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mStartListener != null) {
                    mStartListener.hideProgressBar();
                }
            }
        });
    }

    /** Asks for a mid-roll ad; with no ad to play, the next interval starts at once. */
    public void requestAds(String adTagUrl) {
        mPlayer.onIntervalComplete();
    }

    public void savePosition() {
        mPlayer.savePosition();
    }

    public void restorePosition() {
        mPlayer.restorePosition();
    }

    public void onDetachOfImaFragment() {
        mPlayer.stopContentForAdPlayback();
        mStartListener = null;
    }
}
