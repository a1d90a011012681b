package com.gardania.starnews.hin.model;

/**
 * One answer of a poll.
 */
public class Answer {
    private String id;
    private String text;
    private double percent;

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

    /** The answer's share of the votes, in percent (in a poll's results). */
    public double getPercent() {
        return percent;
    }
}
