// Stand-in for Twitter Kit (a sign-in and social service, not rebuilt): a tweet author's fields the code reads.
package com.twitter.sdk.android.core.models;

public class User {
    public String name;
    public String screenName;
    public String description;
    public String url;
    public String profileImageUrlHttps;
    public String profileBannerUrl;
    public boolean verified;
}
