/*
 * Paged album listing with paging values kept as strings and the stories in searchResults, which
 * PhotoAlbumManager.getPhotos returns.
 */
package com.gardania.starnews.hin.photoalbum.model;

import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

public class PhotoAlbum {
	public String version;
	public String base_url;
	public String startIndex;
	public String itemsPerPage;
	public List<SectionStory> searchResults;
	public String totalResults;
}
