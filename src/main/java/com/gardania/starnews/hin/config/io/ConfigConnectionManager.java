/*
 * Builds GET requests whose JSON is parsed by GsonObjectRequest into ChannelSections,
 * Configuration or IpModel, and adds them to the queue obtained from VolleyHelper. Results and
 * errors go straight to the caller's listeners, and no state is kept between calls. The three
 * requests differ only in caching and tagging. Section requests are cached and tagged.
 * Configuration requests skip the cache. IP requests keep Volley's default caching and get no tag.
 * Each request receives the application context rather than the caller's context.
 */
package com.gardania.starnews.hin.config.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.IpModel;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.config.model.ChannelSections;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.utils.Constans;

public class ConfigConnectionManager implements Constans.RequestTags {

	public void downloadCHannesSections(String url, final Context context,
			Response.Listener<ChannelSections> successListener,
			Response.ErrorListener errorListener) {

		GsonObjectRequest<ChannelSections> jsObjRequest = new GsonObjectRequest<ChannelSections>(
				Request.Method.GET, url, ChannelSections.class, null, successListener,
				errorListener, context.getApplicationContext());
		// Caching lets Volley reuse a stored sections response under its cache rules.
		jsObjRequest.setShouldCache(true);
		// The tag marks section requests in the queue, so they can be found as a group, for
		// example by Volley's cancelAll(tag).
		jsObjRequest.setTag("com.gardania.starnews.hin.section_request");

		VolleyHelper.getInstance(context).addToRequestQueue(jsObjRequest);
	}

	public void downloadConfiguration(final String url, final Context context,
			Response.Listener<Configuration> successListener,
			Response.ErrorListener errorListener) {

		GsonObjectRequest<Configuration> jsObjRequest = new GsonObjectRequest<Configuration>(
				Request.Method.GET, url, Configuration.class, null, successListener,
				errorListener, context.getApplicationContext());
		// With caching off, each configuration download goes to the network instead of returning a
		// stored response.
		jsObjRequest.setShouldCache(false);
		VolleyHelper.getInstance(context).addToRequestQueue(jsObjRequest);
	}

	public void downloadIp(String url, final Context context,
			Response.Listener<IpModel> successListener,
			Response.ErrorListener errorListener) {

		GsonObjectRequest<IpModel> request = new GsonObjectRequest<IpModel>(
				Request.Method.GET, url, IpModel.class, null, successListener,
				errorListener, context.getApplicationContext());

		VolleyHelper.getInstance(context).addToRequestQueue(request);
	}
}
