/*
 * One entry of YoutubeChannel.items, with its identifiers and content details.
 */
package com.gardania.starnews.hin.vod.model;

public class Items {
	public String kind;
	public String etag;
	public String id;
	public ContentDetails contentDetails;

}
