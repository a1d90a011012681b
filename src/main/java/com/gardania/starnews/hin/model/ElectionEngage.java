/*
 * Plain holder for one engage card. Each field has a getter and setter with no checks, and the
 * card's text, image and link are Strings passed through as given.
 */
package com.gardania.starnews.hin.model;

/**
 * An election or section engage card: its text, image, link and the place it takes in a section's list.
 */
public class ElectionEngage {
    private String title;
    private String description;
    private String thumbnail_url;
    private String url;
    /**
     * position is a primitive int, so a card without one reads as 0; the class does not check it
     * against the length of the list the card goes into.
     */
    private int position;
    private String section_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }
}
