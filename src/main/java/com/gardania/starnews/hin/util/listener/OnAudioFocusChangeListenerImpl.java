package com.gardania.starnews.hin.util.listener;

import android.content.Context;
import android.media.AudioManager;

/**
 * The audio focus listener a video screen hands to {@code Util.stopBGMusic}: holding the focus stops other apps' music
 * while the video plays; once the focus is lost for good, the request is given back.
 */
public class OnAudioFocusChangeListenerImpl implements AudioManager.OnAudioFocusChangeListener {

    private final Context context;

    public OnAudioFocusChangeListenerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) audioManager.abandonAudioFocus(this);
        }
    }
}
