/*
 * Top-level object that a channel response is parsed into, holding page info and items.
 */
package com.gardania.starnews.hin.vod.model;

import java.util.List;

public class YoutubeChannel {

	public String kind;
	public String etag;
	public PageInfo pageInfo;
	public List<Items> items;
}
