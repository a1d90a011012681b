/*
 * Follows the same flow as the Vod download, but parses the response into YoutubeChannel. A cached
 * GET request is built for url, tagged and queued through VolleyHelper. Success and failure are
 * reported only through the listeners passed in.
 */
package com.gardania.starnews.hin.vod.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vod.model.YoutubeChannel;

public class YoutubeChannelConnectionManager implements Constans.RequestTags {

	public void downloadVod(Context context, String url,
			Response.Listener<YoutubeChannel> listener,
			Response.ErrorListener errorListener) {

		GsonObjectRequest<YoutubeChannel> channelRequest = new GsonObjectRequest<YoutubeChannel>(
				Request.Method.GET, url, YoutubeChannel.class, null, listener,
				errorListener, context);

		// With caching on, Volley may answer a repeat request for the same url from its stored
		// copy.
		channelRequest.setShouldCache(true);
		channelRequest.setTag("com.gardania.starnews.hin.live_tv_request");
		VolleyHelper.getInstance(context).addToRequestQueue(channelRequest);

	}

}
