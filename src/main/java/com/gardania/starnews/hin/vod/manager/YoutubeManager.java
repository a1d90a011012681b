/*
 * Keeps one shared YoutubeManager that fetches a YoutubeChannel through
 * YoutubeChannelConnectionManager and holds the parsed response. The success listener stores the
 * response before it calls onChannelDownloaded, which carries no data, so callers read the result
 * from getChannelResponse inside that callback. A failure only calls onChannelDownloadFailed and
 * drops the VolleyError. cleanUp clears the response and the singleton.
 */
package com.gardania.starnews.hin.vod.manager;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.vod.io.YoutubeChannelConnectionManager;
import com.gardania.starnews.hin.vod.model.YoutubeChannel;

public class YoutubeManager extends BaseManager {

	private static YoutubeManager sInstance;
	private YoutubeChannel mChannelResponse;
	private YoutubeChannelConnectionManager mYoutubeChannelConnectionManager;

	private YoutubeManager() {
	}

	public synchronized static YoutubeManager getInstance() {
		if (null == sInstance) {
			sInstance = new YoutubeManager();
		}
		return sInstance;
	}

	public void downloadnParseChnl(String url, Context context,
			YoutubeChannelDownloadtListener youtubeChnlDwnldtListener) {
		// Each call makes a new connection manager, and every response writes the same field, so
		// whichever response arrives last is what getChannelResponse returns.
		mYoutubeChannelConnectionManager = new YoutubeChannelConnectionManager();
		mYoutubeChannelConnectionManager.downloadVod(context, url,
				configSuccessListener(context, youtubeChnlDwnldtListener),
				configErrorListener(youtubeChnlDwnldtListener));

	}

	private Response.ErrorListener configErrorListener(
			final YoutubeChannelDownloadtListener youtubeChnlDwnldtListener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				youtubeChnlDwnldtListener.onChannelDownloadFailed();
			}
		};
	}

	private Response.Listener<YoutubeChannel> configSuccessListener(
			Context context,
			final YoutubeChannelDownloadtListener youtubeChnlDwnldtListener) {

		return new Response.Listener<YoutubeChannel>() {

			@Override
			public void onResponse(YoutubeChannel response) {
				// A null response is stored as it is and still reported as downloaded.
				mChannelResponse = response;
				youtubeChnlDwnldtListener.onChannelDownloaded();

			}
		};
	}

	public YoutubeChannel getChannelResponse() {
		return mChannelResponse;
	}

	@Override
	public void cleanUp() {
		mChannelResponse = null;
		sInstance = null;
	}

}
