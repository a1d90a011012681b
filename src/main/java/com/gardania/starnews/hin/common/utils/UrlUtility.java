package com.gardania.starnews.hin.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.gardania.starnews.hin.config.manager.ConfigManager;

import java.util.Map;

/**
 * Builds the URLs of feeds and images from what the feeds give.
 */
public final class UrlUtility {

    private UrlUtility() {
    }

    /** An image URL made fit to fetch: a scheme for "//host" links, and escaped spaces. */
    public static String getFormattedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String formatted = url.trim();
        if (formatted.startsWith("//")) {
            formatted = "http:" + formatted;
        }
        return formatted.replace(" ", "%20");
    }

    /** A feed link as given when it is absolute, else joined to the channel's base URL. */
    public static String getFinalUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = ConfigManager.getInstance().getBaseUrl();
        if (base == null) {
            return url;
        }
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return (base.endsWith("/") || url.startsWith("/")) ? base + url : base + "/" + url;
    }

    /** The URL with the parameters appended as its query. */
    public static String getCosntructFullUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
