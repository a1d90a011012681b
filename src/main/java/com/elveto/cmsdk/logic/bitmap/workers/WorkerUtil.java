/*
 * Fetches an image over HTTP and decodes it into a Bitmap. The configured timeout is used for both
 * connecting and reading. Every failure is logged and turned into a null result, and an opened
 * connection is disconnected on every path.
 */
package com.elveto.cmsdk.logic.bitmap.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the images of notifications. Call it off the main thread.
 */
public final class WorkerUtil {

    private static final String TAG = "WorkerUtil";

    private WorkerUtil() {
    }

    /** @return the image at the URL, or null when it cannot be loaded. */
    public static Bitmap getBitmapFromUrl(String url, Context context) {
        // A null or empty URL returns null without touching the network.
        if (TextUtils.isEmpty(url)) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(Configuration.getConnectionTimeout());
            connection.setReadTimeout(Configuration.getConnectionTimeout());
            // try-with-resources closes the stream before the finally block disconnects.
            try (InputStream in = connection.getInputStream()) {
                // decodeStream itself yields null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Logger.log(TAG, "getBitmapFromUrl: " + url, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
