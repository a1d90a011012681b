package com.gardania.starnews.hin.vod.model;

import java.util.List;

/**
 * One page of a YouTube playlist: its items and the token of the next page.
 */
public class Vod {
	public String kind;
	public String etag;
	public String nextPageToken;
	public PageInfo pageInfo;
	public List<PlayListItem> items;
}
