/*
 * Holds the three recommendation endpoint strings from config, mapped from JSON keys that contain
 * spaces.
 */
package com.gardania.starnews.hin.common.model;

import com.google.gson.annotations.SerializedName;

public class Recommendation {

	
	@SerializedName("set recommendation API")
	public String set_recommendation_API;

	@SerializedName("remove recommendation API")
	public String remove_recommendation_API;

	@SerializedName("get recommendation API")
	public String get_recommendation_API;

	
		
}
