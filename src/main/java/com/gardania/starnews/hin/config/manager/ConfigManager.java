/*
 * A process-wide singleton that holds the downloaded configuration, a map from language name to
 * Channel, and the latest channel sections. downoadConfig and downloadSectionsOfChannel pass the
 * work to a new ConfigConnectionManager. Their listeners store a non-null response and then notify
 * the caller. A null response or a Volley error is reported as a failure and keeps the earlier
 * state. getChannel(name) depends on setChannelIdMap having run after a configuration download.
 * getBaseUrl depends on sections having arrived. cleanUp drops the singleton unless a widget was
 * reported present. sendNativeAppTrackingData posts device details as JSON and, on success, clears
 * a preference flag.
 */
package com.gardania.starnews.hin.config.manager;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonObject;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.io.ConfigConnectionManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.config.model.ChannelSections;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.utils.Constans;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager extends BaseManager implements Constans.ChannelIds {
	
	/**
	 * getBaseUrl returns this until a sections response has been stored.
	 */
	public static final String DEFAULT_BASE_URL = "http://appfeeds.news.example";

	private ChannelSections mCurrentChannelSections;

	/**
	 * Starts as an empty Configuration. The download listener replaces it only with a non-null
	 * response.
	 */
	public Configuration mConfig = new Configuration();

	/**
	 * Set through setWidgetPresent and read only by cleanUp, where true keeps the singleton alive.
	 */
	private boolean mIsWidgetPresent;

	/**
	 * Keys are the language names used in setChannelIdMap, for example "Hindi". Each value is the
	 * Channel taken from mConfig at the moment of the last rebuild.
	 */
	private Map<String, Channel> mChannelIdMap = new HashMap<String, Channel>();

	private ConfigManager() {

	}

	public void setWidgetPresent(boolean mIsWidgetPresent) {
		this.mIsWidgetPresent = mIsWidgetPresent;
	}

	private static ConfigManager sConfigManager;

	/**
	 * Created lazily under the class lock. After cleanUp clears sConfigManager, the next call
	 * builds a fresh manager with an empty config and an empty map.
	 */
	public static synchronized ConfigManager getInstance() {
		if (sConfigManager == null) {
			sConfigManager = new ConfigManager();
		}
		return sConfigManager;
	}

	public synchronized void downoadConfig(final String url, final Context context,
			final configDownloadListener configListener) {

		ConfigConnectionManager mConfigConnectionMngr = new ConfigConnectionManager();

		mConfigConnectionMngr.downloadConfiguration(url, context,
				configSuccessListener(configListener),
				configErrorListener(configListener));
	}

	public void downloadSectionsOfChannel(String url, final Context context, final SectionDownloadListener channelSectionListener) {
		ConfigConnectionManager mConfigConnectionMngr = new ConfigConnectionManager();

		mConfigConnectionMngr.downloadCHannesSections(url, context, sectionSuccessListener(channelSectionListener),
				sectionsErrorListener(channelSectionListener));
	}

	private Response.Listener<Configuration> configSuccessListener(final configDownloadListener configListener) {
		return new Response.Listener<Configuration>() {
			@Override
			public void onResponse(Configuration response) {

				// A null response leaves the stored config alone and is reported as a failed
				// download.
				if (response != null) {
					mConfig = response;
					// The map must be rebuilt after mConfig is replaced, because its entries still
					// point at Channel objects from the previous configuration.
					setChannelIdMap();

					// The caller is notified only after the map is rebuilt, so the listener can
					// call getChannel(name) right away.
					configListener.onConfigDownloaded(response);

				} else {
					configListener.onConfigDownloadFailed();
				}

			}
		};
	}

	private Response.ErrorListener configErrorListener(final configDownloadListener configListener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// Any Volley error leaves mConfig and the channel map as they were.
				configListener.onConfigDownloadFailed();

			}
		};
	}

	private Response.Listener<ChannelSections> sectionSuccessListener(final SectionDownloadListener configListener) {
		return new Response.Listener<ChannelSections>() {
			@Override
			public void onResponse(ChannelSections response) {

				if (response != null) {
					// Kept for getBaseUrl(). A null response keeps the previous sections and is
					// reported as a failed download.
					mCurrentChannelSections = response;
					configListener.onChannelSectionsDownloaded(response);
				} else {
					configListener.onChannelSectionsDownloadFailed();
				}

			}
		};
	}

	private Response.ErrorListener sectionsErrorListener(final SectionDownloadListener configListener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				configListener.onChannelSectionsDownloadFailed();

			}
		};
	}

	/**
	 * USED TO SET MAP OF CHANNEL ID AND CHANNEL OBJECT.Value is set in
	 * configSuccessListener()
	 */
	public void setChannelIdMap() {
		// CHANNEL ID FOR HINDI
		mChannelIdMap.put("Hindi", mConfig.getChannel(0));
		// CHANNEL ID FOR ENGLISH
		mChannelIdMap.put("English", mConfig.getChannel(1));
		// CHANNEL ID FOR MARATHI
		mChannelIdMap.put("Marathi", mConfig.getChannel(2));
		// CHANNEL ID FOR BENGALI
		mChannelIdMap.put("Bengali", mConfig.getChannel(3));
		// CHANNEL ID FOR PUNJABI
		mChannelIdMap.put("Punjabi", mConfig.getChannel(4));
		// CHANNEL ID FOR GUJARATI
		mChannelIdMap.put("Gujarati", mConfig.getChannel(5));

	}

	/**
	 * USED TO RETURN CHANNEL OBJECT FOR A PARTICULAR CHANNEL ID.
	 * 
	 * @param channelID
	 *            ID OF TH CHANNEL FOR WHIVH CHANNEL DATA IS REQUESTED.
	 */
	public Channel getChannel(String channelID) {
		// Returns null for an unknown name, or for any name before the first configuration
		// download succeeds.
		return mChannelIdMap.get(channelID);
	}

	/**
	 * Used to return All the channel Configuration details
	 */
	public Configuration getConfig() {
		return mConfig;
	}

	@Override
	public void cleanUp() {
		// When a widget is present, both the sections and the singleton are kept, so getBaseUrl
		// and getInstance keep returning the same state.
		if (!mIsWidgetPresent) {
			mCurrentChannelSections = null;
			// Only the static reference is cleared. Code still holding this instance keeps its
			// mConfig and channel map.
			sConfigManager = null;
		}

	}

	public String getBaseUrl() {
		// The downloaded base_url is returned even if that field itself is null. Only a missing
		// sections object falls back to DEFAULT_BASE_URL.
		return mCurrentChannelSections != null ? mCurrentChannelSections.base_url : DEFAULT_BASE_URL;
	}

	public synchronized void sendNativeAppTrackingData(final String url, final Context context, String currentGPSCity) {

		// The request body is a JSON object with four string fields: manufacturer_name, model_os,
		// imei and city.
		JsonObject object = new JsonObject();
		object.addProperty("manufacturer_name", "android");
		object.addProperty("model_os", Utility.getDeviceName());
		object.addProperty("imei", Utility.getImei(context));
		object.addProperty("city", currentGPSCity);
		// Serialised once here and captured by getBody(), which Volley may call after this method
		// returns.
		final String mRequestBody = object.toString();

		StringRequest trackingApiRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// The preference flag changes only on success. On an error the listener
						// below does nothing, so the flag keeps its value.
						PreferencesManager.getInstance(context).setStatusFornativAppTracking(false);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {

			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					// Encoded as UTF-8 to match the charset declared in getBodyContentType().
					return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
				} catch (UnsupportedEncodingException uee) {
					// If UTF-8 is unavailable, the failure is logged and the request is sent with
					// a null body.
					VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody,
							"utf-8");
					return null;
				}
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			};
		};
		trackingApiRequest.setTag("com.gardania.starnews.hin.native_tracking_api");
		VolleyHelper.getInstance(context).addToRequestQueue(trackingApiRequest);

	}

}
