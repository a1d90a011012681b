/*
 * Holds one comment as parsed by Gson plus local reply state: repliesList starts empty rather than
 * null, repliesLoaded starts false, and setRepliesLoaded records whether the list has been filled.
 */
package com.gardania.starnews.hin.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A comment of an article's thread: its author, text, time and replies (RepliesList entries). */
public class CommentsList {
    private String name;
    /**
     * Gson fills comment from "comment" or "commentText" and time from "time" or "createDate", so
     * both response shapes map to the same fields.
     */
    @SerializedName(value = "comment", alternate = {"commentText"})
    private String comment;
    private String avatarUrl;
    @SerializedName(value = "time", alternate = {"createDate"})
    private String time;
    private int replies;
    private ArrayList<Object> repliesList = new ArrayList<>();
    private boolean repliesLoaded;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTime() {
        return time;
    }

    public int getReplies() {
        return replies;
    }

    public ArrayList<Object> getRepliesList() {
        return repliesList;
    }

    public boolean isRepliesLoaded() {
        return repliesLoaded;
    }

    public void setRepliesLoaded(boolean repliesLoaded) {
        this.repliesLoaded = repliesLoaded;
    }
}
