/*
 * Thumbnail entry for the medium size, with its dimensions held as strings.
 */
package com.gardania.starnews.hin.vod.model;

public class Medium {

	public String url;
	public String width;
	public String height;
}
