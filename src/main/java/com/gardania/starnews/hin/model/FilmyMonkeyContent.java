package com.gardania.starnews.hin.model;

/**
 * An item of a film partner story's content.
 */
public class FilmyMonkeyContent {
    private String thumbnail_url;

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
