/*
 * Base class for notification factories: subclasses build the custom views and the final
 * Notification, while this class creates the channel and gives subclasses access to the SDK's
 * default factory. The channel id and name both come from the app_name string, so every factory
 * using these methods shares one high-importance channel.
 */
package com.elveto.cmsdk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.gardania.starnews.hin.R;
import com.elveto.cmsdk.managers.push.PushNotificationManager;

public abstract class NotificationFactory {

    public String createNotificationChannel(Context context, NotificationTemplate notificationTemplate,
            NotificationManager mNotificationManager) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            // The id depends only on the app name, so repeated calls register the same channel
            // again instead of adding another one.
            String channelId = getDefaultNotificationChannelId(context);
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            return channelId;
        }
        // Below API 26 there are no channels, so callers get null.
        return null;
    }

    public String getDefaultNotificationChannelId(Context context) {
        return "notification_channel_cmsdk_" + context.getString(R.string.app_name);
    }

    public abstract NotificationViews getNotificationViews(Context context, NotificationTemplate notificationTemplate);

    public abstract Notification getNotification(Context context, NotificationTemplate notificationTemplate,
            NotificationBuilder builder);

    protected final NotificationViews getCMSDKNotificationViews(Context context,
            NotificationTemplate notificationTemplate) {
        // Delegates to the default factory registered in PushNotificationManager, so a subclass
        // can fall back to its built-in layouts; returns null when no default factory is
        // registered.
        NotificationFactory notificationFactory = PushNotificationManager.getInstance().getDefaultNotificationFactory();
        if (notificationFactory == null) {
            return null;
        }
        return notificationFactory.getNotificationViews(context, notificationTemplate);
    }
}
