/*
 * Gathers the values a comment request needs in one mutable object: the caller sets the fields it
 * uses through the setters, and the request code reads them back through the getters. Nothing is
 * checked or defaulted, so unset Strings stay null and unset counts stay 0.
 */
package com.gardania.starnews.hin.model;

/** A request to the comment service: the article, the page of comments or the comment to post, and the service keys. */
public class CommentModel {
    /**
     * apiKey and secretKey are held as plain Strings and returned unchanged by their getters; this
     * class does nothing else with them.
     */
    private String apiKey;
    private String secretKey;
    private String host;
    private String articleId;
    private String url;
    private String name;
    private String email;
    private String comment;
    private String timeZone;
    /**
     * fromCount and toCount bound the page of comments asked for; the class does not check that
     * fromCount is at most toCount or that either is non-negative.
     */
    private int fromCount;
    private int toCount;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setFromCount(int fromCount) {
        this.fromCount = fromCount;
    }

    public void setToCount(int toCount) {
        this.toCount = toCount;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getHost() {
        return host;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getComment() {
        return comment;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getFromCount() {
        return fromCount;
    }

    public int getToCount() {
        return toCount;
    }
}
