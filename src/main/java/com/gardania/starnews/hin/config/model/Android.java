/*
 * A Gson model holding the preroll and midroll strings read from the matching JSON keys.
 */
package com.gardania.starnews.hin.config.model;

import com.google.gson.annotations.SerializedName;

public class Android {

	@SerializedName("preroll")
	public String preroll;
	@SerializedName("midroll")
	public String midroll;
	
}
