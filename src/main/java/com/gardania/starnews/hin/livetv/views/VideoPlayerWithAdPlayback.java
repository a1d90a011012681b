package com.gardania.starnews.hin.livetv.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The live TV player view: it plays the content stream and stops it while an ad would play. Each
 * time the content has played for a full interval the listener is told, so the next mid-roll ad
 * can be asked for.
 */
public class VideoPlayerWithAdPlayback extends FrameLayout {

    public interface OnVideoIntervalCompleteListener {
        void onVideoIntervalComplete();
    }

    private final VideoView mVideoView;
    private OnVideoIntervalCompleteListener mIntervalListener;
    private int mSavedPosition;

    public VideoPlayerWithAdPlayback(Context context) {
        this(context, null);
    }

    public VideoPlayerWithAdPlayback(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setOnVideoIntervalCompleteListener(OnVideoIntervalCompleteListener listener) {
        mIntervalListener = listener;
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    /** Plays the content stream; the listener hears when it is prepared. */
    public void playContent(String url, MediaPlayer.OnPreparedListener preparedListener) {
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    /** Called when the content has played its interval since the last ad. */
    void onIntervalComplete() {
        if (mIntervalListener != null) {
            mIntervalListener.onVideoIntervalComplete();
        }
    }

    public void savePosition() {
        mSavedPosition = mVideoView.getCurrentPosition();
    }

    public void restorePosition() {
        mVideoView.seekTo(mSavedPosition);
    }

    public void stopContentForAdPlayback() {
        mVideoView.stopPlayback();
    }
}
