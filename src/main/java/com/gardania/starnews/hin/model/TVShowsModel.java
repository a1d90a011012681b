/*
 * Holds one TV show entry parsed by Jackson 1.x, with unknown JSON properties skipped, plus its
 * list of episodes. Every member is a plain field with a getter and setter and no checks. Any
 * field never set reads as null, except newsType, which reads as 0.
 */
package com.gardania.starnews.hin.model;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * THis class is use for to hold all properties related to tv show list
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TVShowsModel {
    private String showId;
    private String showName;
    private String showDes;
    private String image;
    private String channelId;
    /**
     * sortOrder is text, so comparing two values as Strings puts 10 before 9; parse it to a number
     * before ordering shows by it.
     */
    private String sortOrder;
    private String wpCategory;
    /**
     * totalShowsCount is text as well, so it has to be parsed before any arithmetic or count
     * comparison.
     */
    private String totalShowsCount;
    private String metaTitle;
    private String created;
    /**
     * newsType is the only int field; its meaning is set by the code that sets and reads it, not
     * checked here.
     */
    private int newsType;

    /**
     * getArrEpisodeModels returns this same list, not a copy, so a caller that adds or removes
     * episodes changes this model.
     */
    private ArrayList<EpisodeModel> arrEpisodeModels;

    public String getMetaTitle() {
        return metaTitle;
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getShowId() {

        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowDes() {
        return showDes;
    }

    public void setShowDes(String showDes) {
        this.showDes = showDes;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getWpCategory() {
        return wpCategory;
    }

    public void setWpCategory(String wpCategory) {
        this.wpCategory = wpCategory;
    }

    public String getTotalShowsCount() {
        return totalShowsCount;
    }

    public void setTotalShowsCount(String totalShowsCount) {
        this.totalShowsCount = totalShowsCount;
    }

    public ArrayList<EpisodeModel> getArrEpisodeModels() {
        return arrEpisodeModels;
    }

    public void setArrEpisodeModels(ArrayList<EpisodeModel> arrEpisodeModels) {
        this.arrEpisodeModels = arrEpisodeModels;
    }
}
