/*
 * Builds the shortener request from the endpoint in the app's string resources and passes the
 * result to the listener. One shared instance lives until cleanUp drops it.
 */
package com.gardania.starnews.hin.share.util;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.share.model.ShortUrlObject;

/**
 * Asks the URL shortener for a short form of a link that is to be shared. A failed call hands on
 * null, and the caller shares the long link.
 */
public class ShortUrlManager extends BaseManager {

    private static ShortUrlManager sInstance;

    public interface ShortUrlDownloadListener {
        void onShortUrlDownloaded(ShortUrlObject response);
    }

    /**
     * synchronized, so two threads calling at the same time get the same manager.
     */
    public static synchronized ShortUrlManager getNewInstance() {
        if (sInstance == null) {
            sInstance = new ShortUrlManager();
        }
        return sInstance;
    }

    public void downloadShortUrl(Context context, String longUrl, final ShortUrlDownloadListener listener) {
        // appendQueryParameter encodes the long link, so its own ? and & characters stay inside
        // the longUrl value instead of splitting the query.
        String url = Uri.parse(context.getString(R.string.short_url_api)).buildUpon()
                .appendQueryParameter("longUrl", longUrl).build().toString();
        new ShortUrlConnectionManager().downloadShortUrl(context, url, new Response.Listener<ShortUrlObject>() {
            @Override
            public void onResponse(ShortUrlObject response) {
                listener.onShortUrlDownloaded(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onShortUrlDownloaded(null);
            }
        });
    }

    @Override
    public void cleanUp() {
        // Only the static reference is dropped; the next getNewInstance call makes a new manager.
        sInstance = null;
    }
}
