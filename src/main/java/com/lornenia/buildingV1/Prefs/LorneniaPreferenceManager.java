/*
 * Static get and put helpers over one private preferences file, opened through the application
 * context so that any Context can be passed. Writes use apply, so they are saved to disk in the
 * background while a read right after already sees the new value in memory. A missing key reads as
 * null, false, true, 0 or -1, depending on which getter is used.
 */
package com.lornenia.buildingV1.Prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings and state, kept in one private SharedPreferences file.
 */
public class LorneniaPreferenceManager {

    private static final String PREFS_NAME = "lorneniaPrefs";
    private static final String GUID_KEY = "guid";
    private static final String REQUEST_COUNTER = "requestCounter";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooolean(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static boolean getBooleanDefaultTrue(String key, Context context) {
        return prefs(context).getBoolean(key, true);
    }

    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * The -1 default lets a caller tell a stored 0 apart from a key that was never written.
     */
    public static int getIntDefaultMinus(String key, Context context) {
        return prefs(context).getInt(key, -1);
    }

    public static void putLong(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(String key, Context context) {
        return prefs(context).getLong(key, 0);
    }

    public static void removeGuidKey(Context context) {
        prefs(context).edit().remove(GUID_KEY).apply();
    }

    public static void putRequestCounterIncremntal(Context context) {
        // A missing counter reads as 0, so the first call stores 1; after that each call stores
        // the stored value plus one, so 4 becomes 5.
        putInt(REQUEST_COUNTER, getInt(REQUEST_COUNTER, context) + 1, context);
    }
}
