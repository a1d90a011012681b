/*
 * Builds GET requests for a photo album listing and for one photo detail, typed so that the
 * response arrives as a PhotoAlbum or a PhotoAlbumObject. Each request goes onto the request queue
 * held by VolleyHelper. The caller's success and error listeners are passed straight through, so
 * the queue calls them directly; PhotoAlbumManager supplies them. Only the detail request gets a
 * tag, so only it can be dropped by cancelling that tag.
 */
package com.gardania.starnews.hin.photoalbum.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.photoalbum.model.PhotoAlbum;
import com.gardania.starnews.hin.photoalbum.model.PhotoAlbumObject;
import com.gardania.starnews.hin.utils.Constans;

public class PhotoAlbumConnectionManager implements Constans.RequestTags {
	public static void downloadPhotoAlbumFeeds(Context context, final String url,
			Response.Listener<PhotoAlbum> successListener, Response.ErrorListener errorListener) {
		GsonObjectRequest<PhotoAlbum> request = new GsonObjectRequest<PhotoAlbum>(
				Request.Method.GET, url, PhotoAlbum.class, null, successListener,
				errorListener, context);

		VolleyHelper.getInstance(context).addToRequestQueue(request);
	}
	
	public static void downloadPhotoDetail(Context context, final String url, Response.Listener<PhotoAlbumObject> successListener,
			Response.ErrorListener errorListener) {
		GsonObjectRequest<PhotoAlbumObject> request = new GsonObjectRequest<PhotoAlbumObject>(
				Request.Method.GET, url, PhotoAlbumObject.class, null, successListener,
				errorListener, context);
		
		request.setTag("com.gardania.starnews.hin.photo_request");

		VolleyHelper.getInstance(context).addToRequestQueue(request);
	}
}
