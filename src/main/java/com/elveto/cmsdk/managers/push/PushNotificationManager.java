/*
 * Turns an incoming push data map into a system notification and keeps a registry of pending
 * intents that other push code looks up. processNotification reports receipt, then hands the map
 * to a chain of AsyncTasks. The first builds the notification off the main thread with the current
 * factory and posts it. On Android M and later a checking task then looks for it among the active
 * notifications. If it is missing, the checking task cancels the oldest other notification and a
 * reposting task posts it again, followed by one final check-only pass a second later. The
 * singleton's factories and intent registry are the shared state read by these tasks and by the
 * broadcast pending-intent builders at the end.
 */
package com.elveto.cmsdk.managers.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.elveto.cmsdk.logic.bitmap.workers.WorkerUtil;
import com.elveto.cmsdk.push.DefaultNotificationFactory;
import com.elveto.cmsdk.push.DefaultRichPushMessageFactory;
import com.elveto.cmsdk.push.NotificationBroadcastReceiver;
import com.elveto.cmsdk.push.NotificationBuilder;
import com.elveto.cmsdk.push.NotificationButtonTemplate;
import com.elveto.cmsdk.push.NotificationFactory;
import com.elveto.cmsdk.push.NotificationTemplate;
import com.elveto.cmsdk.push.NotificationViews;
import com.elveto.cmsdk.push.RichPushMessageFactory;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.logic.events.EventReporter;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PushNotificationManager extends BaseManager {

    private static final String TAG = "PushNotificationManager";

    /**
     * Extra key under which the whole NotificationTemplate is carried to
     * NotificationBroadcastReceiver by the template overload of createBroadcastPendingIntent.
     */
    public static final String EXTRA_NOTIFICATION_TEMPLATE = "extra.notification.template";

    /**
     * Extra key under which a NotificationButtonTemplate is carried to
     * NotificationBroadcastReceiver by the button overload of createBroadcastPendingIntent.
     */
    public static final String EXTRA_NOTIFICATION_BUTTON_TEMPLATE = "extra.notification.button.template";

    /**
     * Volatile so that the double-checked read in getInstance sees a fully initialized object once
     * the reference is non-null.
     */
    private static volatile PushNotificationManager mInstance;

    private NotificationFactory mDefaultNotificationFactory;

    private NotificationFactory mCustomNotificationFactory;

    private RichPushMessageFactory mDefaultRPMFactory;

    private RichPushMessageFactory mCustomRPMFactory;

    /**
     * Deep-link string to PendingIntent; registering the same link again replaces the earlier
     * intent.
     */
    private Map<String, PendingIntent> mMapRegisteredIntents = new HashMap<>();

    private PendingIntent mPushDefaultPendingIntent;

    /**
     * Lazily creates the singleton with double-checked locking. The instance is initialized before
     * it is assigned to mInstance, so no thread can obtain it with its default factories still
     * unset.
     */
    public static PushNotificationManager getInstance()
    {
        if (mInstance == null)
        {
            synchronized (PushNotificationManager.class)
            {
                if (mInstance == null)
                {
                    PushNotificationManager instance = new PushNotificationManager();
                    instance.initialize();
                    mInstance = instance;
                }
            }
        }

        return mInstance;
    }

    private void initialize()
    {
        mDefaultNotificationFactory = new DefaultNotificationFactory();

        mDefaultRPMFactory = new DefaultRichPushMessageFactory();
    }

    /**
     * The custom factory wins whenever it is non-null; passing null to
     * setCustomNotificationFactory reverts to the default one.
     */
    public NotificationFactory getNotificationFactory() {
        return (mCustomNotificationFactory == null) ? mDefaultNotificationFactory : mCustomNotificationFactory;
    }

    /**
     * Same selection rule as getNotificationFactory: a non-null custom rich push factory overrides
     * the default.
     */
    public RichPushMessageFactory getRichPushMessageFactory() {
        return (mCustomRPMFactory == null) ? mDefaultRPMFactory : mCustomRPMFactory;
    }

    public NotificationFactory getDefaultNotificationFactory() {
        return mDefaultNotificationFactory;
    }

    public RichPushMessageFactory getDefaultRPMFactory() {
        return mDefaultRPMFactory;
    }

    public void setCustomNotificationFactory(NotificationFactory customNotificationFactory) {
        this.mCustomNotificationFactory = customNotificationFactory;
    }

    public void setCustomRPMFactory(RichPushMessageFactory customRPMFactory) {
        this.mCustomRPMFactory = customRPMFactory;
    }

    public void registerPushDefault(PendingIntent intent)
    {
        this.mPushDefaultPendingIntent = intent;
    }

    public void registerPushDeepLink(String link, PendingIntent intent) {
        mMapRegisteredIntents.put(link, intent);
    }

    /**
     * Returns null for a link that was never registered.
     */
    public PendingIntent getPushDeepLink(String deepLink)
    {
        return mMapRegisteredIntents.get(deepLink);
    }

    public PendingIntent getPushDefaultPendingIntent()
    {
        return mPushDefaultPendingIntent;
    }

    /**
     * Does nothing unless the map contains notification_id. The receipt event is reported only
     * when the user has notifications enabled, but the notification is still built and posted
     * either way.
     */
    public void processNotification(Context context, Map data)
    {
        if (data != null && data.containsKey("notification_id")) {

            if (Utils.areNotificationsEnabled(context)) {
                EventReporter.onNotificationReceived(context, data.get("notification_id").toString());
            }
            else
            {
                Logger.log(TAG, "areNotificationsEnabled=false");
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The task holds the context and this manager only weakly, so a collected context or
            // manager makes it stop quietly instead of keeping them alive.
            NotificationPostingAsyncTask notificationPostingAsyncTask = new NotificationPostingAsyncTask(context, data, notificationManager, this);

            notificationPostingAsyncTask.execute();
        }
    }

    /**
     * Builds the Notification in doInBackground and posts it in onPostExecute on the main thread.
     * The template field is written in the background step and read in the posting step, which
     * AsyncTask orders one after the other.
     */
    private static class NotificationPostingAsyncTask extends AsyncTask<Void,Void,Notification> {

        private NotificationTemplate template;

        private Map data;

        private NotificationManager notificationManager;

        private WeakReference<Context> context;

        private WeakReference<PushNotificationManager> pushNotificationManagerWeakReference;

        NotificationPostingAsyncTask(Context context, Map data, NotificationManager notificationManager, PushNotificationManager pushNotificationManager)
        {
            this.data = data;

            this.notificationManager = notificationManager;

            this.context = new WeakReference<>(context);

            this.pushNotificationManagerWeakReference = new WeakReference<>(pushNotificationManager);
        }

        @Override
        protected Notification doInBackground(Void... params) {

            // Either weak reference may already be cleared by the time the task runs; a null
            // result makes onPostExecute log and stop without posting.
            PushNotificationManager currentManager = pushNotificationManagerWeakReference.get();

            if (currentManager == null)
            {
                Logger.log(TAG, "Null manager!");
                return null;
            }

            Context appContext = context.get();

            if (appContext == null)
            {
                Logger.log(TAG, "Empty context!");
                return null;
            }

            android.app.Notification notification = null;

            try {
                template = new NotificationTemplate(data);

                Logger.log(TAG, "NotificationTemplate: " + template.toString());

                NotificationFactory factory = currentManager.getNotificationFactory();

                NotificationViews bigViews = factory.getNotificationViews(appContext, template);

                Bitmap largeIconBitmap = null;

                // The large-icon image is downloaded here, on the background thread; an empty or
                // missing image URL leaves the bitmap null and selects the factory-built branch
                // below.
                if (!TextUtils.isEmpty(template.getImage()))
                    largeIconBitmap = WorkerUtil.getBitmapFromUrl(template.getImage(), appContext);

                String channelId = factory.createNotificationChannel(appContext, template, notificationManager);

                // An empty channel id from createNotificationChannel falls back to the factory's
                // default channel, so the builder always receives some channel id.
                if (TextUtils.isEmpty(channelId))
                    channelId = factory.getDefaultNotificationChannelId(appContext);

                // The compat builder with BigTextStyle is used only when the factory supplied
                // expanded views and the image loaded. Otherwise the factory builds the
                // notification itself through NotificationBuilder.
                if (bigViews != null && largeIconBitmap != null) {
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

                    bigTextStyle.bigText(template.getText());

                    notification = new NotificationCompat
                            .Builder(appContext, channelId)
                            .setLargeIcon(largeIconBitmap)
                            .setContentTitle(template.getTitle())
                            .setContentText(template.getText())
                            .setTicker(template.getText())
                            .setWhen(System.currentTimeMillis())
                            .setContentIntent(bigViews.getContentPendingIntent())
                            .setSmallIcon(bigViews.getSmallIcon())
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setStyle(bigTextStyle)
                            .build();

                    // Set after build() so the factory's views replace the expanded layout that
                    // BigTextStyle produced.
                    notification.bigContentView = bigViews;

                } else {

                    NotificationBuilder notificationBuilder = new NotificationBuilder(appContext, channelId);

                    notificationBuilder
                            .setContentIntent(template);

                    notification = factory.getNotification(appContext, template, notificationBuilder);
                }

            } catch (Throwable ex) {
                Logger.log(TAG, "NotificationPostingAsyncTask", ex);
            }

            return notification;
        }

        @Override
        protected void onPostExecute(Notification notification) {
            if (notification == null)
            {
                Logger.log(TAG, "Error creating Notification");
                return;
            }

            int notificationId;

            try
            {
                // The id comes from the template rather than the raw map; a value that does not
                // parse as an int falls back to a random id.
                notificationId = Integer.parseInt(template.getNotificationId());
            }
            catch (NumberFormatException e)
            {
                Logger.log(TAG, "NotificationId parsing error: ", e);

                // Random fallback id in the range 0 to 9,999,999. Each failed parse gets a fresh
                // id, so such notifications do not replace one another.
                notificationId = (int) Math.floor(Math.random() * 10000000);

                Logger.log(TAG, "NotificationId using random value: " + notificationId);
            }

            try
            {
                Logger.log(TAG, "Posting notification: " + notificationId);

                notificationManager.notify(notificationId, notification);

                // getActiveNotifications exists only from M, so the follow-up visibility check is
                // skipped on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.log(TAG, "Launching NotificationCheckingAsyncTask for notification: " + notificationId);
                    NotificationCheckingAsyncTask asyncTask = new NotificationCheckingAsyncTask(notificationId, notification, notificationManager);
                    asyncTask.execute();
                }
            }
            catch (Throwable e)
            {
                Logger.log(TAG, "Posting notification failed: " + notificationId, e);
            }
        }
    }

    /**
     * Looks for the posted id among the active notifications. In normal mode a missing id yields
     * the id of another notification to cancel. In check-only mode it only logs.
     */
    private static class NotificationCheckingAsyncTask extends AsyncTask<Void,Void,Integer> {

        private int notificationId;

        private Notification notification;

        private NotificationManager notificationManager;

        /**
         * True only for the final check scheduled by NotificationRepostingAsyncTask, which stops
         * the cancel-and-repost cycle after one round.
         */
        private boolean checkOnlyMode;

        NotificationCheckingAsyncTask(int notificationId, Notification notification, NotificationManager notificationManager)
        {
            this(notificationId,notification, notificationManager, false);
        }

        NotificationCheckingAsyncTask(int notificationId, Notification notification, NotificationManager notificationManager, boolean checkOnly)
        {
            this.notificationId = notificationId;

            this.notification = notification;

            this.notificationManager = notificationManager;

            this.checkOnlyMode = checkOnly;
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try
            {
                if (notificationManager == null)
                    return null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

                    if (activeNotifications != null && activeNotifications.length>0) {

                        Logger.log(TAG, "NotificationCheckingAsyncTask: notifications.length = " + activeNotifications.length);

                        for (StatusBarNotification statusBarNotification : activeNotifications) {
                            // Finding the posted id means it is showing, so no further action is
                            // taken.
                            if  (statusBarNotification.getId() == notificationId) {
                                Logger.log(TAG, "NotificationCheckingAsyncTask: found: " + notificationId);
                                return null;
                            }
                        }

                        Logger.log(TAG, "NotificationCheckingAsyncTask: was NOT found: " + notificationId);

                        if (checkOnlyMode) return null;

                        // The posted notification is not shown: pick the oldest active one to cancel so it can be re-posted
                        Arrays.sort(activeNotifications, new Comparator<StatusBarNotification>() {
                            @Override
                            public int compare(StatusBarNotification first, StatusBarNotification second) {
                                return Long.compare(first.getPostTime(), second.getPostTime());
                            }
                        });

                        // Takes the earliest-posted id that is not Integer.MAX_VALUE. For example,
                        // if the posted id 42 is absent and the active ids are 5 (posted at 300)
                        // and 9 (posted at 100), sorting gives 9 then 5, so 9 is returned.
                        for (StatusBarNotification statusBarNotification : activeNotifications) {
                            if (statusBarNotification.getId() != Integer.MAX_VALUE) {
                                return statusBarNotification.getId();
                            }
                        }

                        // Reached only when every active id equals Integer.MAX_VALUE; the earliest
                        // of them is returned.
                        return activeNotifications[0].getId();
                    }
                    else
                    {
                        Logger.log(TAG, "NotificationCheckingAsyncTask: no active notifications? " + notificationId);
                    }
                }
            }
            catch (Throwable e)
            {
                Logger.log(TAG, "NotificationCheckingAsyncTask doInBackground failed: " + notificationId, e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer idToCancel) {

            if (idToCancel != null) {
                try {
                    Logger.log(TAG, "Cancelling notification: " + idToCancel);

                    notificationManager.cancel(idToCancel);

                    NotificationRepostingAsyncTask asyncTask = new NotificationRepostingAsyncTask(notificationId, notification, notificationManager);
                    asyncTask.execute();
                } catch (Throwable e) {
                    Logger.log(TAG, "Cancelling notification failed: " + notificationId, e);
                }
            }
        }
    }

    /**
     * Reposts the original notification under its id. Then, after one second, it queues a single
     * check-only NotificationCheckingAsyncTask that logs whether the repost is now showing.
     */
    private static class NotificationRepostingAsyncTask extends AsyncTask<Void,Void,Void> {

        private int notificationId;

        private Notification notification;

        private NotificationManager notificationManager;

        NotificationRepostingAsyncTask(int notificationId, Notification notification, NotificationManager notificationManager)
        {
            this.notification = notification;

            this.notificationId = notificationId;

            this.notificationManager = notificationManager;
        }

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                Logger.log(TAG, "Re-Posting notification: " + notificationId);

                notificationManager.notify(notificationId, notification);
            }
            catch (Throwable e)
            {
                Logger.log(TAG, "Re-Posting notification failed: " + notificationId, e);
            }

            // Created in onPostExecute, so the Handler is bound to the main thread's looper and
            // the delayed check runs there.
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // checkOnly is true here, so a repost that is still missing is only logged and
                    // is not cancelled and reposted again.
                    NotificationCheckingAsyncTask asyncTask = new NotificationCheckingAsyncTask(notificationId, notification, notificationManager, true);
                    asyncTask.execute();
                }
            }, 1000);
        }
    }

    /**
     * The button id becomes the intent action. Intents that differ only in extras count as the
     * same PendingIntent, so with request code 1 and FLAG_UPDATE_CURRENT each distinct button id
     * gets its own PendingIntent, and a repeated id updates the extras of the existing one.
     */
    public PendingIntent createBroadcastPendingIntent(NotificationButtonTemplate buttonTemplate)
    {
        Intent notificationIntent = new Intent(Configuration.GLOBALCONTEXT,NotificationBroadcastReceiver.class);

        notificationIntent.putExtra(EXTRA_NOTIFICATION_BUTTON_TEMPLATE,buttonTemplate);

        notificationIntent.setAction(buttonTemplate.getButtonId());

        // FLAG_IMMUTABLE keeps receivers from altering the intent, and it satisfies the mutability
        // flag that newer Android releases require for every PendingIntent.
        return PendingIntent.getBroadcast(Configuration.GLOBALCONTEXT, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Same scheme as the button overload, with the notification id as the action. Two templates
     * with the same notification id therefore share one PendingIntent, and the later call replaces
     * the extras of the earlier one.
     */
    public PendingIntent createBroadcastPendingIntent(NotificationTemplate notificationTemplate)
    {
        Intent notificationIntent = new Intent(Configuration.GLOBALCONTEXT, NotificationBroadcastReceiver.class);

        notificationIntent.putExtra(EXTRA_NOTIFICATION_TEMPLATE, notificationTemplate);

        notificationIntent.setAction(notificationTemplate.getNotificationId());

        return PendingIntent.getBroadcast(Configuration.GLOBALCONTEXT, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
