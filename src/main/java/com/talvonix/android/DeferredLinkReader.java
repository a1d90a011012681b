package com.talvonix.android;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the deep link that the install referrer carried (DeferredLinkWriter writes it). */
class DeferredLinkReader {
    private final SharedPreferences prefs;

    DeferredLinkReader(Context context) {
        prefs = context.getSharedPreferences(DeferredLinkWriter.NAME, Context.MODE_PRIVATE);
    }

    /** campaign (open) id */
    String openId() {
        return prefs.getString("openId", "");
    }

    String className() {
        return prefs.getString("className", "");
    }

    /** the link's data url */
    String dataUrl() {
        return prefs.getString("dataUrl", "");
    }

    String partnerId() {
        return prefs.getString("partnerId", "");
    }

    String pkgName() {
        return prefs.getString("pkgName", "");
    }
}
