// Stand-in for the recommendation widget's global notifications (an ad service, not rebuilt):
// registered receivers hear of the no-fill that the widget stand-in reports.
package com.cyratra.android.globalNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyratra.android.TaboolaWidget;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GlobalNotificationReceiver extends BroadcastReceiver {
    private static final Set<GlobalNotificationReceiver> registered = new CopyOnWriteArraySet<>();
    private OnGlobalNotificationsListener listener;

    public interface OnGlobalNotificationsListener {
        void taboolaDidReceiveAd(TaboolaWidget widget);

        void taboolaViewResized(TaboolaWidget widget, int height);

        void taboolaItemDidClick(TaboolaWidget widget);

        void taboolaDidFailAd(TaboolaWidget widget, String reason);
    }

    public void registerNotificationsListener(OnGlobalNotificationsListener listener) {
        this.listener = listener;
    }

    /**
     * Only adds this receiver to a static set and ignores context, whereas the real receiver
     * registers for broadcasts, so onReceive here never matters.
     */
    public void registerReceiver(Context context) {
        registered.add(this);
    }

    public void unregisterReceiver(Context context) {
        registered.remove(this);
    }

    public static void notifyFailure(TaboolaWidget widget, String reason) {
        for (GlobalNotificationReceiver receiver : registered) {
            if (receiver.listener != null) {
                receiver.listener.taboolaDidFailAd(widget, reason);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
