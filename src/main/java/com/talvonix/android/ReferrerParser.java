/*
 * Splits an install referrer into its query parameters with Android's Uri, filling one string
 * field per name; every field stays "" when the referrer or that parameter is absent.
 */
package com.talvonix.android;

import android.net.Uri;

/**
 * Reads an install referrer, a query string such as
 * "utm_source=partner&pkgName=...&className=...&dataUrl=...&c=campaign&p=partner&dlp=...&extra=...":
 * its media source and the deep link it carries.
 */
class ReferrerParser {
    String mediaSource = "";
    String pkgName = "";
    String className = "";
    String dataUrl = "";
    String openId = "";
    String partnerId = "";
    String dlp = "";
    String extra = "";

    ReferrerParser(String referrer) {
        if (referrer == null || referrer.isEmpty()) {
            return;
        }
        // The leading "?" makes the whole referrer the URI's query, so "utm_source=ads&c=7" gives
        // mediaSource "ads" and openId "7".
        Uri query = Uri.parse("?" + referrer);
        mediaSource = value(query, "utm_source");
        pkgName = value(query, "pkgName");
        className = value(query, "className");
        dataUrl = value(query, "dataUrl");
        openId = value(query, "c");
        partnerId = value(query, "p");
        dlp = value(query, "dlp");
        extra = value(query, "extra");
    }

    /**
     * getQueryParameter decodes escapes and yields null for a missing name, which is turned into
     * "" here.
     */
    private static String value(Uri query, String name) {
        String value = query.getQueryParameter(name);
        return value == null ? "" : value;
    }
}
