// Stand-in for Twitter Kit (a sign-in and social service, not rebuilt): a tweet's fields the code reads.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public String text;
    public String createdAt;
    public int retweetCount;
    public int favoriteCount;
    public User user;
}
