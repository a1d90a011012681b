package com.gardania.starnews.hin.expandable;

import java.util.ArrayList;

/** A section of the menu, with its sub-sections; expanded while its sub-sections show. */
public class Sections {

    private String id;
    private String title;
    private String thumbnail_url;
    private String section_url;
    private String section_name_english;
    private ArrayList<SubSections> sub_sections;
    private boolean expanded;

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

    public ArrayList<SubSections> getSub_sections() {
        return sub_sections;
    }

    public void setSub_sections(ArrayList<SubSections> sub_sections) {
        this.sub_sections = sub_sections;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
