package com.gardania.starnews.hin.model.homemodels;

/**
 * The bell topic of the home feed (ghantibajao_new): the topic asked about, its banner, and whether
 * the reader has rung the bell or sent the form for it.
 */
public class GhantibajaoModel {
    public String topic_id;
    public String topic;
    public String topic_heading;
    public String banner_url;
    public boolean isLiveTV;
    public boolean isGhantisClick;
    public boolean isFormSubmitted;
}
