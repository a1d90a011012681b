/*
 * Plays a live audio stream through one MediaPlayer kept in mediaPlayer, and switches two views
 * between full screen and a remembered portrait height. implementAudioPlayer releases any earlier
 * player, prepares the new one asynchronously and starts it once it is ready. Pause, resume and
 * stop act on whatever player is current and do nothing while it is null. setAudioLayoutHeight and
 * setCardViewParam share resize, and each keeps its own portrait height in a field, so a switch
 * from landscape back to portrait restores that view's height.
 */
package com.gardania.starnews.hin.AbpNewDesign.livetv;

import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.gardania.starnews.hin.utils.ABPLogs;

import java.io.IOException;

/**
 * Live TV's audio-only mode: plays the channel's live audio stream, and sizes the audio panel and the top card for
 * the screen's orientation (full screen in landscape, their laid-out size in portrait).
 */
class LiveTVmediaPlayer {

    private static final String TAG = "LiveTVmediaPlayer";

    private final ActivityLiveTv2 activity;
    MediaPlayer mediaPlayer;
    /**
     * These are the heights restored in portrait; they stay WRAP_CONTENT until a landscape call
     * records the view's real height, so a portrait call before any landscape one sets
     * WRAP_CONTENT.
     */
    private int portraitAudioHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int portraitCardHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    LiveTVmediaPlayer(ActivityLiveTv2 activity) {
        this.activity = activity;
    }

    /** Starts the live audio at url; the panel shows while it plays. */
    void implementAudioPlayer(LinearLayout audioLayout, String url) {
        // Releasing first keeps at most one player alive across repeated calls, and a null or
        // empty url therefore just stops playback.
        stopAudioPlayer();
        if (url == null || url.isEmpty()) return;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once, so start waits for the prepared callback rather than
            // following prepareAsync directly.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            ABPLogs.getInstance().e(TAG, "implementAudioPlayer: ", e);
            // On a bad source the half-built player is released and nulled, so later pause and
            // resume calls find no player and do nothing.
            stopAudioPlayer();
        }
        setAudioLayoutHeight(audioLayout, activity.getResources().getConfiguration().orientation);
    }

    void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    void resumeMediaPlayer() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) mediaPlayer.start();
    }

    void stopAudioPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    void setAudioLayoutHeight(LinearLayout audioLayout, int orientation) {
        portraitAudioHeight = resize(audioLayout, orientation, portraitAudioHeight);
    }

    void setCardViewParam(CardView cardView, int orientation) {
        portraitCardHeight = resize(cardView, orientation, portraitCardHeight);
    }

    /** Full screen in landscape, the portrait height otherwise; returns the portrait height to keep. */
    private static int resize(ViewGroup view, int orientation, int portraitHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return portraitHeight;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: a 400px view turned to landscape stores 400 and becomes MATCH_PARENT; a
            // second landscape call sees MATCH_PARENT and keeps 400; the next portrait call sets
            // 400 back.
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) portraitHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = portraitHeight;
        }
        view.setLayoutParams(params);
        return portraitHeight;
    }
}
