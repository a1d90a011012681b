/* Stand-in for the ad SDK's helpers (ads are a service not rebuilt here): the helpers its pieces call, doing
 * their plain work. */
package com.galsavik.jioads.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

public final class Utility {

    public static String printStacktrace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = input.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The last segment of a URL path. */
    public static String getName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Keeps where a file was cached and until when, under the cache key. */
    public static void storeCachedFileDetail(String path, long expiry, SharedPreferences prefs, String key) {
        prefs.edit().putString(key, path + "|" + expiry).apply();
    }

    /** The cached file's path while it exists and has not expired, else null. */
    public static String isFileCached(String url, SharedPreferences prefs, String key) {
        String detail = prefs == null || key == null ? null : prefs.getString(key, null);
        if (detail == null || detail.lastIndexOf('|') < 0) {
            return null;
        }
        String path = detail.substring(0, detail.lastIndexOf('|'));
        long expiry = Long.parseLong(detail.substring(detail.lastIndexOf('|') + 1));
        return expiry > System.currentTimeMillis() && new File(path).exists() ? path : null;
    }

    /** Adds the entries of the JSON object carried in the data header to the response headers. */
    public static void mergeHeaders(String dataHeader, Map<String, String> headers) {
        if (dataHeader == null || dataHeader.isEmpty()) {
            return;
        }
        try {
            JSONObject data = new JSONObject(dataHeader);
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, data.optString(key));
            }
        } catch (Exception ignored) {
            // not JSON: nothing to add
        }
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Keeps the SIM operator the device reports, for the ad requests. */
    public static void storeSIMIdentifier(Context context) {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit()
                .putString("sim_operator", tm == null ? "" : tm.getSimOperator()).apply();
    }
}
