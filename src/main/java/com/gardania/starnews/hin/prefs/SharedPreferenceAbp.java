/*
 * Reads and writes single values in one private preferences file. Each call opens the file by the
 * same name, so these methods share values with any other code that uses "myPrefs". Reads give a
 * default when the key is absent.
 */
package com.gardania.starnews.hin.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The middle generation's flags and values, kept in the app's preferences file ("myPrefs", as PreferencesManager). */
public class SharedPreferenceAbp {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as false. Like the other getters here, this throws ClassCastException if
     * the key holds a value of another type.
     */
    public static boolean getBooolean(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, Context context) {
        // An absent key gives "" rather than null, so a stored empty string and no value look the
        // same.
        return prefs(context).getString(key, "");
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(String key, Context context) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(String key, long value, Context context) {
        // apply() changes the in-memory values at once and writes to disk later, so a get right
        // after this sees the new value.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void remove(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }
}
