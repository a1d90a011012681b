/*
 * One home page video: creation time, meta text, title, thumbnail, stream URLs in rtmp, http and
 * hls forms, and embed code.
 */
package com.gardania.starnews.hin.common.model;

public class HomePageVidfyItem {

	public String created;
	public String videoID;

	public String metaKeywords;
	public String metaTitle;
	public String metaDescription;

	public String mediaTitle;

	public String imgUrl;
	public String rtmpUrl;
	public String httpUrl;
	public String hlsUrl;
	public String embedCode;

}
