package com.talvonix.android;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the deep link that the install referrer carried (F writes it). */
class B {
    private final SharedPreferences prefs;

    B(Context context) {
        prefs = context.getSharedPreferences(F.NAME, Context.MODE_PRIVATE);
    }

    /** campaign (open) id */
    String a() {
        return prefs.getString("openId", "");
    }

    String b() {
        return prefs.getString("className", "");
    }

    /** the link's data url */
    String c() {
        return prefs.getString("dataUrl", "");
    }

    String e() {
        return prefs.getString("partnerId", "");
    }

    String f() {
        return prefs.getString("pkgName", "");
    }
}
