/*
 * Builds a GET request typed to SearchObject and queues it through VolleyHelper, passing the
 * caller's listeners through. The request carries the search tag, so SearchFragment.cleanUp can
 * cancel pending searches with the same string. It is given the application context rather than
 * the caller's context.
 */
package com.gardania.starnews.hin.search.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.search.model.SearchObject;
import com.gardania.starnews.hin.utils.Constans;

public class SearchConnectionManager implements Constans.RequestTags{

	public void downloadSearchResults(Context context, final String url, Response.Listener<SearchObject> successListener,
			Response.ErrorListener errorListener) {
		GsonObjectRequest<SearchObject> request = new GsonObjectRequest<SearchObject>(
				Request.Method.GET, url, SearchObject.class, null, successListener,
				errorListener, context.getApplicationContext());
		request.setTag("com.gardania.starnews.hin.search_request");
		
		VolleyHelper.getInstance(context).addToRequestQueue(request);
	}
}
