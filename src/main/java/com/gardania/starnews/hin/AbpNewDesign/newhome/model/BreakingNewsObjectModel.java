/*
 * Carries one breaking-news slot: an enable flag, the story's id, title, two links, type, subtype
 * and thumbnail, and a list of related stories. enable and rel_stories have getters only, while
 * every other field has both a getter and a setter.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.model;

import com.gardania.starnews.hin.model.FeaturedNews;
import java.util.ArrayList;

/** One breaking-news slot: enabled (1) or not, its story and related stories. */
public class BreakingNewsObjectModel {

    /**
     * While unset this reads 0, so a slot with no flag counts as not enabled under the rule that 1
     * means enabled.
     */
    private int enable;
    private String id;
    private String title;
    private String url;
    /**
     * A second link kept alongside url; the setter lets callers fill it separately from url.
     */
    private String url_live_blog;
    private String news_type;
    private String sub_news_type;
    private String thumbnail_url;
    /**
     * This stays null when it is never filled, so callers must check it before iterating.
     */
    private ArrayList<FeaturedNews> rel_stories;

    public int getEnable() {
        return enable;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_live_blog() {
        return url_live_blog;
    }

    public void setUrl_live_blog(String url_live_blog) {
        this.url_live_blog = url_live_blog;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getSub_news_type() {
        return sub_news_type;
    }

    public void setSub_news_type(String sub_news_type) {
        this.sub_news_type = sub_news_type;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public ArrayList<FeaturedNews> getRel_stories() {
        return rel_stories;
    }
}
