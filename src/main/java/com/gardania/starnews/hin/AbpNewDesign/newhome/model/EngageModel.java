package com.gardania.starnews.hin.AbpNewDesign.newhome.model;

/** An engage card of the new home: its title, link and picture; hidden once the reader closes the cards. */
public class EngageModel {
    private String title;
    private String url;
    private String thumbnail_url;
    private boolean hideEngageCards;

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

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public boolean isHideEngageCards() {
        return hideEngageCards;
    }

    public void setHideEngageCards(boolean hideEngageCards) {
        this.hideEngageCards = hideEngageCards;
    }
}
