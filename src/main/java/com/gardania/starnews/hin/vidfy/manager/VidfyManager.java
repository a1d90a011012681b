/*
 * Keeps a process-wide singleton that pages through a video list. Each download adds limit and
 * start query parameters to the request path. Each page that arrives is appended to one shared
 * list, and only the new page goes to the caller's listener. Callers of getInstance share that
 * list until cleanUp empties it and drops the instance, after which the next getInstance builds a
 * fresh manager.
 */
package com.gardania.starnews.hin.vidfy.manager;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.vidfy.io.VidfyConnectionManager;
import com.gardania.starnews.hin.vidfy.model.VidfyItem;
import com.gardania.starnews.hin.vidfy.model.VidfyList;

import java.util.ArrayList;
import java.util.List;

public class VidfyManager extends BaseManager {

    private static VidfyManager sInstance;

    /**
     * Grows with every page that loads and is emptied only by cleanUp, so fetching the same page
     * twice stores its items twice.
     */
    private List<VidfyItem> mVidfyItems = new ArrayList<VidfyItem>();

    private VidfyManager() {
    }

    public static synchronized VidfyManager getInstance() {
        if (sInstance == null)
            sInstance = new VidfyManager();
        return sInstance;
    }

    public void downloadVidfyVideoItems(String requestPath, int page,
                                        Context context, BaseManager.VidfyDownloadListener listener) {
        VidfyConnectionManager connectionManager = new VidfyConnectionManager();

        // Example: "feed?cat=1" with page 20 becomes "feed?cat=1&limit=10&start=20", and "feed"
        // becomes "feed?limit=10&start=20". The page value is used as the start offset just as it
        // is passed in.
        if (requestPath.contains("?")) {
            requestPath = requestPath + "&limit=" + 10 + "&start=" + page;
        } else {
            requestPath = requestPath + "?limit=" + 10 + "&start=" + page;
        }

        connectionManager.downloadVidfy(context, requestPath,
                configSuccessListener(listener),
                configErrorListener(listener));
    }

    private Response.ErrorListener configErrorListener(final BaseManager.VidfyDownloadListener l) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                l.onVidfyDownloadFailed();
            }
        };
    }

    private Response.Listener<VidfyList> configSuccessListener(
            final BaseManager.VidfyDownloadListener l) {
        return new Response.Listener<VidfyList>() {

            @Override
            public void onResponse(VidfyList response) {
                // Each page is appended to the shared list, and only that page goes to the
                // listener. A null response, or one without an item list, is reported as a failed
                // download.
                if (response != null && response.mVidfyItems != null) {
                    mVidfyItems.addAll(response.mVidfyItems);
                    l.onVidfyDownloaded(response.mVidfyItems);
                } else {
                    l.onVidfyDownloadFailed();
                }
            }
        };
    }

    public List<VidfyItem> getVidfyItems() {
        return mVidfyItems;
    }

    @Override
    public void cleanUp() {
        mVidfyItems.clear();
        sInstance = null;
    }
}
