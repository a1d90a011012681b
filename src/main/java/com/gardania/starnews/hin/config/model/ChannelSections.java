/*
 * A Gson model of a channel's sections response. It holds the base URL that
 * ConfigManager.getBaseUrl returns, a version string and a list of Content entries.
 */
package com.gardania.starnews.hin.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelSections {

	@SerializedName("base_url")
	public String base_url;
	@SerializedName("version")
	public String version;
	@SerializedName("content")
	public List<Content> content;
	
	
}
