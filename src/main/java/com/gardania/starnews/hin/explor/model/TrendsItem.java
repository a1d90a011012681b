/*
 * Holds one page of trend search results: paging figures and a base URL, all kept as strings, plus
 * the matching stories.
 */
package com.gardania.starnews.hin.explor.model;

import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

public class TrendsItem {

    public String startIndex;
    public String totalResults;
    public String itemsPerPage;
    public String version;
    public String base_url;
    public List<SectionStory> searchResults;

}
