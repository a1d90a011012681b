/*
 * A Gson model that nests the Android ad settings under the "android" key.
 */
package com.gardania.starnews.hin.config.model;

import com.google.gson.annotations.SerializedName;

public class Vast {

	@SerializedName("android")
	public Android android;
	
	
}
