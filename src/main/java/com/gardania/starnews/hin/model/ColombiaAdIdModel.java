/*
 * Carries one section's ad ids: a String section id and three numeric ids, one each for the home
 * page's content or carousel slot, the category page's content or carousel slot and the detail
 * page's content slot. Fields are set and read only through the accessors, with no checks.
 */
package com.gardania.starnews.hin.model;

/**
 * The ad ids of a section's pages for the native ad service (not rebuilt: its loads report no fill).
 */
public class ColombiaAdIdModel {
    private String colombiaSectionId;
    /**
     * The three page ids are primitive longs, so an id that was never set reads as 0 rather than
     * null.
     */
    private long homeContentOrCarouselAdId;
    private long categoryPageContentOrCarouselAdId;
    private long detailPageContentAdId;

    public String getColombiaSectionId() {
        return colombiaSectionId;
    }

    public void setColombiaSectionId(String colombiaSectionId) {
        this.colombiaSectionId = colombiaSectionId;
    }

    public long getHomeContentOrCarouselAdId() {
        return homeContentOrCarouselAdId;
    }

    public void setHomeContentOrCarouselAdId(long homeContentOrCarouselAdId) {
        this.homeContentOrCarouselAdId = homeContentOrCarouselAdId;
    }

    public long getCategoryPageContentOrCarouselAdId() {
        return categoryPageContentOrCarouselAdId;
    }

    public void setCategoryPageContentOrCarouselAdId(long categoryPageContentOrCarouselAdId) {
        this.categoryPageContentOrCarouselAdId = categoryPageContentOrCarouselAdId;
    }

    public long getDetailPageContentAdId() {
        return detailPageContentAdId;
    }

    public void setDetailPageContentAdId(long detailPageContentAdId) {
        this.detailPageContentAdId = detailPageContentAdId;
    }
}
