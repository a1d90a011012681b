/*
 * Holds one story of the row plus a flag for ad slots. id, content and isAdview have setters, so
 * they can be set in code, while title, url, section_name_english and news_type can only be read
 * here.
 */
package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/**
 * A story of the film partner's row on the home feed; isAdview marks the ad slot put between stories.
 */
public class FilmyMonkeyModel {
    private String title;
    private String url;
    private String section_name_english;
    private String news_type;
    private String id;
    private ArrayList<FilmyMonkeyContent> content;
    /**
     * Defaults to false, so a row stays a normal story unless setIsAdview(true) is called.
     */
    private boolean isAdview;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<FilmyMonkeyContent> getContent() {
        return content;
    }

    public void setContent(ArrayList<FilmyMonkeyContent> content) {
        this.content = content;
    }

    public boolean isAdview() {
        return isAdview;
    }

    public void setIsAdview(boolean isAdview) {
        this.isAdview = isAdview;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSection_name_english() {
        return section_name_english;
    }

    public String getNews_type() {
        return news_type;
    }
}
