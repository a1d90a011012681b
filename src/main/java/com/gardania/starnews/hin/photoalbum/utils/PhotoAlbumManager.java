package com.gardania.starnews.hin.photoalbum.utils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.photoalbum.io.PhotoAlbumConnectionManager;
import com.gardania.starnews.hin.photoalbum.model.PhotoAlbum;
import com.gardania.starnews.hin.photoalbum.model.PhotoAlbumObject;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

/**
 * Manager class to download Photo Album Feeds.  
 * Holds the PhotoAlbum Download Success and Error Listeners
 *
 */
public class PhotoAlbumManager extends BaseManager {
	
	/**
	 * Process-wide instance. cleanUp() clears it, so the next getInstance() builds a fresh manager
	 * with an empty album.
	 */
	private static PhotoAlbumManager sInstance = null;
	
	private PhotoAlbum mPhotoAlbum;
	
	
	private PhotoAlbumManager() {
		// Starts with an empty album so that getPhotos() returns null instead of throwing before
		// the first download finishes.
		mPhotoAlbum = new PhotoAlbum();
	}
	
	
	/**
	 * Returns singleton instance of this manager class
	 * @return {@link PhotoAlbumManager}
	 */
	public static synchronized PhotoAlbumManager getInstance() {
		if(sInstance == null) {
			sInstance = new PhotoAlbumManager();
		}
		
		return sInstance;
	}
	
	
	/**
	 * Sends request for downloading photo album
	 * @param url End point url to download photo album items
	 * @param context Needed to init network connections
	 * @param downloadListener Download success and error listener
	 */
	public void downloadPhotoAlbum(String url, Context context, PhotoAlbumDownloadLister downloadListener) {
		PhotoAlbumConnectionManager.downloadPhotoAlbumFeeds(context, url, createSuccessListener(downloadListener), 
				createErrorListener(downloadListener));
	}
	

	/**
	 * Create the download success listener for PhotoAlbum download request
	 * @param downloadListener
	 * @return successListener
	 */
	public Response.Listener<PhotoAlbum> createSuccessListener(final PhotoAlbumDownloadLister downloadListener) {
		return new Response.Listener<PhotoAlbum>() {

			@Override
			public void onResponse(PhotoAlbum response) {
				// The caller is notified before mPhotoAlbum is replaced, so calling getPhotos()
				// inside onDownloadSuccess still returns the previous album's items.
				downloadListener.onDownloadSuccess(response);				
				// Each response replaces the held album completely; nothing is appended.
				mPhotoAlbum = response;				
			}
			
		};
	}
	
	
	/**
	 * create the download error listener for PhotoAlbum download request
	 * @param downloadListener
	 * @return ErrorListener for the response
	 */
	public Response.ErrorListener createErrorListener(final PhotoAlbumDownloadLister downloadListener) {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The VolleyError is dropped, so callers only learn that the download failed.
				// downloadListener must be non-null here and in onResponse, because unlike the
				// detail listeners these do not check it.
				downloadListener.onDownloadFailed();				
			}
			
		};
	}
	
	
	/**
	 * Sends request for downloading the photo detail item
	 * @param context Needed to init network objects 
	 * @param url End point url to get the data 
	 * @param photoAlbumListener Download listener for this request
	 */
	public void downloadPhotoDetail(Context context, final String url,
			PhotoDetailDownloadListener photoAlbumListener) {
		PhotoAlbumConnectionManager.downloadPhotoDetail(context, url, createPhotoDetailSuccessListener(photoAlbumListener), 
				createPhotoDetailErrorListener(photoAlbumListener));
	}
	
	
	/**
	 * Create download success listener for photo detail item download
	 * @param photoDetailListener Download listener for this request
	 * @return PhotoDetail success listener
	 */
	public Response.Listener<PhotoAlbumObject> createPhotoDetailSuccessListener(
			final PhotoDetailDownloadListener photoDetailListener) {
		return new Response.Listener<PhotoAlbumObject>() {

			@Override
			public void onResponse(PhotoAlbumObject response) {
				// A null listener is allowed; the response is then simply discarded.
				if(photoDetailListener != null) {
					photoDetailListener.onPhotoDetailDownloaded(response);				
				}
			}
			
		};
	}
	
	
	/**
	 * Create download error listener for photo detail item download
	 * @param photoDetailListener Download listener for this request
	 * @return PhotoDetail download error listener
	 */
	public Response.ErrorListener createPhotoDetailErrorListener(
			final PhotoDetailDownloadListener photoDetailListener) {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if(photoDetailListener != null) {
					photoDetailListener.onPhotoDetailDownloadFailed();
				}
			}
		};
	}
	
	/**
	 * Returns the photo album items list downloaded successfully
	 * @return Photo Album items
	 */
	public List<SectionStory> getPhotos() {
		// Must not be called on an instance after its cleanUp(), which sets mPhotoAlbum to null.
		return mPhotoAlbum.searchResults;
	}
	
	
	/**
	 * Interface for photo album download 
	 * Success and error listener callbacks
	 */
	public interface PhotoAlbumDownloadLister {
		public void onDownloadSuccess(PhotoAlbum photoAlbum);
		public void onDownloadFailed();
	}
	
	
	public interface PhotoDetailDownloadListener {
		public void onPhotoDetailDownloaded(PhotoAlbumObject photoObject);
		public void onPhotoDetailDownloadFailed();
	}


	@Override
	public void cleanUp() {
		// Only the static reference is reset. Listeners created earlier still write into this old
		// instance.
		sInstance = null;
		mPhotoAlbum = null;
	}
	
	
	
}
