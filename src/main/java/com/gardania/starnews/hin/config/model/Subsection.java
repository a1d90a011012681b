/*
 * A Gson model of a subsection with a title, a URL and a numeric sction_ID, unlike the String ID
 * in Section.
 */
package com.gardania.starnews.hin.config.model;

import com.google.gson.annotations.SerializedName;

public class Subsection {

	@SerializedName("title")
	public String title;
	@SerializedName("sction_ID")
	public Number sction_ID;
	@SerializedName("url")
	public String url;
	
}
