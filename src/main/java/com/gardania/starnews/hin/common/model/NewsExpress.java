package com.gardania.starnews.hin.common.model;

import java.util.List;

/**
 * This is the model class for parsing news express response 
 */
public class NewsExpress {

	public String version;
	public String base_url;
	/**
	 * Null, not empty, when the response has no stories array.
	 */
	public List<ExpressStory> stories;
}
