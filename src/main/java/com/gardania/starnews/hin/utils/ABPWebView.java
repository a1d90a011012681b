/*
 * WebView subclass that records whether the platform WebView keeps working. A Throwable thrown by
 * setOverScrollMode or loadUrl is caught and clears isWebViewAvailable. After that, both calls
 * return without doing anything, and callers can check isWebViewAvailable.
 */
package com.gardania.starnews.hin.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ABPWebView extends WebView {
    private static final String TAG = "ABPWebView";
    /**
     * Starts false as a field default. Each constructor sets it to true only after the superclass
     * constructor has returned.
     */
    private boolean isWebViewAvailable;

    // Below API 23 the WebView is built on a fresh configuration context instead of the given one.
    public static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context;
    }

    public ABPWebView(@NonNull Context context) {
        super(getFixedContext(context));
        // The flag must be true before init, because the overridden setOverScrollMode skips the
        // platform call while it is false.
        this.isWebViewAvailable = true;
        init();
    }

    public ABPWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        this.isWebViewAvailable = true;
        init();
    }

    public ABPWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        this.isWebViewAvailable = true;
        init();
    }

    public ABPWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        this.isWebViewAvailable = true;
        init();
    }

    private void init() {
        try {
            // Mode 2 is View.OVER_SCROLL_NEVER. If this first platform call throws, the view is
            // marked unavailable.
            setOverScrollMode(2);
        } catch (Throwable th) {
            this.isWebViewAvailable = false;
        }
    }

    @Override // android.webkit.WebView
    public void loadUrl(@NonNull String url) {
        // Once a failure has cleared the flag, later URLs are dropped silently.
        if (this.isWebViewAvailable) {
            try {
                super.loadUrl(url);
            } catch (Throwable th) {
                this.isWebViewAvailable = false;
            }
        }
    }

    @Override // android.webkit.WebView
    public void setOverScrollMode(int mode) {
        if (this.isWebViewAvailable) {
            try {
                super.setOverScrollMode(mode);
            } catch (Throwable th) {
                this.isWebViewAvailable = false;
            }
        }
    }

    public boolean isWebViewAvailable() {
        return this.isWebViewAvailable;
    }
}
