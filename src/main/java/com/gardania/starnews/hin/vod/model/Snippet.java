/*
 * Descriptive data of a PlayListItem: titles, publish time, thumbnails, playlist position and the
 * resource it points to.
 */
package com.gardania.starnews.hin.vod.model;

public class Snippet {

	public String publishedAt;
	public String channelId;
	public String title;
	public String description;
	public Thumbnail thumbnails;
	public String channelTitle;
	public String playlistId;
	public String position;
	public ResourceId resourceId;

}
