/*
 * Remote config as parsed by Gson: string endpoints under JSON keys with spaces, nested objects
 * for bookmarks, recommendations, vod and cricket, and app versions as floats.
 */
package com.gardania.starnews.hin.common.model;

import com.google.gson.annotations.SerializedName;
import com.gardania.starnews.hin.config.model.Vast;

public class Config {
    @SerializedName("ABP base URL")
	public String abp_base_URL;
    @SerializedName("Disqus API")
	public String disqus_API;
    @SerializedName("Photo gallery feed API")
	public String photo_gallery_feed_API;
    @SerializedName("Trends list for a topic API")
	public String trends_list_for_a_topic_API;
    @SerializedName("Upload Photos and video")
	public String upload_photos_and_video;

	/**
	 * Unannotated fields are read from JSON keys equal to their names, such as "Bookmarks" and
	 * "vod".
	 */
	public Bookmarks Bookmarks;
	public Recommendation Recommendation;
	public Vast vod;
	public Cricket cricket;
	
	@SerializedName("FbApi")
	public String fbApi;

	@SerializedName("cricket_scorecard")
	public String cricketFeed;
	
	@SerializedName("AndroidAppVersion")
	public float androidAppVersion;

	@SerializedName("AndroidTabAppVersion")
	public float androidTabAppVersion;
}
