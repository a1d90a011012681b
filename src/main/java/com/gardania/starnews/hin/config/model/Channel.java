/*
 * A Gson model of one entry in the configuration's channels list. It holds the channel's name and
 * ID, its social links, the URLs of its feeds and pages, and the nested vast and engage objects.
 */
package com.gardania.starnews.hin.config.model;

import com.google.gson.annotations.SerializedName;
import com.gardania.starnews.hin.common.model.Engage;

public class Channel {

	@SerializedName("name")
	public String name;
	@SerializedName("channel_ID")
	public String channel_ID;
	@SerializedName("Facebook")
	public String Facebook;
	@SerializedName("Twitter")
	public String Twitter;
	@SerializedName("Video_RSS")
	public String Video_RSS;
	@SerializedName("Google_plus")
	public String Google_plus;
	@SerializedName("section_url")
	public String section_url;
	@SerializedName("home_url")
	public String home_url;
	@SerializedName("trending_url")
	public String trending_url;
	@SerializedName("search_url")
	public String search_url;
	@SerializedName("liveTV_url")
	public String liveTV_url;
	@SerializedName("vod")
	public String vod;
	@SerializedName("photogallery")
	public String photogallery;
	/**
	 * Nested model: vast.android holds the preroll and midroll strings.
	 */
	@SerializedName("vast")
	public Vast vast;
	@SerializedName("aboutus")
	public String aboutus;
	@SerializedName("interstitial_ad")
	public String interstitial_ad;
	/**
	 * These two fields have no SerializedName, so Gson matches them by their exact field names.
	 */
	public boolean vidfy;
	public String sotry_identifier;
	@SerializedName("Video_vidfy")
	public String vidfyUrl;
	@SerializedName("storiesBySection")
	public String storiesBySection;
	@SerializedName("newsexpress")
	public String newsexpress;
	@SerializedName("engage")
	public Engage engage;
	
}
