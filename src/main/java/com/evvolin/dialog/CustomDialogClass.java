/*
 * Plays a single stream URL full-screen inside a dialog, using an ExoPlayer. onCreate inflates the
 * layout, stretches the player view to fill it and starts playback. onStop releases the player and
 * sets the field to null, and onStart builds a new player from the same URL when it finds none.
 * Because onCreate runs before the first onStart, the first showing creates only one player.
 */
package com.evvolin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.gardania.starnews.hin.R;

public class CustomDialogClass extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Dialog dialog;
    public Button yes, no;
    private ExoPlayer player = null;
    StyledPlayerView playerView;
    String url;

    public CustomDialogClass(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // No case matches any id, so every click falls through to dismiss.
        switch (v.getId()) {
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.full_screen_item);

        playerView = (StyledPlayerView) findViewById(R.id.vid_player_view);
        // The cast requires the player view's parent in this layout to be a FrameLayout; with any
        // other parent it throws ClassCastException.
        FrameLayout.LayoutParams playerViewParam = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        playerViewParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
        playerViewParam.height = FrameLayout.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(playerViewParam);

        player = new ExoPlayer.Builder(activity).build();
        playerView.setPlayer(player);
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(url))
                .build();

        player.setMediaItem(mediaItem);
        player.prepare();
        // setPlayWhenReady(true) already starts playback once the player is prepared, and play()
        // has the same effect.
        player.setPlayWhenReady(true);
        player.play();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A dialog shown again after being dismissed gets a fresh player.
        if (player == null && playerView != null) {
            player = new ExoPlayer.Builder(activity).build();
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Detaching the view before release keeps it from holding a released player. Setting
            // the field to null is what lets onStart build a new one.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
