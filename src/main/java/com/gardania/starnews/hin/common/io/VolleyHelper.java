package com.gardania.starnews.hin.common.io;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.URI;

/**
 * Holds the app's one Volley request queue. Requests are grouped by their tag so that a screen can
 * cancel its own requests.
 *
 * The system property {@value #HOST_PROPERTY} ("host:port"), when set, sends every request to that
 * host in place of the one its URL names; the start and the tests point it at a local server.
 */
public class VolleyHelper {

    public static final String HOST_PROPERTY = "starnews.host";

    private static VolleyHelper sInstance;

    private final Context mContext;

    private RequestQueue mRequestQueue;

    private VolleyHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized VolleyHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VolleyHelper(context);
        }
        return sInstance;
    }

    public synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return toConfiguredHost(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    /** The URL with its scheme and host replaced by the configured host, or as it is without one. */
    public static String toConfiguredHost(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(host) || url == null) {
            return url;
        }
        URI uri = URI.create(url);
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return "http://" + host + rest;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue(mContext).add(request);
    }

    public void cancelRequests(String tag) {
        if (mRequestQueue != null && tag != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /** Stops the queue and drops it; the next getInstance builds a new one. */
    public synchronized void clean() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        sInstance = null;
    }
}
