/*
 * Gson model of a URL-shortening reply: the JSON "results" object maps onto Results with its long
 * URL, hash and short URL.
 */
package com.gardania.starnews.hin.share.model;

import com.google.gson.annotations.SerializedName;

public class ShortUrlObject {

    @SerializedName("results")
    public Results results;

    public static class Results {
        public String longUrl;
        public String hash;
        public String shortUrl;
    }
}
