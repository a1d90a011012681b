/*
 * Handles clicks on push notifications and their buttons. The intent carries a
 * NotificationTemplate, a NotificationButtonTemplate or both as parcelable extras. The receiver
 * reports the click, picks an action (the button's, else the template's) and resolves it to a
 * registered deep link or the default pending intent. It sends that pending intent with the action
 * id, name, custom data and rich message as extras, then cancels the notification and closes
 * system dialogs such as the notification shade.
 */
package com.elveto.cmsdk.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elveto.cmsdk.managers.push.PushNotificationManager;
import com.elveto.cmsdkCore.logic.events.EventReporter;
import com.elveto.cmsdkCore.util.Logger;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = NotificationBroadcastReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Either extra may be null; the button template's notification id is used only when
            // the notification template is missing.
            NotificationTemplate notificationTemplate = intent.getExtras().getParcelable(
                    PushNotificationManager.EXTRA_NOTIFICATION_TEMPLATE);
            NotificationButtonTemplate notificationButtonTemplate = intent.getExtras().getParcelable(
                    PushNotificationManager.EXTRA_NOTIFICATION_BUTTON_TEMPLATE);
            String notificationId = null;
            if (notificationTemplate != null) {
                notificationId = notificationTemplate.getNotificationId();
            } else if (notificationButtonTemplate != null) {
                notificationId = notificationButtonTemplate.getNotificationId();
            }

            // Without a notification id, nothing is reported, launched or cancelled.
            if (TextUtils.isEmpty(notificationId)) {
                return;
            }

            String action = null;
            String actionId = null;
            if (notificationButtonTemplate != null) {
                action = notificationButtonTemplate.getActionName();
                actionId = notificationButtonTemplate.getActionId();

                // A button click is reported together with the button's index; a plain tap is
                // reported with only the notification id.
                EventReporter.onNotificationClicked(notificationId, String.valueOf(notificationButtonTemplate.getIndex()));
            } else {
                EventReporter.onNotificationClicked(notificationId);
            }
            // When the button has no action name, the template's action and action id are used,
            // and the button's action id is replaced as well.
            if (TextUtils.isEmpty(action) && notificationTemplate != null) {
                action = notificationTemplate.getActionName();
                actionId = notificationTemplate.getActionId();
            }

            PendingIntent pi = null;
            if (action != null) {
                Logger.log(TAG, "Looking up registered deep link for action: " + action);
                pi = PushNotificationManager.getInstance().getPushDeepLink(action);
            }
            // Falls back to the default pending intent both when there is no action and when the
            // action has no registered deep link; if that is null too, nothing is launched, but
            // the notification is still cancelled.
            if (pi == null) {
                Logger.log(TAG, "Using default pending intent, no registered deep link for action: " + action);
                pi = PushNotificationManager.getInstance().getPushDefaultPendingIntent();
            }

            if (pi != null) {
                // When sent, the extras of this fill-in intent are merged into the pending
                // intent's own intent.
                Intent i = new Intent();
                if (!TextUtils.isEmpty(actionId)) {
                    i.putExtra(NotificationTemplate.ACTION_ID_KEY, actionId);
                }
                // The action name is always added, even when it is null.
                i.putExtra(NotificationTemplate.ACTION_NAME_KEY, action);
                if (notificationTemplate != null && notificationTemplate.getCustomData() != null) {
                    i.putExtra(NotificationTemplate.ACTION_CUSTOM_DATA, notificationTemplate.getCustomData());
                }
                if (notificationTemplate != null && notificationTemplate.getRichPushMessage() != null) {
                    i.putExtra(NotificationTemplate.RICH_PUSH_MESSAGE, notificationTemplate.getRichPushMessage());
                }
                pi.send(context, 0, i);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancel takes an int id, so the id string is parsed; a non-numeric id throws
            // NumberFormatException, which the catch below does not cover.
            notificationManager.cancel(Integer.parseInt(notificationId));
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
