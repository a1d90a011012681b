/*
 * Holds the four bookmark endpoint strings from config; the annotations map JSON keys that contain
 * spaces onto these fields.
 */
package com.gardania.starnews.hin.common.model;

import com.google.gson.annotations.SerializedName;

public class Bookmarks {

    @SerializedName("set bookmark API")
	public String set_bookmark_API;
	
	@SerializedName("remove bookmark API")
	public String remove_bookmark_API;
	
	@SerializedName("get bookmark API")
	public String get_bookmark_API;
	
	@SerializedName("is bookmarked API")
	public String is_bookmarked_API;
	
		
}
