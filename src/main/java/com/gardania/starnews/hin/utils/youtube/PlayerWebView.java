package com.gardania.starnews.hin.utils.youtube;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView the background YouTube player service loads its player page into.
 */
public class PlayerWebView extends WebView {
    public PlayerWebView(Context context) {
        super(context);
    }
}
