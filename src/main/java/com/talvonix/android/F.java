package com.talvonix.android;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the deep link that the install referrer carried (B reads it). */
class F {
    static final String NAME = "talvonix_deeplink";
    private final SharedPreferences prefs;

    F(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    void h(String pkgName) { put("pkgName", pkgName); }
    void c(String className) { put("className", className); }
    void d(String dataUrl) { put("dataUrl", dataUrl); }
    void e(String partnerId) { put("partnerId", partnerId); }
    void a(String openId) { put("openId", openId); }
    void f(String dlp) { put("dlp", dlp); }
    void g(String extra) { put("extra", extra); }
}
