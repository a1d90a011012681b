/*
 * Playlist ids reached through the ContentDetails of a channel item.
 */
package com.gardania.starnews.hin.vod.model;

public class RelatedPlaylists {
	public String likes;
	public String uploads;
}
