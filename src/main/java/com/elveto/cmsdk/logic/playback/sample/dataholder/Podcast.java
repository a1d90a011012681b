/*
 * Carries a clip's name and URL, and travels as a Parcelable. writeToParcel writes name and then
 * url, and the private Parcel constructor reads them back in that same order, so the two must
 * change together.
 */
package com.elveto.cmsdk.logic.playback.sample.dataholder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio clip given by its URL, such as the audio of a rich push message.
 */
public class Podcast implements Playable {

    private String name;
    private String url;

    public Podcast() {
    }

    private Podcast(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getName() {
        // Falls back to the URL. With name null and url "clip.mp3", the result is "clip.mp3"; when
        // both are null it is null.
        return name != null ? name : url;
    }

    @Override
    public String getURL() {
        return url;
    }

    /**
     * Nothing to do when playback ends.
     */
    @Override
    public void onCompletedPlaying() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(url);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<Podcast> CREATOR = new Parcelable.Creator<Podcast>() {
        public Podcast createFromParcel(Parcel in) {
            return new Podcast(in);
        }

        public Podcast[] newArray(int size) {
            return new Podcast[size];
        }
    };
}
