/*
 * Maps a live blog's JSON through Gson: the entries' HTML in content and the blog's details in the
 * nested LbDetails, whose @SerializedName keys tie each field to its JSON key. LbElement models a
 * single entry, pairing its raw JSON text with its time string; nothing in this file links
 * LbElement to the outer class's fields.
 */
package com.gardania.starnews.hin.model;

import com.google.gson.annotations.SerializedName;

/**
 * A live blog as the middle generation's live blog screen reads it: the entries' HTML under
 * "content" and the blog's details under "lb_details".
 */
public class LiveBlogModel {
    private String content;
    /**
     * Gson fills lbDetails from the lb_details object. If this key changes, the field stays null.
     */
    @SerializedName("lb_details")
    private LbDetails lbDetails;

    public String getContent() {
        return content;
    }

    public LbDetails getLbDetails() {
        return lbDetails;
    }

    /** The blog's title, summary, dates, picture and web address. */
    public static class LbDetails {
        /**
         * Held as a String; isAd_disable turns it into a boolean.
         */
        @SerializedName("ad_disable")
        private String adDisable;
        @SerializedName("lb_id")
        private String lbId;
        @SerializedName("lb_title")
        private String lbTitle;
        /**
         * The lb_-prefixed and unprefixed keys of the English title, the image and the web address
         * are separate fields, and neither is filled from the other, so callers choose which one
         * to read.
         */
        @SerializedName("lb_english_title")
        private String lbenglishTitle;
        @SerializedName("english_title")
        private String englishTitle;
        @SerializedName("lb_meta_desc")
        private String lbMetaDesc;
        @SerializedName("lb_content")
        private String lbcontent;
        @SerializedName("lb_created_date")
        private String lbCreatedDate;
        /**
         * Either key fills this field, lb_updated_date or story_updated_time. If both appear in
         * one object, the one Gson reads last wins.
         */
        @SerializedName(value = "lb_updated_date", alternate = "story_updated_time")
        private String lbUpdatedDate;
        @SerializedName("lb_featured_image")
        private String lbFeaturedImage;
        @SerializedName("featured_image")
        private String featuredImage;
        @SerializedName("lb_wp_url")
        private String lbWpUrl;
        @SerializedName("wp_url")
        private String wpUrl;

        /** "1" (or "true") turns the blog's ads off. */
        public boolean isAd_disable() {
            // The constant is the receiver, so a missing ad_disable gives false instead of
            // throwing. For example, "1", "true" and "TRUE" give true, while "0", "yes" and null
            // give false.
            return "1".equals(adDisable) || "true".equalsIgnoreCase(adDisable);
        }

        public String getLbId() {
            return lbId;
        }

        public String getLbTitle() {
            return lbTitle;
        }

        public String getLbenglishTitle() {
            return lbenglishTitle;
        }

        public String getEnglishTitle() {
            return englishTitle;
        }

        public String getLb_meta_desc() {
            return lbMetaDesc;
        }

        public String getLbcontent() {
            return lbcontent;
        }

        public String getLbCreatedDate() {
            return lbCreatedDate;
        }

        public String getLbUpdatedDate() {
            return lbUpdatedDate;
        }

        public String getLb_featuredImage() {
            return lbFeaturedImage;
        }

        public String getFeaturedImage() {
            return featuredImage;
        }

        public String getLb_wp_url() {
            return lbWpUrl;
        }

        public String getWp_url() {
            return wpUrl;
        }
    }

    /** One entry of a blog: its kind's own JSON (text, image, tweet, video, map…) and its time. */
    public static class LbElement {
        /**
         * The entry stays an unparsed JSON string here; its shape depends on the entry's kind.
         */
        @SerializedName("element_json")
        private String elementJson;
        @SerializedName("element_time")
        private String elementTime;

        public String getElementJson() {
            return elementJson;
        }

        public String getElementTime() {
            return elementTime;
        }
    }
}
