package com.gardania.starnews.hin.utils.youtube;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the background YouTube player service and the YouTube pages load the player page into.
 */
public class PlayerWebView extends WebView {
    public PlayerWebView(Context context) {
        super(context);
    }

    /** As the YouTube pages' layouts inflate it. */
    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
