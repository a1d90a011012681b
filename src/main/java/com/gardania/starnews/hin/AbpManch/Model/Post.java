/*
 * Carries one topic from the feed reply. Utility.getPostFromJson sets its content and counts.
 * Utility.getWatchList later sets the user's liked and following flags on the same object. Only
 * the id, the like and follower counts and the two flags can be read back.
 */
package com.gardania.starnews.hin.AbpManch.Model;

/** A Manch topic: its id, title, text, link, author, and its like and follower counts with the user's flags. */
public class Post {
    private String title;
    private String description;
    private String articleUrl;
    private String createdAt;
    /**
     * Counts are strings; getPostFromJson stores "0" when the feed omits one.
     */
    private String commentCount;
    /**
     * Stays null when the topic has no user object.
     */
    private Author author;
    private String id;
    private String likeCount;
    /**
     * liked and following are false until getWatchList sets them. A watch list reply without the
     * key keeps the earlier value.
     */
    private boolean liked;
    private String followers;
    private boolean following;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
}
