/*
 * Holds one shared VodManager that downloads a Vod through VodConnectionManager and keeps the
 * result. On success the inner listener stores the response in mVod and appends its items to
 * mPlayListItems before it calls onVodDownloaded, so both getters already show the new data inside
 * that callback. cleanUp drops the singleton, and the next getInstance builds an empty one.
 */
package com.gardania.starnews.hin.vod.manager;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.vod.io.VodConnectionManager;
import com.gardania.starnews.hin.vod.model.PlayListItem;
import com.gardania.starnews.hin.vod.model.Vod;

import java.util.ArrayList;
import java.util.List;

public class VodManager extends BaseManager {

	private static VodManager sInstance;
	private Vod mVod;
	/**
	 * Each successful download appends to this list and nothing here empties it, so two 10-item
	 * responses leave 20 entries.
	 */
	private List<PlayListItem> mPlayListItems = new ArrayList<PlayListItem>();

	private VodManager() {
	}

	public synchronized static VodManager getInstance() {
		if (null == sInstance) {
			sInstance = new VodManager();
		}
		return sInstance;
	}

	public void downloadnParseVod(String vodUrl, Context context,
			VodDownloadtListener vodListener) {
		VodConnectionManager vodConnectionMngr = new VodConnectionManager();
		vodConnectionMngr.downloadVod(context, vodUrl,
				configSuccessListener(vodListener),
				configErrorListener(vodListener));

	}

	private Response.ErrorListener configErrorListener(
			final VodDownloadtListener vodDownloadListener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				vodDownloadListener.onVodDownloadFailed();
			}
		};
	}

	private Response.Listener<Vod> configSuccessListener(
			final VodDownloadtListener vodListener) {

		return new Response.Listener<Vod>() {

			@Override
			public void onResponse(Vod response) {
				if (null != response) {
					mVod = response;
					// The list is null once cleanUp has run, so a response that arrives later
					// still sets mVod but appends nothing.
					if (null != mPlayListItems) {
						mPlayListItems.addAll(mVod.items);
					}
					vodListener.onVodDownloaded(response.items);
				}

			}
		};
	}

	public Vod getVod() {
		return mVod;
	}

	public List<PlayListItem> getPlayListItem() {
		return mPlayListItems;
	}

	@Override
	public void cleanUp() {
		mVod = null;
		sInstance = null;
		mPlayListItems = null;
	}

}
