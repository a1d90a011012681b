/*
 * Holds one related video that JsonParsing.parseRelatedVideoList reads from the reply's "videos"
 * array, or from "sections" when "videos" is missing. Gson fills each field by its exact name.
 */
package com.gardania.starnews.hin.model;

/** A related video of the videos list. */
public class VideoDetailModel {
    /**
     * There are no setters, so a key missing from an entry leaves its field null.
     */
    private String wordpressId;
    private String metaTitle;
    private String catName;
    private String created;
    private String duration;
    private String websiteUrl;
    private String thumb150_100;

    public String getWordpressId() {
        return wordpressId;
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public String getCatName() {
        return catName;
    }

    public String getCreated() {
        return created;
    }

    public String getDuration() {
        return duration;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getThumb150_100() {
        return thumb150_100;
    }
}
