/*
 * Holds one photo gallery's details as read-only values: id, title, site link, section names,
 * time, kind, a large thumbnail, an image count and the images themselves as FeaturedNews entries.
 * The class has no setters, so each field keeps what it held when the object was built, and a
 * getter returns null (or 0 for the count) for any value that never arrived.
 */
package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/** A gallery: its title, site link, section, time, kind, its large thumbnail and its images (as stories, one an image). */
public class ImageGalleryDetailModel {
    private String id;
    private String title;
    private String website_url;
    private String section_name_english;
    /**
     * The count is held apart from gallery_images_det, and nothing in this class checks it against
     * the list's size, so the two can differ.
     */
    private int gallery_images_count;
    private ArrayList<FeaturedNews> gallery_images_det;
    private String thumbnail_large;
    private String time;
    private String section;
    private String news_type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public String getSection_name_english() {
        return section_name_english;
    }

    public int getGallery_images_count() {
        return gallery_images_count;
    }

    public ArrayList<FeaturedNews> getGallery_images_det() {
        return gallery_images_det;
    }

    public String getThumbnail_large() {
        return thumbnail_large;
    }

    public String getTime() {
        return time;
    }

    public String getSection() {
        return section;
    }

    public String getNews_type() {
        return news_type;
    }
}
