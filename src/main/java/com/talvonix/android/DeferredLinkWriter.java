/*
 * Stores each field of a deferred deep link under its own key in the "talvonix_deeplink"
 * preferences, the same file and key names DeferredLinkReader reads.
 */
package com.talvonix.android;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the deep link that the install referrer carried (DeferredLinkReader reads it). */
class DeferredLinkWriter {
    static final String NAME = "talvonix_deeplink";
    private final SharedPreferences prefs;

    DeferredLinkWriter(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call applies on its own: memory updates at once, the disk write follows asynchronously,
     * and a null value removes the key.
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    void setPkgName(String pkgName) { put("pkgName", pkgName); }
    void setClassName(String className) { put("className", className); }
    void setDataUrl(String dataUrl) { put("dataUrl", dataUrl); }
    void setPartnerId(String partnerId) { put("partnerId", partnerId); }
    void setOpenId(String openId) { put("openId", openId); }
    void setDlp(String dlp) { put("dlp", dlp); }
    void setExtra(String extra) { put("extra", extra); }
}
