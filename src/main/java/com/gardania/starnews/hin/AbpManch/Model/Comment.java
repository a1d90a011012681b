/*
 * Holds one comment as Utility.getCommentFromJson fills it. The id and text are fixed at
 * construction, and everything else is set through setters. The liked and reported flags stay
 * false unless an entry in the feed's activity list marks them.
 */
package com.gardania.starnews.hin.AbpManch.Model;

/** A comment on a Manch topic, with its author, the user's like/report flags and its counts. */
public class Comment {
    private final String id;
    private final String text;
    /**
     * Stays null until setAuthor is called.
     */
    private Author author;
    private String topicId;
    private String createdAt;
    private boolean liked;
    private boolean reported;
    /**
     * Counts are kept as the strings the feed sends, e.g. "12", and are never parsed into numbers
     * here.
     */
    private String likedCount;
    private String dislikeCount;
    private String reportCount;
    private String replyCount;

    public Comment(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setLikedCount(String likedCount) {
        this.likedCount = likedCount;
    }

    public void setDislikeCount(String dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }
}
