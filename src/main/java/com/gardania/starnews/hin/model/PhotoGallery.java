/*
 * Models one photo gallery row of the home feed, or an ad slot between galleries when isAdview is
 * set. Most fields have setters so entries can be built or changed in code; section and
 * section_url have getters only.
 */
package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/**
 * A photo gallery of the home feed; isAdview marks the ad slot put between galleries.
 */
public class PhotoGallery {
    private String section_url;
    private String section;
    private String id;
    private String title;
    private String url;
    private String thumbnail_image_url;
    private String news_type;
    /**
     * noOfImages (a String) and noofimages (an int) are separate fields with separate accessors.
     * Nothing here keeps them in step, so read the one the data source fills.
     */
    private String noOfImages;
    private int noofimages;
    /**
     * Not initialised here, so it is null, not empty, until set.
     */
    private ArrayList<String> top_gallery_images;
    /**
     * Defaults to false, so an entry is a normal gallery unless setIsAdview(true) is called. An ad
     * entry can leave every gallery field null.
     */
    private boolean isAdview;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail_image_url() {
        return thumbnail_image_url;
    }

    public void setThumbnail_image_url(String thumbnail_image_url) {
        this.thumbnail_image_url = thumbnail_image_url;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getNoOfImages() {
        return noOfImages;
    }

    public void setNoOfImages(String noOfImages) {
        this.noOfImages = noOfImages;
    }

    public int getNoofimages() {
        return noofimages;
    }

    public void setNoofimages(int noofimages) {
        this.noofimages = noofimages;
    }

    public ArrayList<String> getTop_gallery_images() {
        return top_gallery_images;
    }

    public void setTop_gallery_images(ArrayList<String> top_gallery_images) {
        this.top_gallery_images = top_gallery_images;
    }

    public boolean isAdview() {
        return isAdview;
    }

    public void setIsAdview(boolean isAdview) {
        this.isAdview = isAdview;
    }

    public String getSection() {
        return section;
    }

    public String getSection_url() {
        return section_url;
    }
}
