/*
 * Holds one menu entry's strings, each with a getter and a setter that add no checks or
 * conversions. Sections inherits every field, so a section and its sub-sections have the same
 * shape.
 */
package com.gardania.starnews.hin.expandable;

/** A sub-section of a menu section. */
public class SubSections {

    /**
     * Every field starts null and stays null until its setter runs, and no getter supplies a
     * default.
     */
    private String id;
    private String title;
    private String thumbnail_url;
    private String section_url;
    private String section_name_english;
    private String section_url_web;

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

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getSection_name_english() {
        return section_name_english;
    }

    public void setSection_name_english(String section_name_english) {
        this.section_name_english = section_name_english;
    }

    public String getSection_url_web() {
        return section_url_web;
    }

    public void setSection_url_web(String section_url_web) {
        this.section_url_web = section_url_web;
    }
}
