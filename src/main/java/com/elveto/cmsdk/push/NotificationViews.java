/*
 * RemoteViews for custom notification layouts that controls how clicks are wired. The content
 * pending intent is built once, in the constructor, from the template. Per-view click handlers can
 * be set only from a NotificationButtonTemplate, because the plain setOnClickPendingIntent throws.
 * The views also carry the small icon id for the notification built around them.
 */
package com.elveto.cmsdk.push;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.elveto.cmsdk.managers.push.PushNotificationManager;
import com.elveto.cmsdkCore.configuration.Configuration;

public final class NotificationViews extends RemoteViews {

    private static final String TAG = "NotificationViews";

    private NotificationTemplate mNotificationTemplate;
    private PendingIntent        mContentPendingIntent;
    private int                  mSmallIcon;

    public NotificationViews(NotificationTemplate notificationTemplate, String packageName, int layoutId,
            int smallIcon) {
        super(packageName, layoutId);
        // Built eagerly, so each NotificationViews requests a broadcast pending intent from
        // PushNotificationManager.
        this.mContentPendingIntent = PushNotificationManager.getInstance()
                                                            .createBroadcastPendingIntent(notificationTemplate);
        this.mNotificationTemplate = notificationTemplate;
        this.mSmallIcon = smallIcon;
    }

    public int getSmallIcon() {
        return mSmallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.mSmallIcon = smallIcon;
    }

    public PendingIntent getContentPendingIntent() {
        return mContentPendingIntent;
    }

    @Override
    public void setOnClickPendingIntent(int viewId, PendingIntent pendingIntent) {
        throw new IllegalAccessError("setOnClickPendingIntent Not Allowed. Please Use setOnClickNotificationButton");
    }

    public void setOnClickNotificationButton(int viewId, NotificationButtonTemplate notificationButtonTemplate) {
        // When Configuration.GLOBALCONTEXT is null, the view gets a null pending intent instead,
        // so it has no click action.
        if (Configuration.GLOBALCONTEXT == null) {
            super.setOnClickPendingIntent(viewId, null);
        } else {
            super.setOnClickPendingIntent(viewId,
                    PushNotificationManager.getInstance().createBroadcastPendingIntent(notificationButtonTemplate));

        }
    }

}
