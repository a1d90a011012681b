/* Stand-in for the ad SDK's helpers (ads are a service not rebuilt here): the helpers its pieces call, doing
 * their plain work. */
package com.galsavik.jioads.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.cdnlogging.CdnLogger;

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
        return connectedNetwork(context) != null;
    }

    private static NetworkInfo connectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** Keeps the SIM operator the device reports, for the ad requests. */
    public static void storeSIMIdentifier(Context context) {
        String operator = getSimOperator(context);
        commonPrefs(context).edit().putString("sim_operator", operator == null ? "" : operator).apply();
    }

    /** "hh:mm:ss" as seconds; 0 when it is not of that form. */
    public static int convertTimeToSec(String time) {
        try {
            String[] parts = time.split(":");
            return Integer.parseInt(parts[0].trim()) * 3600 + Integer.parseInt(parts[1].trim()) * 60
                    + (int) Double.parseDouble(parts[2].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The connection's code as the ad requests name it: "1" Wi-Fi, "7" Ethernet; null for others. */
    public static String getNetworkConnectionType(Context context) {
        NetworkInfo info = connectedNetwork(context);
        if (info == null) {
            return null;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : info.getType() == ConnectivityManager.TYPE_ETHERNET ? "7" : null;
    }

    public static int getCurrentUIModeType(Context context) {
        return context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_TYPE_MASK;
    }

    public static boolean isDeviceTypeTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isInPIPMode(Context context) {
        return context instanceof android.app.Activity && ((android.app.Activity) context).isInPictureInPictureMode();
    }

    /** The ad server's macros in a tracking URL: the server that defines them is not rebuilt, so none is filled. */
    public static String replaceMacros(Context context, String url, String adSpotId, String ccb, String advertisingId,
                                       String publisherProvidedId, Object extra, String errorCode, JioAdView.AD_TYPE adType,
                                       String clickId, int count, boolean isClick, String adTitle, String adSource,
                                       JioAdView adView, boolean encode) {
        return url;
    }

    /** The ad server's cache-buster value for a spot: none was handed out. */
    public static String getCcbValue(Context context, String adSpotId) {
        return null;
    }

    public static Map<String, String> getUserAgentHeader(Context context) {
        Map<String, String> headers = new java.util.HashMap<>();
        headers.put("User-Agent", String.valueOf(getUserAgent(context)));
        return headers;
    }

    /** Reports an error to the ad SDK's logging service, which is not rebuilt: nothing is sent. */
    public static void logError(Context context, String adSpotId, CdnLogger.LogPriority priority, String title,
                                String message, adparams.AdBidParams params, String adId, String method, String className,
                                Boolean debugMode, String extra) {
    }

    private static SharedPreferences commonPrefs(Context context) {
        return context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
    }

    public static void storeUidData(Context context, String key, String uid) {
        commonPrefs(context).edit().putString(key, uid).apply();
    }

    public static String getUidFromPreferences(Context context) {
        return context == null ? null : commonPrefs(context).getString("subscriberId_key", null);
    }

    public static void storeSubscriberID(Context context, String key, String value) {
        commonPrefs(context).edit().putString(key, value).apply();
    }

    public static void storeFetchedFromCPValue(Context context, String key, boolean value) {
        commonPrefs(context).edit().putBoolean(key, value).apply();
    }

    /** Keeps the advertising id and whether the user limits ad tracking. */
    public static void storeAdTrackingKeys(Context context, String advertisingId, boolean limitAdTracking) {
        if (context != null) {
            commonPrefs(context).edit().putString("advid", advertisingId).putBoolean("limit_ad_tracking", limitAdTracking).apply();
        }
    }

    public static String getAdvidFromPreferences(Context context) {
        return context == null ? null : commonPrefs(context).getString("advid", null);
    }

    public static boolean isLimitTrackingEnabled(Context context) {
        return context != null && commonPrefs(context).getBoolean("limit_ad_tracking", false);
    }

    private static android.telephony.TelephonyManager telephony(Context context) {
        return context == null ? null : (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The mobile network's operator name, or null without one. */
    public static String getISPName(Context context) {
        android.telephony.TelephonyManager tm = telephony(context);
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    public static String getSimOperator(Context context) {
        android.telephony.TelephonyManager tm = telephony(context);
        return tm == null ? null : tm.getSimOperator();
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNo() {
        return android.os.Build.SERIAL;
    }

    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent");
    }
}
