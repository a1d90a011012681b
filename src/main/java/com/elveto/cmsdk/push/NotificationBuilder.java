/*
 * Restricts a NotificationCompat.Builder so that content and clicks go through the SDK. Setting
 * RemoteViews directly or a raw PendingIntent throws IllegalAccessError. The only allowed content
 * intent is the broadcast pending intent that PushNotificationManager builds from a
 * NotificationTemplate.
 */
package com.elveto.cmsdk.push;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.elveto.cmsdk.managers.push.PushNotificationManager;

public class NotificationBuilder extends NotificationCompat.Builder {

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    @Override
    public NotificationBuilder setContent(RemoteViews views) {
        throw new IllegalAccessError("setContent Not Allowed. Please Use NotificationViews");
    }

    @Override
    public NotificationBuilder setContentIntent(PendingIntent intent) {
        throw new IllegalAccessError(
                "setContentIntent Not Allowed with Pending Intent! Use setContentIntent with notificationTemplate");
    }

    /**
     * Returns this builder typed as NotificationBuilder, so calls can be chained as in
     * DefaultNotificationFactory.
     */
    public NotificationBuilder setContentIntent(NotificationTemplate notificationTemplate) {
        super.setContentIntent(PushNotificationManager.getInstance().createBroadcastPendingIntent(notificationTemplate));
        return this;
    }

}
