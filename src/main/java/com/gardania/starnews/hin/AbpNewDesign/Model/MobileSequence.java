/*
 * Holds the id, title, slug and image URLs of one slider show.
 */
package com.gardania.starnews.hin.AbpNewDesign.Model;

/** One show of the uncut slider, as the video page reads it. */
public class MobileSequence {

    private String id;
    private String title;
    private String slug;
    private String thumbnail_url;
    private String app_banner_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getApp_banner_url() {
        // app_banner_url has no setter, so it is filled only by code that writes the field
        // directly, such as a reflection-based JSON parser.
        return app_banner_url;
    }
}
