package com.gardania.starnews.hin.explor.manager;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.explor.io.ExploreTrendsConnectionManager;
import com.gardania.starnews.hin.explor.model.TrendsItem;
import com.gardania.starnews.hin.storyfeeds.model.Section;

/**
 * Singleton that builds trends URLs from the channel config and passes the results to listeners.
 */
public class TrendsManager extends BaseManager {

    private static TrendsManager sTrendsManager = null;
    /**
     * Placeholders in the channel's search_url; the page and count are always sent as 1 and 10.
     */
    private static final String PAGE = "@identifier2";
    private static final String COUNT = "@identifier3";
    private static final String SEARCH_TERM = "@identifier1";
    private static final String DEFAULT_PAGE_NO = "1";
    private static final String DEFAULT_COUNT = "10";
    public TrendsItem mTrendFeeds;

    /**
     * To load trends url from config manager and to get trends keywords call  is performed
     */
    public void downloadTrendsTags(Context context,
                                   final TrendsTagsDownloadListener listener) {
        // If the config or channel is missing, the request is still queued with an empty URL.
        String url = "";
        PreferencesManager preMgr = PreferencesManager.getInstance(context.getApplicationContext());

        if (ConfigManager.getInstance().getConfig() != null
                && ConfigManager.getInstance().getConfig().getChannel(preMgr.getLanguageId()) != null)
            url = ConfigManager.getInstance().getConfig()
                    .getChannel(preMgr.getLanguageId()).trending_url;

        ExploreTrendsConnectionManager.downloadTrendsTags(context, url,
                createTrendTagsSuccessListener(listener),
                createTrendTagsErrorListener(listener));
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private TrendsManager() {
    }

    /**
     * Returns the singleton instance of TrendsManager.java class
     */
    public static synchronized TrendsManager getInstance() {
        if (sTrendsManager == null) {
            sTrendsManager = new TrendsManager();
        }

        return sTrendsManager;
    }

    /**
     * Interface to pass back the response of trending keywords
     */
    public interface TrendsTagsDownloadListener {
        void onTrendsTagsDownloaded(Section section);
    }
    
    /**
     * Success listener for downloading trend tags
     */
    private Response.Listener<Section> createTrendTagsSuccessListener(
            final TrendsTagsDownloadListener listener) {
        return new Response.Listener<Section>() {

            @Override
            public void onResponse(Section response) {
                listener.onTrendsTagsDownloaded(response);
            }
        };
    }

    /**
     * Creates Error listener and to handle the corresponding error in
     * downaloding trend tags
     */
    private Response.ErrorListener createTrendTagsErrorListener(
            final TrendsTagsDownloadListener listener) {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures go through the same callback with null, so listeners must treat null as
                // an error.
                listener.onTrendsTagsDownloaded(null);
            }
        };
    }

    /**
     * Calls connection manager to get trend feeds for the particular trend
     * keyword(search)
     */
    public void downloadTrendsFeeds(Context context, String topic,
                                    final TrendsFeedsDownloadListener listener) {
        String finalUrl = "";
        // Example: topic "world cup" with "q=@identifier1&p=@identifier2&n=@identifier3" gives
        // "q=world%20cup&p=1&n=10".
        PreferencesManager preMgr = PreferencesManager.getInstance(context);
        if (ConfigManager.getInstance().getConfig() != null
                && ConfigManager.getInstance().getConfig().getChannel(preMgr.getLanguageId()) != null) {

            String url = ConfigManager.getInstance().getConfig()
                    .getChannel(preMgr.getLanguageId()).search_url;

            // With a null topic, finalUrl stays empty and the request is still sent.
            if (topic != null) {
                // The topic is percent-encoded before it is inserted.
                url = url.replace(SEARCH_TERM, Uri.encode(topic));
                url = url.replace(PAGE,DEFAULT_PAGE_NO );
                finalUrl = url.replace(COUNT, DEFAULT_COUNT);
            }
        }

        ExploreTrendsConnectionManager.downloadTrendsFeeds(context, finalUrl,
                createTrendFeedsSuccessListener(listener),
                createTrendFeedsErrorListener(listener));
    }

    /**
     * Success listener for downloading feeds for queried and selected trend
     * tags
     */
    private Response.Listener<TrendsItem> createTrendFeedsSuccessListener(
            final TrendsFeedsDownloadListener listener) {
        return new Response.Listener<TrendsItem>() {

            @Override
            public void onResponse(TrendsItem response) {
                // Keeps the last successful result until cleanUp clears it.
                mTrendFeeds = response;
                listener.onTrendsFeedDownloaded(response);
            }
        };
    }

    /**
     * Error listener for handling error while downloading feeds for queried and
     * selected trend tags
     */
    private Response.ErrorListener createTrendFeedsErrorListener(
            final TrendsFeedsDownloadListener listener) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors arrive as null, and mTrendFeeds keeps its previous value.
                listener.onTrendsFeedDownloaded(null);
            }
        };
    }

    /**
     * Interface to pass back the response of trend feeds
     */
    public interface TrendsFeedsDownloadListener {
        void onTrendsFeedDownloaded(TrendsItem response);
    }

    @Override
    public void cleanUp() {
        // The next getInstance call creates a new instance.
        sTrendsManager = null;
        mTrendFeeds = null;
    }
}
