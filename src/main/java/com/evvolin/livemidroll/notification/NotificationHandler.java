/*
 * Builds and posts a single notification for a live audio channel, all inside the constructor, so
 * creating an instance is what shows or refreshes it. Its tap action and its dismissal each carry
 * a broadcast PendingIntent made by the private helper.
 */
package com.evvolin.livemidroll.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evvolin.constants.EvvolinConstants;
import com.gardania.starnews.hin.R;

/**
 * Posts the live audio notification of a channel. Its play/pause action and its dismissal are sent
 * back as the "LiveTV_Audio" broadcast with "action_name" PLAY_ACTION or REMOVE_ACTION.
 */
public class NotificationHandler {
    /**
     * A fixed ID means each new instance replaces the earlier notification instead of adding
     * another.
     */
    public static final int NOTIFICATION_ID = 1207;

    public NotificationHandler(Context context, NotificationManager notificationManager, String channelName, boolean isPlaying) {
        // With a null context or manager nothing is posted, and no error is raised.
        if (context == null || notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(EvvolinConstants.CHANNEL_ID_EVVOLIN,
                    context.getString(R.string.evvolin_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // While playing, the notification is ongoing and cannot be swiped away, so the delete
        // intent fires only when paused. Both labels send PLAY_ACTION.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, EvvolinConstants.CHANNEL_ID_EVVOLIN)
                .setSmallIcon(R.drawable.evvolin_notification_icon)
                .setContentTitle(channelName)
                .setOnlyAlertOnce(true)
                .setOngoing(isPlaying)
                .setDeleteIntent(action(context, EvvolinConstants.REMOVE_ACTION, 1))
                .addAction(0, context.getString(isPlaying ? R.string.evvolin_pause : R.string.evvolin_play),
                        action(context, EvvolinConstants.PLAY_ACTION, 0));
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Both intents differ only in extras, which intent matching ignores, so the distinct request
     * codes keep them from sharing one PendingIntent.
     */
    private static PendingIntent action(Context context, String actionName, int requestCode) {
        Intent intent = new Intent("LiveTV_Audio").setPackage(context.getPackageName()).putExtra("action_name", actionName);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
