package com.gardania.starnews.hin.model;

/**
 * An entry of the home feed's order (the config's home indexing): the kind of row it adds
 * (newsType, e.g. "section"), the key it came from, and its value (e.g. the section id).
 */
public class SectionModel {
    private String newsType;
    private String newsKey;
    private String value;

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setNewsKey(String newsKey) {
        this.newsKey = newsKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
