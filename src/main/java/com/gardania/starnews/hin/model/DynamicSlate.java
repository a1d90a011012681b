/*
 * Holds one dynamic slate as parsed from the home data. title and link can be set as well as read,
 * while tag_slug, banner_url_mob and posts have no setters in this class.
 */
package com.gardania.starnews.hin.model;

import com.gardania.starnews.hin.model.FeaturedNews;
import java.util.ArrayList;

/** The home page's dynamic slate: a tag's title, link, banner and posts. */
public class DynamicSlate {

    private String title;
    private String link;
    private String tag_slug;
    private String banner_url_mob;
    /**
     * The class never creates this list, so it stays null when the data has no posts.
     */
    private ArrayList<FeaturedNews> posts;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTag_slug() {
        return tag_slug;
    }

    public String getBanner_url_mob() {
        return banner_url_mob;
    }

    public ArrayList<FeaturedNews> getPosts() {
        return posts;
    }
}
