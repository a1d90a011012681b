/*
 * Plain string fields for one search hit; SearchObject lists SectionStory for its results, not
 * this type.
 */
package com.gardania.starnews.hin.search.model;

public class SearchItem {
	
	public String id;
	public String title;
	public String updated;
	public String content_type;
	public String summary;
	public String published;
	public String author;
	public String thumbnail;
	public String content_link;
}
