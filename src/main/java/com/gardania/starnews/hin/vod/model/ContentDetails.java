/*
 * Part of a YoutubeChannel item, holding its related playlists and a user id.
 */
package com.gardania.starnews.hin.vod.model;

public class ContentDetails {
	
	public RelatedPlaylists relatedPlaylists;
	public String googlePlusUserId;

}
