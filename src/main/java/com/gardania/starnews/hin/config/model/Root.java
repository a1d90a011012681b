package com.gardania.starnews.hin.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The root object of a channel's sections feed: its list of sections.
 */
public class Root {

	@SerializedName("sections")
	public List<Section> sections;
}
