/*
 * Holds one news article as parsed by Jackson 1.x, which skips JSON properties with no matching
 * member instead of failing. Most members are plain fields with getters and setters. Title,
 * content and section are normalized twice, once in the setter and again in the getter, which
 * writes the cleaned value back to the field. The getter pass covers values that never went
 * through the setter, since id, date, title and content are public and can be assigned directly.
 */
package com.gardania.starnews.hin.model;

import com.gardania.starnews.hin.AbpNewDesign.Model.ArticleVideo;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.MovieItemDetail;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * model class
 * this model hold the news detail for perticular news
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsDetailModel {

    public String id;
    public String date;
    public String title;
    public String content;
    private String section;
    private String url;
    private String thumbnail_id;
    private String thumbnail_url;
    private ArrayList<String> tags;
    private String website_url;
    private String post_type;
    private String section_url;
    private String news_type;
    private String author;
    private String section_name_english;


    /**
     * Related article and related video lists; both getters return the stored list, not a copy,
     * and give null until a setter is called.
     */
    private ArrayList<FeaturedNews> relatedNewsArrayList;
    private ArrayList<FeaturedNews> relatedVideosSectionNewsArrayList;

    public ArrayList<FeaturedNews> getRelatedVideosSectionNewsArrayList() {
        return relatedVideosSectionNewsArrayList;
    }

    public void setRelatedVideosSectionNewsArrayList(ArrayList<FeaturedNews> relatedVideosSectionNewsArrayList) {
        this.relatedVideosSectionNewsArrayList = relatedVideosSectionNewsArrayList;
    }

    /**
     * Plain int, 0 until setTotalAddContent is called.
     */
    private int totalAddContent;
    /**
     * The fields from here to ad_disable have getters only; this class never assigns them.
     */
    private String app_content;
    private String article_new_topstories;
    private String excerpt;
    private MovieItemDetail movie_reviews;
    private ArrayList<ArticleVideo> new_article_featured_video;
    private ArrayList<String> tags_slug;
    private String thumbnail_caption;
    private String thumbnail_large;
    private String web_title;
    /**
     * isAd_disable returns false unless a value is assigned to this field.
     */
    private boolean ad_disable;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getTotalAddContent() {
        return totalAddContent;
    }

    public void setTotalAddContent(int totalAddContent) {
        this.totalAddContent = totalAddContent;
    }

    public String getSection_name_english() {
        return section_name_english;
    }

    public void setSection_name_english(String section_name_english) {
        this.section_name_english = section_name_english;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public ArrayList<FeaturedNews> getRelatedNewsArrayList() {
        return relatedNewsArrayList;
    }

    public void setRelatedNewsArrayList(ArrayList<FeaturedNews> relatedNewsArrayList) {
        this.relatedNewsArrayList = relatedNewsArrayList;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getThumbnail_id() {
        return thumbnail_id;
    }

    public void setThumbnail_id(String thumbnail_id) {
        this.thumbnail_id = thumbnail_id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        if (title != null) {
            // Every backslash is removed, because the Java string \\\\ is the regex for one
            // literal backslash, so the stored text Don\'t is returned as Don't. The cleaned value
            // is written back, so later reads find nothing left to strip.
            title = title.replaceAll("\\\\", "");
        }
        return title;
    }

    public void setTitle(String title) {
        // Null stays null; any other title has its backslashes stripped before it is stored, the
        // same rule getTitle applies.
        this.title = title == null ? title : title.replaceAll("\\\\", "");
    }

    public String getContent() {

        if (content != null) {
            // CRLF comes first in the alternation so a Windows line end becomes one <br /> instead
            // of leaving its \r behind; a lone \r matches neither branch and stays. Example:
            // a\r\nb\nc becomes a<br />b<br />c.
            content = content.replaceAll("(\r\n|\n)", "<br />");
            // Backslashes are stripped after line breaks are converted; <br /> contains neither a
            // backslash nor a newline, so repeated reads return the same string.
            content = content.replaceAll("\\\\", "");
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? content : content.replaceAll("(\r\n|\n)", "<br />").replaceAll("\\\\", "");
    }

    public String getSection() {
        // Null or UNCATEGORIZED in any letter case becomes an empty string, so this never returns
        // null; anything else is upper-cased, so sports becomes SPORTS.
        if (section != null && !section.equalsIgnoreCase("UNCATEGORIZED")) {
            section = section.toUpperCase();
        } else {
            section = "";
        }
        return section;
    }

    public void setSection(String section) {
        // Same rule as getSection, applied when the value is stored.
        this.section = section == null || section.equalsIgnoreCase("UNCATEGORIZED") ? "" : section.toUpperCase();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getArticle_new_topstories() {
        return article_new_topstories;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public MovieItemDetail getMovie_reviews() {
        return movie_reviews;
    }

    public ArrayList<ArticleVideo> getNew_article_featured_video() {
        return new_article_featured_video;
    }

    public ArrayList<String> getTags_slug() {
        return tags_slug;
    }

    public String getThumbnail_caption() {
        return thumbnail_caption;
    }

    public String getThumbnail_large() {
        return thumbnail_large;
    }

    public String getWeb_title() {
        return web_title;
    }

    public boolean isAd_disable() {
        return ad_disable;
    }
}
