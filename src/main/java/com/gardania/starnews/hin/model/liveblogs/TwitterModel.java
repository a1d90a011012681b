package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry embedding a tweet, by its id. */
public class TwitterModel extends CommonValues {
    private String data_tweetid;

    public String getData_tweetid() {
        return data_tweetid;
    }
}
