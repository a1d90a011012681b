/*
 * Plays a rich push message's video from its link URI in a VideoView with a MediaController, with
 * the message subtitle shown below. onActivityCreated sets the path and listeners. Playback starts
 * once the player is prepared, and the progress bar shown until then is hidden on prepare or on
 * error. Progress is reported to CMSDKManager with duration and position when playback completes
 * and when the fragment pauses mid-play. Configuration changes switch between a landscape layout
 * that fills the parent and a fixed portrait size of 400 by 200 dp.
 */
package com.elveto.cmsdk.push.fragments;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.gardania.starnews.hin.R;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdk.push.RichPushMessage;

/**
 * Mini video player.
 */
public class VideoMessageFragment extends BaseMessageFragment {

    private static final String TAG = "VideoMessageFragment";

    private VideoView videoView;
    private ProgressBar progressBar;
    /**
     * Container the media controller is anchored to.
     */
    private RelativeLayout videoBox;

    /**
     * Holds the subtitle; hidden in landscape and shown again in portrait.
     */
    private TextView mMessageSubtitle;

    public static VideoMessageFragment newInstance(RichPushMessage contentItem) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, contentItem);
        VideoMessageFragment fragment = new VideoMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        videoView = (VideoView) rootView.findViewById(R.id.inbox_video_player);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        videoBox = (RelativeLayout) rootView.findViewById(R.id.video_box);

        mMessageSubtitle = (TextView) rootView.findViewById(R.id.message_body);

        return rootView;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected int layoutToInflate() {
        return R.layout.v3_message_video_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (contentItem == null) {
            return;
        }

        // The subtitle is set once here; onRefresh leaves it unchanged.
        mMessageSubtitle.setText(contentItem.getSubtitle());

        // Stays visible until onPrepared or onError hides it.
        progressBar.setVisibility(View.VISIBLE);

        videoView.setVideoPath(contentItem.getLinkUri());
        // The controller is created with the activity, so this needs the fragment attached; its
        // bar is anchored to videoBox.
        MediaController mediaController = new MediaController(getLifecycleActivity());
        mediaController.setAnchorView(videoBox);

        videoView.setMediaController(mediaController);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                // Playback starts on its own as soon as the player is prepared.
                videoView.start();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                // Returning false leaves the error unconsumed, so VideoView's own error handling
                // still runs.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reports the total duration and the position reached; for a clip played to its
                // end the position is at or near the duration.
                if (contentItem != null) {
                    CMSDKManager.getInstance().onRichPushMessagePlayed(contentItem,
                                                                           mp.getDuration(), mp.getCurrentPosition());
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (contentItem != null) {
            // Runs before super.onPause while the player may still be playing: a video playing at
            // 12000 ms reports its duration with 12000; a video already paused, or at position 0,
            // reports nothing.
            long playhead = videoView.getCurrentPosition();
            if (playhead > 0 && videoView.isPlaying()) {
                CMSDKManager.getInstance().onRichPushMessagePlayed(contentItem,
                                                                       videoView.getDuration(), playhead);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setLandscapeView() {
        // GONE rather than INVISIBLE frees their space so the video can take the whole parent.
        mButton.setVisibility(View.GONE);
        mMessageSubtitle.setVisibility(View.GONE);
        // New params aligned to all four parent edges replace the portrait size.
        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                              ViewGroup.LayoutParams.MATCH_PARENT);
        videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        videoView.setLayoutParams(videoLayoutParams);

    }

    public void setPortraitView() {
        // Same rule as the base onResume: the button shows only when the message has an action
        // name, otherwise it keeps its space as INVISIBLE.
        int buttonVisibility = View.INVISIBLE;
        // Requires contentItem and the activity to be set.
        if (!TextUtils.isEmpty(contentItem.getActionName())) {
            buttonVisibility = View.VISIBLE;
        }
        mButton.setVisibility(buttonVisibility);

        mMessageSubtitle.setVisibility(View.VISIBLE);

        // dp to pixels, with 0.5 added to round: at density 2.0 the width is 400*2+0.5 = 800.5,
        // giving 800 px, and the height is 400 px.
        final float scale = getLifecycleActivity().getResources().getDisplayMetrics().density;
        int width = (int) ((400 * scale) + 0.5f);
        int height = (int) ((200 * scale) + 0.5f);
        // Fresh params with no alignment rules, replacing those set by setLandscapeView.
        RelativeLayout.LayoutParams videoLayoutParams =
                new RelativeLayout.LayoutParams(width, height);
        videoView.setLayoutParams(videoLayoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reached only when the hosting activity is kept across the change rather than recreated;
        // orientations other than landscape and portrait leave the layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeView();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitView();
        }
    }

}
