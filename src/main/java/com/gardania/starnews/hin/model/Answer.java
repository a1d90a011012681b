package com.gardania.starnews.hin.model;

/**
 * One answer of a poll.
 */
public class Answer {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
