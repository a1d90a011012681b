/*
 * Paging counts of a YoutubeChannel response, kept as strings rather than numbers.
 */
package com.gardania.starnews.hin.vod.model;

public class PageInfo {
	public String totalResults;
	public String resultsPerPage;
}
