/*
 * Groups the sizes of one image; Gson maps the key default, which is a Java keyword, onto deflt.
 */
package com.gardania.starnews.hin.vod.model;

import com.google.gson.annotations.SerializedName;

public class Thumbnail {

	@SerializedName("default")
	public DefaultThumnailModel deflt;

	public Medium medium;
	public High high;
	public Standard standard;

}
