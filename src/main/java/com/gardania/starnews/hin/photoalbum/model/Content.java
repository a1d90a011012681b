/*
 * Holds one photo detail item's text, section, publication strings and related stories, reached
 * through PhotoAlbumObject.content.
 */
package com.gardania.starnews.hin.photoalbum.model;

import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

public class Content {

	public String urlTitle;
	public String website_url;
	
	public String title;
	public String content_section_ID;
	
	public String body;
	public String leadtext;
	public String content_section_name;
	
	public String published;
	public String body_withouthtml;
	
	public String inpagefields;
	
	public List<SectionStory> related;
	
	
}
