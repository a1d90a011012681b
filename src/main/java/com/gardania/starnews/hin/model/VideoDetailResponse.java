/*
 * Holds one video story that JsonParsing.parseVideoDetail reads with Gson from the reply's "media"
 * object, or from the reply itself when there is no such object. Each field is filled only when a
 * key has exactly its name. After parsing, only the title and the post URL can be changed.
 */
package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/** A video story as the media feed gives it ("media"): its ids, categories, titles, links, picture, times and length in seconds. */
public class VideoDetailResponse {
    private String id;
    private String abpvodcms_video_id;
    /**
     * This is null when the entry has no catId key, so callers must check it before going through
     * it.
     */
    private ArrayList<String> catId;
    private String title;
    private String post_url;
    private String website_url;
    private String thumbnail;
    private String time;
    /**
     * Because this is a primitive int, a missing or unmatched key reads as 0, never null.
     */
    private int duration;
    private String section_name_english;

    public String getId() {
        return id;
    }

    public String getAbpvodcms_video_id() {
        return abpvodcms_video_id;
    }

    public ArrayList<String> getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPost_url() {
        return post_url;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTime() {
        return time;
    }

    public int getDuration() {
        return duration;
    }

    public String getSection_name_english() {
        return section_name_english;
    }
}
