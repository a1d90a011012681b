package com.gardania.starnews.hin.common.model;

/**
 * This is the model class for parsing categories' detail response 
 */
public class Item {
	
	public String version;
	public String base_url;
	/**
	 * Null when the response has no content object.
	 */
	public Content content;
	
}
