/*
 * Wraps a list of videos that Gson reads from the JSON key VideoList.
 */
package com.gardania.starnews.hin.vod.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoList {

	@SerializedName("VideoList")
	public  ArrayList<VideoItem> mVideoItems;
	
}
