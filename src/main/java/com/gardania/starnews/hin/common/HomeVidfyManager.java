/*
 * Singleton that starts home-page Vidfy list downloads and passes the results on. Each call builds
 * a fresh HomeVidfyConnectionManager with the caller's url and context, and turns its Volley
 * callbacks into HomeVidfyDownloadListener calls. It keeps no state besides the instance, which
 * cleanUp drops.
 */
package com.gardania.starnews.hin.common;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.io.HomeVidfyConnectionManager;
import com.gardania.starnews.hin.common.model.HomePageVidfyList;

public class HomeVidfyManager extends BaseManager {

    private static HomeVidfyManager sInstance = null;

    /**
     * The private constructor makes getInstance the only way to get a manager.
     */
    private HomeVidfyManager() {
    }

    public static synchronized HomeVidfyManager getInstance() {
        if (sInstance == null) {
            sInstance = new HomeVidfyManager();
        }
        return sInstance;
    }

    public void dwnldHomeVidfyItems(final String url, final Context ctx, final HomeVidfyDownloadListener homeVidfyDownloadListener) {
        // A new connection manager per call means no state is shared between downloads.
        HomeVidfyConnectionManager connectionManager = new HomeVidfyConnectionManager();
        connectionManager.downloadHomeVidfy(ctx, url, configSuccessListener(homeVidfyDownloadListener), configErrorListener(homeVidfyDownloadListener));
    }


    private Response.ErrorListener configErrorListener(final HomeVidfyDownloadListener homeVidfyDownloadListener) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is discarded, and the listener is not null-checked, so a null
                // listener throws when this fires.
                homeVidfyDownloadListener.onHomePageVidfyDownloadFailed();
            }
        };
    }

    private Response.Listener<HomePageVidfyList> configSuccessListener(final HomeVidfyDownloadListener homeVidfyDownloadListener) {
        return new Response.Listener<HomePageVidfyList>() {
            @Override
            public void onResponse(HomePageVidfyList response) {
                // A null response is reported to the caller as a failed download.
                if (response != null)
                    homeVidfyDownloadListener.onHomePageVidfyDownloaded(response);
                else
                    homeVidfyDownloadListener.onHomePageVidfyDownloadFailed();
            }
        };
    }


    @Override
    public void cleanUp() {
        // Later getInstance calls create a new manager.
        sInstance = null;
    }
}
