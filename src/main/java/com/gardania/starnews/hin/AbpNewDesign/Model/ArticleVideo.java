package com.gardania.starnews.hin.AbpNewDesign.Model;

/** A video featured in a story: its id and URL, and whether it is the one playing. */
public class ArticleVideo {
    private String fvId;
    private String url;
    private boolean selected;

    public String getFvId() {
        return fvId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
