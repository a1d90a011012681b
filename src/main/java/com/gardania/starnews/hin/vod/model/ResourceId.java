/*
 * Identifies the resource a Snippet points to, including its video id.
 */
package com.gardania.starnews.hin.vod.model;

public class ResourceId {

	public String kind;
	public String videoId;
}
