package com.talvonix.android;

import android.net.Uri;

/**
 * Reads an install referrer, a query string such as
 * "utm_source=partner&pkgName=...&className=...&dataUrl=...&c=campaign&p=partner&dlp=...&extra=...":
 * its media source (a) and the deep link it carries.
 */
class C {
    String a = "";
    String b = "";
    String c = "";
    String d = "";
    String e = "";
    String f = "";
    String g = "";
    String h = "";

    C(String referrer) {
        if (referrer == null || referrer.isEmpty()) {
            return;
        }
        Uri query = Uri.parse("?" + referrer);
        a = value(query, "utm_source");
        b = value(query, "pkgName");
        c = value(query, "className");
        d = value(query, "dataUrl");
        e = value(query, "c");
        f = value(query, "p");
        g = value(query, "dlp");
        h = value(query, "extra");
    }

    private static String value(Uri query, String name) {
        String value = query.getQueryParameter(name);
        return value == null ? "" : value;
    }
}
