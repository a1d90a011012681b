package com.elveto.cmsdk.logic.playback.sample.dataholder;

import android.os.Parcelable;

/**
 * Something the sample player can play: a name and the URL of its audio.
 */
public interface Playable extends Parcelable {

    String getName();

    String getURL();

    /** Called on the player's thread when playback reached the end. */
    void onCompletedPlaying();
}
