// Stand-in for the recommendation widget (an ad service, not rebuilt): it fetches nothing and
// reports no fill to the registered global notification listeners.
package com.cyratra.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cyratra.android.globalNotifications.GlobalNotificationReceiver;
import com.cyratra.android.listeners.TaboolaEventListener;

import java.util.Map;

public class TaboolaWidget extends FrameLayout {
    public static final String NO_ITEMS = "NO_ITEMS";

    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget setPublisher(String publisher) {
        return this;
    }

    public TaboolaWidget setMode(String mode) {
        return this;
    }

    public TaboolaWidget setPlacement(String placement) {
        return this;
    }

    public TaboolaWidget setPageType(String pageType) {
        return this;
    }

    public TaboolaWidget setTargetType(String targetType) {
        return this;
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        return this;
    }

    public TaboolaWidget setPageId(String pageId) {
        return this;
    }

    public TaboolaWidget setExtraProperties(Map<String, String> extraProperties) {
        return this;
    }

    public TaboolaWidget setInterceptScroll(boolean interceptScroll) {
        return this;
    }

    public void setTaboolaEventListener(TaboolaEventListener listener) {
    }

    /**
     * Fetches nothing, unlike the real widget, which requests content; instead it posts a NO_ITEMS
     * failure on the main thread, so listeners hear it after this returns.
     */
    public void fetchContent() {
        new Handler(Looper.getMainLooper()).post(() -> GlobalNotificationReceiver.notifyFailure(this, NO_ITEMS));
    }

    public void onDestroy() {
    }
}
