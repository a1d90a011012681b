/*
 * Holds one banner's url, title and thumbnail_url. title and thumbnail_url can be set, while url
 * has a getter only and no setter here.
 */
package com.gardania.starnews.hin.model;

/**
 * An engage banner of the home feed (title and thumbnail).
 */
public class Engage {
    private String url;
    private String title;
    private String thumbnail_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getUrl() {
        return url;
    }
}
