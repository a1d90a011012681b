/*
 * Turns incoming Firebase data pushes into custom-layout notifications that open the app's home
 * screen with routing extras. onMessageReceived first fetches the push image through the app's
 * Volley queue. Whether or not that fetch succeeds, it calls sendNotification. That method decides
 * whether the push's language matches the channel stored in the PreferencesManager singleton, then
 * hands a FeaturedNews model through setCustomNotification and setNotificationIntent to
 * createNotification, which posts it. Preferences are reloaded before the channel comparison. The
 * singleton's channelSelection also picks the target activity and the language icon.
 */
package com.gardania.starnews.hin.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lornenia.buildingV1.LorneNia;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements Constants.AllLanguageNameKeys, Constants.ChannelIds, Constants.ChannelSiteId, Constants.LorneNiaPushKey {


    /**
     * Log tag passed to ABPLogs for the story id and post URL lines.
     */
    private final String TAG = "MyFirebaseMessagingService-->>";
    /**
     * Used both as the Android O+ channel id and as the builder's channel, so the two must stay
     * equal for notifications to land on the channel created here.
     */
    private final String CHANNEL_ID = "ABP Live News"; // The id of the channel.
    private final String CHANNEL_NAME = "ABP Live News"; // The user-visible name of the channel

    /**
     * Picks the image URL, preferring "icon" over "thumbnailImage". With no URL the notification
     * is posted at once with no bitmap.
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        String imageUrl = "";
        Map data = remoteMessage.getData();
        if (data.containsKey("icon")) {
            imageUrl = (String) data.get("icon");
        } else if (data.containsKey("thumbnailImage")) {
            imageUrl = (String) data.get("thumbnailImage");
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // Width and height of 0 ask Volley not to downscale the image. Both callbacks arrive
            // later on the main thread, after this method has returned. A failed download still
            // posts the notification, just without a picture.
            ImageRequest ir = new ImageRequest(imageUrl,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            sendNotification(response, remoteMessage);
                        }
                    }, 0, 0, null,
                    new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            sendNotification(null, remoteMessage);
                        }
                    });
            ABPLiveApplication.getInstance().addToRequestQueue(ir);
        } else {
            sendNotification(null, remoteMessage);
        }
    }

    /**
     * Switches the selected channel to Hindi and shows the push as a Hindi home notification.
     *
     * @param remoteMessage
     */

    private void setHindiChannel(RemoteMessage remoteMessage) {
        // Overwrites the user's stored language with Hindi and persists it, so the notification
        // icon and target activity chosen later follow this selection.
        PreferencesManager.getInstance().channelSelection = "hindi";
        PreferencesManager.getInstance().selectedChannelName = "Hindi";
        PreferencesManager.getInstance().selectedChannelId = "3";
        PreferencesManager.getInstance().savePrefs(this);
        Util.storeLanguageInfoInPreferecnce(this);
        // Clearing the cached home response makes the home screen fetch fresh content for the
        // newly selected channel.
        ABPLiveApplication.getInstance().homeResponse = null;
        Map data = remoteMessage.getData();
        final String pushTitle = (String) data.get("alert");
        final String contentType = (String) data.get("contentType");
        PreferencesManager.getInstance().loadPrefs(this);
        final FeaturedNews notificationModel = new FeaturedNews();
        notificationModel.setTitle(pushTitle);
        notificationModel.setThumbnail_url("");
        // Id "1" makes setCustomNotification add the "open home" extra rather than a story link.
        // The model gets no URL or message type.
        notificationModel.setId("1");
        notificationModel.setNews_type(contentType);
        notificationModel.setChannelName("H");
        // A push without an "alert" text produces no notification on this path.
        if (!TextUtils.isEmpty(pushTitle)) {
            final String imageUrl = "";
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageRequest ir = new ImageRequest(imageUrl,
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                setCustomNotification(response, notificationModel, (String) data.get("campaignId"));
                            }
                        }, 0, 0, null,
                        new Response.ErrorListener() {
                            public void onErrorResponse(VolleyError error) {
                                setCustomNotification(null, notificationModel, (String) data.get("campaignId"));
                            }
                        });
                ABPLiveApplication.getInstance().addToRequestQueue(ir);
            } else {
                setCustomNotification(null, notificationModel, (String) data.get("campaignId"));
            }
        }
    }

    /**
     * Central decision point. It resolves the push's channel, handles the rate-the-app push, and
     * only posts a notification for pushes aimed at the user's current language. Any exception
     * here, such as a missing "modeOfPush" or a non-numeric "siteId", is logged and no
     * notification is shown.
     */
    private void sendNotification(Bitmap bitmap, RemoteMessage remoteMessage) {
        try {
            Map data = remoteMessage.getData();
            PreferencesManager.getInstance().loadPrefs(this);
            String storyId = (String) data.get("storyId");
            String pushChannel = "";
            // "language" wins over "siteId". A site id is mapped to a channel name, e.g. "3"
            // becomes "bengali"; an id with no mapping becomes "" and later fails the match.
            if (data.containsKey("language")) {
                pushChannel = (String) data.get("language");
            } else if (data.containsKey("siteId")) {
                String siteId = (String) data.get("siteId");
                pushChannel = siteId;
                if (!TextUtils.isEmpty(siteId) && siteId.length() > 0) {
                    pushChannel = getNodeForSiteId(Integer.parseInt(siteId));
                }
            }
            // will show RateNow Dialog.
            if (((String) data.get("modeOfPush")).trim().equalsIgnoreCase("Automated-rateTheApp".trim())) {
                LorneNia.getInstance().setRateNowApplicableForDevice(this, true);
            } else {
                String selectedChannel = PreferencesManager.getInstance().channelSelection.toLowerCase();
                // Only the stored selection is lowercased, so the push's value must already be
                // lowercase to match, e.g. "hindi" against a stored "Hindi". Pushes for other
                // languages are dropped silently.
                if (!pushChannel.equals("") && !selectedChannel.equals("") && pushChannel.equals(selectedChannel)) {
                    ABPLogs.getInstance().e(TAG, "storyId :: " + storyId);
                    String fullPosturl = Util.getPostUrl(storyId, this, pushChannel);
                    ABPLogs.getInstance().e(TAG, "fullPosturl :: " + fullPosturl);
                    // When no post URL can be built for the story, the push is reshown as a Hindi
                    // home notification and the user's channel is switched to Hindi.
                    if (fullPosturl == null || fullPosturl.equals("")) {
                        setHindiChannel(remoteMessage);
                    } else {
                        setNotificationData(fullPosturl, storyId, pushChannel, bitmap, remoteMessage);
                    }
                }
            }
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    /**
     * Copies the push fields into a FeaturedNews model, using the same icon-over-thumbnail rule as
     * onMessageReceived, and forwards it for display.
     */
    private void setNotificationData(String fullPosturl, String storyId, String pushChannel, Bitmap bitmap, RemoteMessage remoteMessage) {
        Map data = remoteMessage.getData();
        final String pushTitle = (String) data.get("alert");
        final String contentType = (String) data.get("contentType");
        String imageUrl = "";
        if (data.containsKey("icon")) {
            imageUrl = (String) data.get("icon");
        } else if (data.containsKey("thumbnailImage")) {
            imageUrl = (String) data.get("thumbnailImage");
        }
        String campagnId = (String) data.get("campaignId");
        String messageType = (String) data.get("messageType");
        String clickUrl = (String) data.get("clickUrl");
        final FeaturedNews notificationModel = new FeaturedNews();
        notificationModel.setTitle(pushTitle);
        notificationModel.setThumbnail_url(imageUrl);
        notificationModel.setId(storyId);
        notificationModel.setUrl(fullPosturl);
        notificationModel.setNews_type(contentType);
        notificationModel.setMessageType(messageType);
        notificationModel.setClickUrl(clickUrl);
        notificationModel.setChannelName(pushChannel);
        notificationModel.setCampaignId(campagnId);
        // Kept on the application object so the screen opened from the notification can read how
        // the push was sent.
        ABPLiveApplication.getInstance().modeOfPush = (String) data.get("modeOfPush");
        setCustomNotification(bitmap, notificationModel, campagnId);

    }

    /**
     * Chooses the activity, adds the routing extras, then bumps the counter and builds the pending
     * intent.
     */
    private void setCustomNotification(final Bitmap bitmap, FeaturedNews notificationModel, String campagnId) {
        Intent intent = null;
        // Bengali users open BengaliHomeActivity; every other selection, including null, opens
        // Home.
        if ("bengali".equals(PreferencesManager.getInstance().channelSelection)) {
            intent = new Intent(this, BengaliHomeActivity.class);
        } else {
            intent = new Intent(this, Home.class);
        }
        try {
            // A "sales" message is checked first and opens its click URL, so its id is never
            // parsed. Otherwise the id routes: 0 opens the notification centre, 1 opens home, -1
            // opens Live TV, and any other number adds no routing extra.
            if (!TextUtils.isEmpty(notificationModel.getMessageType()) && notificationModel.getMessageType().equalsIgnoreCase("sales")) {
                intent.putExtra("isComeFromAppLinkShareClick", true);
                intent.putExtra("shareNewsType", notificationModel.getNews_type());
                intent.putExtra("fullPostUrl", notificationModel.getClickUrl());
                intent.putExtra("isDigitNotContain", true);
            } else if (Integer.parseInt(notificationModel.getId()) == 0) {
                intent.putExtra("isLaunchNotificationCenter", true);
            } else if (Integer.parseInt(notificationModel.getId()) == 1) {
                intent.putExtra("isLanuchNotificationHome", true);
            } else if (Integer.parseInt(notificationModel.getId()) == -1) {
                intent.putExtra("isLaunchLiveTV", true);
            }
            setUpNotificationCounter(intent);
            setNotificationIntent(intent, bitmap, notificationModel, campagnId);
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
            setUpNotificationCounter(intent);
            setNotificationIntent(intent, bitmap, notificationModel, campagnId);
        }
    }

    /**
     * Increments the stored notification count before each notification is posted.
     */
    private void setUpNotificationCounter(Intent intent) {
        // Increment the notification counter and tell the UI to refresh.
        PreferencesManager.getInstance().putNotificationCounter(this);
        // The broadcast action is the package name, so only receivers filtering on that action
        // with the default category receive it.
        Intent notificationBroadcastIntent = new Intent(getPackageName());
        notificationBroadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        sendBroadcast(notificationBroadcastIntent);
    }

    private void setNotificationIntent(Intent intent, Bitmap bitmap, FeaturedNews notificationModel, String campagnId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // These extras are added on every route, so the opened activity always gets the story id,
        // URL, type and campaign alongside any routing flag.
        intent.putExtra("isLaunchNotification", true);
        intent.putExtra("newsType", notificationModel.getNews_type());
        intent.putExtra("url", notificationModel.getUrl());
        intent.putExtra("campaignId", campagnId);
        intent.putExtra("storyId", notificationModel.getId());
        PendingIntent contentIntent = null;
        try {
            // CLEAR_TOP brings an existing instance of the target activity forward and finishes
            // the activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The current time, truncated to int, serves as the request code. Each push therefore
            // gets its own PendingIntent, and earlier notifications keep their own extras instead
            // of being overwritten by FLAG_UPDATE_CURRENT.
            contentIntent = PendingIntent.getActivity(this,
                    (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            setCustomNotificationWithBigImage(notificationModel.getTitle(), contentIntent, bitmap, notificationManager);
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    /**
     * Builds the expanded layout shown when an image was downloaded: title, image and the current
     * time in 12-hour form.
     */
    private RemoteViews getABPBigContentView(String title, Bitmap bitmap) {
        RemoteViews collapsedView = new RemoteViews(getPackageName(),
                R.layout.custpm_notification_with_gradient_and_image);
        collapsedView.setTextViewText(R.id.bigcontentTitleTextView, title);
        collapsedView.setImageViewBitmap(
                R.id.bigContentImageview,
                bitmap);
        collapsedView.setTextViewText(R.id.timeTextView, getTime("hh:mm aa"));
        return collapsedView;
    }

    @SuppressLint("WrongConstant")
    public void createNotification(String title, PendingIntent contentIntent,
                                   Bitmap bitmap, NotificationManager notificationManager) {
        // With no NotificationManager, nothing is posted.
        if (notificationManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    // This runs on every push. Creating a channel whose id already exists does not
                    // reset the importance or other behaviour the user has set for it.
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.RED);
                    mChannel.enableVibration(true);
                    mChannel.setShowBadge(true);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    notificationManager.createNotificationChannel(mChannel);
                    // On O and later the collapsed view is always the custom title layout. The
                    // expanded view is added only when a bitmap exists, so image-less pushes
                    // cannot be expanded.
                    Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
                    builder.setAutoCancel(true);
                    builder.setContentIntent(contentIntent);
                    builder.setSmallIcon(R.drawable.push_notifications_img);
                    builder.setCustomContentView(getABPContentView(title));
                    builder.setColor(getColor(R.color.abp_notification_icon_color));
                    builder.setAutoCancel(true);
                    if (bitmap != null) {
                        builder.setCustomBigContentView(getABPBigContentView(title, bitmap));
                    }
                    // A time-based id means each push adds a new notification rather than
                    // replacing the previous one.
                    notificationManager.notify((int) System.currentTimeMillis(), builder.build());
                } else {
                    // Before O, the notification is built first and its content views are then set
                    // directly on the fields. This layout duplicates getABPBigContentView.
                    Notification.Builder builder = new Notification.Builder(getApplicationContext());
                    builder.setAutoCancel(true);
                    builder.setContentIntent(contentIntent);
                    builder.setSmallIcon(R.drawable.push_notifications_img);
                    Notification notification = builder.build();
                    if (bitmap != null) {
                        RemoteViews collapsedView = new RemoteViews(getPackageName(),
                                R.layout.custpm_notification_with_gradient_and_image);
                        collapsedView.setTextViewText(R.id.bigcontentTitleTextView, title);
                        collapsedView.setImageViewBitmap(
                                R.id.bigContentImageview,
                                bitmap);
                        collapsedView.setTextViewText(R.id.timeTextView, getTime("hh:mm aa"));
                        notification.bigContentView = collapsedView;
                    }
                    notification.contentView = getABPContentView(title);
                    // Auto-cancel is also ORed into the flags directly, so tapping dismisses the
                    // notification even with views assigned after build.
                    notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify((int) System.currentTimeMillis(), notification);
                }
            } catch (Throwable th) {
                // Throwable is caught, so a failing layout or a null channel selection in
                // getABPContentView only logs and the push shows nothing.
                ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, th);
            }
        }
    }

    /**
     * Builds the collapsed layout with the title, time and a language icon chosen from the stored
     * channel.
     */
    private RemoteViews getABPContentView(String title) {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);
        contentView.setTextViewText(R.id.notification_title, title);
        contentView.setTextViewText(R.id.time, getTime("hh:mm aa"));
        switch (PreferencesManager.getInstance().channelSelection) {
            case "hindi":
                contentView.setImageViewResource(R.id.default_image, R.drawable.hindi);
                break;
            case "english":
                contentView.setImageViewResource(R.id.default_image, R.drawable.english);
                break;
            case "marathi":
                contentView.setImageViewResource(R.id.default_image, R.drawable.marathi);
                break;
            case "bengali":
                contentView.setImageViewResource(R.id.default_image, R.drawable.bengali);
                break;
            case "punjabi":
                contentView.setImageViewResource(R.id.default_image, R.drawable.punjabi);
                break;
            // Any unlisted selection, including "gujarati" and "", shows the Gujarati icon.
            default:
                contentView.setImageViewResource(R.id.default_image, R.drawable.gujarati);
                break;
        }
        contentView.setViewVisibility(R.id.default_image, View.VISIBLE);
        return contentView;
    }

    private void setCustomNotificationWithBigImage(String title, PendingIntent contentIntent, Bitmap bitmap, NotificationManager notificationManager) {
        createNotification(title, contentIntent, bitmap, notificationManager);
    }

    /**
     * Formats the current time in the default locale, e.g. "hh:mm aa" gives something like "09:05
     * PM". An invalid pattern is logged and "" is returned.
     */
    public CharSequence getTime(String format) {
        CharSequence strTime = "";
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(format);
            strTime = sdf.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
        return strTime;
    }

    /**
     * Maps a numeric site id to the channel name stored in preferences. Ids 1 to 5 and 7 are
     * mapped, and every other id returns "", which sendNotification treats as no match.
     */
    private String getNodeForSiteId(int siteId) {
        String node = "";
        switch (siteId) {
            case 1:
                node = "english";
                break;
            case 2:
                node = "hindi";
                break;
            case 3:
                node = "bengali";
                break;
            case 4:
                node = "marathi";
                break;
            case 7:
                node = "gujarati";
                break;
            case 5:
                node = "punjabi";
                break;
        }
        return node;
    }


}
