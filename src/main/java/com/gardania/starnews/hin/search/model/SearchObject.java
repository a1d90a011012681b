/*
 * One search response page: paging values kept as strings, plus the SectionStory hits that
 * SearchManager hands to its listener.
 */
package com.gardania.starnews.hin.search.model;

import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

public class SearchObject {
	
	public String version;
	public String base_url;
	public String startIndex;
	public String itemsPerPage;
	public List<SectionStory> searchResults;
	public String totalResults;
}
