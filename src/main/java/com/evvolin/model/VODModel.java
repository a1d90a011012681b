/*
 * Holds one playlist entry's video URL, title and thumbnail URL. They are set once in the
 * constructor and only read after that.
 */
package com.evvolin.model;

/**
 * One video of a VOD playlist.
 */
public class VODModel {
    private String videoUrl;
    private String title;
    private String thumnailUrl;

    public VODModel(String videoUrl, String title, String thumnailUrl) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.thumnailUrl = thumnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumnailUrl() {
        return thumnailUrl;
    }
}
