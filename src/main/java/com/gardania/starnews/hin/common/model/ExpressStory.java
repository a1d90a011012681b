/*
 * One story entry in a NewsExpress list: title, id, type, link and image.
 */
package com.gardania.starnews.hin.common.model;

public class ExpressStory {

	public String title;
	public String id;
	public String content_type;
	
	public String url;
	public String img;
	
}
