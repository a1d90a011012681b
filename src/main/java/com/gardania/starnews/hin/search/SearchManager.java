/*
 * Process-wide holder for search results. downloadSearchResults hands a fresh
 * SearchConnectionManager the listeners built here, and the success listener stores the response's
 * result list in mSearchItems before passing it on. The error listener only reports the failure
 * and leaves mSearchItems as it was. Both listeners skip the caller's callback when it is null.
 * cleanUp drops the singleton, so the next getInstance call builds a new, empty one.
 */
package com.gardania.starnews.hin.search;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.search.io.SearchConnectionManager;
import com.gardania.starnews.hin.search.model.SearchObject;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

public class SearchManager extends BaseManager{
	
	private static SearchManager sInstance = null;
	private List<SectionStory> mSearchItems;
	
	private SearchManager() {}

	/**
	 * Synchronized so two threads cannot both see null and build separate instances.
	 */
	public static synchronized SearchManager getInstance() {
		if (sInstance == null) {
			sInstance = new SearchManager();
		}

		return sInstance;
	}
	
	public void downloadSearchResults (final String url, Context context,
			final SearchResultsDownloadListener searchListener) {
		
		SearchConnectionManager searchConnManager = new SearchConnectionManager();
		searchConnManager.downloadSearchResults(context, url, searchSuccessListener(searchListener), searchErrorListener(searchListener));
	}
	
	private Response.Listener<SearchObject> searchSuccessListener(final SearchResultsDownloadListener searchListener) {
		return new Response.Listener<SearchObject>() {

			@Override
			public void onResponse(SearchObject response) {
				// A null response clears mSearchItems, so the listener then gets null.
				if(response != null) {
					mSearchItems = response.searchResults;
				} else {
					mSearchItems = null;
				}
				
				if(searchListener != null) {
					searchListener.onSearchResultsDownloaded(mSearchItems);
				}
			}
		};
	}
	
	private Response.ErrorListener searchErrorListener(final SearchResultsDownloadListener searchListener) {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if(searchListener != null) {
					searchListener.onSearchResultsDownloadFailed();
				}
			}
		};
	}
	
	public interface SearchResultsDownloadListener {
		public void onSearchResultsDownloaded(List<SectionStory> searchItems);
		public void onSearchResultsDownloadFailed();
	}
	
	
	
	
	@Override
	public void cleanUp() {
		// Listeners created by the dropped instance can still fire later and will write to that
		// old instance, not the new one.
		sInstance = null;
		mSearchItems = null;
	}

}
