package com.gardania.starnews.hin.common;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.io.GeneralConnectionManager;
import com.gardania.starnews.hin.common.model.Item;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that caches downloaded Items in memory, keyed by URL.
 */
public class ItemManager extends BaseManager {

    private static ItemManager sItemManager;
    private Map<String, Item> mItemsMap = new HashMap<String, Item>();

    public static synchronized ItemManager getNewsInstance() {
        if (sItemManager == null) {
            sItemManager = new ItemManager();
        }
        return sItemManager;
    }


    /***
     * callback mechanism to return the results from the call to download
     * an item from network
     */
    public interface ItemDownloadListener {
        /**
         * Callback for when the contents are downloaded successfully
         *
         * @param storyList - the downloaded {@link Item}
         */
        void onItemDownloaded(Item storyList);

        /**
         * Callback for when the download fails
         */
        void onItemDownloadFailed();
    }


    /***
     * Returns the cached item for the url, or downloads it if not cached yet
     *
     * @param contentsUrl - url of the item
     * @param ctx
     * @param itemDownloadListener - callback instance for returning the result
     */
    public void downloadItem(final String contentsUrl, final Context ctx, final ItemDownloadListener itemDownloadListener) {
        // On a miss the item is downloaded. Two misses for the same URL before the first response
        // both download, and the later response overwrites the cached entry.
        if (mItemsMap.get(contentsUrl) == null) {
            GeneralConnectionManager connectionManger = new GeneralConnectionManager();
            connectionManger.downloaditem(ctx, contentsUrl, createSuccessListener(contentsUrl, itemDownloadListener),
                    createErrorListener(itemDownloadListener));
        } else {
            // A cache hit calls the listener immediately on the caller's thread.
            itemDownloadListener.onItemDownloaded(mItemsMap.get(contentsUrl));
        }
    }

    private Response.Listener<Item> createSuccessListener(final String contentsUrl, final ItemDownloadListener listener) {
        return new Response.Listener<Item>() {
            @Override
            public void onResponse(Item newsList) {
                // A null response is not cached and is reported as a failed download.
                if (newsList != null) {
                    if (mItemsMap != null) {
                        mItemsMap.put(contentsUrl, newsList);
                    }
                    if (listener != null) {
                        listener.onItemDownloaded(newsList);
                    }
                } else if (listener != null) {
                    listener.onItemDownloadFailed();
                }
            }
        };
    }

    private Response.ErrorListener createErrorListener(final ItemDownloadListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onItemDownloadFailed();
                }
            }
        };
    }

    @Override
    public void cleanUp() {
        // This instance must not be used after cleanUp: downloadItem and getItem read the now-null
        // map.
        sItemManager = null;
        mItemsMap = null;
    }


    /**
     * Returns the cached item downloaded for the url
     */
    public Item getItem(String contentsUrl) {
        // Returns null if the URL has not been downloaded yet.
        return mItemsMap.get(contentsUrl);
    }

}
