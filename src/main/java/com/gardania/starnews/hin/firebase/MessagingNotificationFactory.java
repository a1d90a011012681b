/*
 * Builds the system notification for an incoming push message, with custom collapsed and expanded
 * layouts, an optional article thumbnail, a play badge for video items and a share button.
 * getNotification accepts a message when its action id contains the current domain, or when it
 * contains a fixed site address and the current channel id contains "abpganga"; any other message
 * gets null. For "story" messages it downloads the thumbnail into the bitmapImage field and passes
 * it to both view builders, which fall back to a per-channel breaking-news image when it is null.
 * On Android O and later, createNotificationChannel registers a high-importance channel that plays
 * the same raw ring resource getRingUri gives the builder.
 */
package com.gardania.starnews.hin.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.elveto.cmsdk.logic.bitmap.workers.WorkerUtil;
import com.elveto.cmsdk.push.NotificationBuilder;
import com.elveto.cmsdk.push.NotificationFactory;
import com.elveto.cmsdk.push.NotificationTemplate;
import com.elveto.cmsdk.push.NotificationViews;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;

public class MessagingNotificationFactory extends NotificationFactory implements Constants.AllLanguageNameKeys, Constants.CMPushKey {

    /**
     * Shared between calls: each accepted branch resets it to null before downloading, so a
     * thumbnail from an earlier message is not carried over, and both view builders then read it
     * within the same call.
     */
    Bitmap bitmapImage=null;
    @Override
    public Notification getNotification(Context context, NotificationTemplate notificationTemplate, NotificationBuilder notificationBuilder) {
        if(notificationTemplate.getActionId().contains(Util.getCurrentDomain())) {
            bitmapImage = null;
            try {
                if (notificationTemplate.getActionName().equalsIgnoreCase("story")) {
                    // String.valueOf turns a missing key into the text "null" rather than an empty
                    // string, so the emptiness check below only filters a value that is truly
                    // empty.
                    String url = String.valueOf(notificationTemplate.getCustomData().get("thumbnail_large"));

                    if (!TextUtils.isEmpty(url)) {
                        if (!url.contains("?impolicy=abp_cdn")) {
                            bitmapImage = WorkerUtil.getBitmapFromUrl(url + "?impolicy=abp_cdn&imwidth=300", context);
                        } else {
                            bitmapImage = WorkerUtil.getBitmapFromUrl(url, context);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached once for each notification this branch builds; messages that return null
            // never get here.
            PreferencesManager.getInstance().putNotificationCounter(context);

            // Both layouts get the same bitmap: the small one shows it beside the app logo, and
            // the big one swaps in the channel's default image when it is null.
            RemoteViews view = getABPSmallContentView(context, notificationTemplate, bitmapImage);
            RemoteViews bigContentView = getABPBigContentView(context, notificationTemplate, bitmapImage);
            // The sound set here is what plays below Android O, where notification channels do not
            // exist; from O on the channel's sound applies.
            Notification notification = notificationBuilder
                    .setContentIntent(notificationTemplate)
                    .setSmallIcon(R.drawable.toolbar_abplogo_new)
                    .setContentTitle(notificationTemplate.getTitle())
                    .setCustomContentView(view)
                    .setCustomBigContentView(bigContentView)
                    .setSound(getRingUri())
                    .build();
            return notification;
        }

        else if ((notificationTemplate.getActionId().contains("https://www.newsportal.example"))){
            if(Util.getCurrentChannelId().contains("abpganga")){
                bitmapImage = null;
                try {
                    if (notificationTemplate.getActionName().equalsIgnoreCase("story")) {
                        String url = String.valueOf(notificationTemplate.getCustomData().get("thumbnail_large"));

                        if (!TextUtils.isEmpty(url)) {
                            if (!url.contains("?impolicy=abp_cdn")) {
                                bitmapImage = WorkerUtil.getBitmapFromUrl(url + "?impolicy=abp_cdn&imwidth=300", context);
                            } else {
                                bitmapImage = WorkerUtil.getBitmapFromUrl(url, context);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PreferencesManager.getInstance().putNotificationCounter(context);

                RemoteViews view = getABPSmallContentView(context, notificationTemplate, bitmapImage);
                RemoteViews bigContentView = getABPBigContentView(context, notificationTemplate, bitmapImage);
                Notification notification = notificationBuilder
                        .setContentIntent(notificationTemplate)
                        .setSmallIcon(R.drawable.toolbar_abplogo_new)
                        .setContentTitle(notificationTemplate.getTitle())
                        .setCustomContentView(view)
                        .setCustomBigContentView(bigContentView)
                        .setSound(getRingUri())
                        .build();
                return notification;
            } else
                return null;
        }
        else {
            return null;
        }
    }

    @Override
    public NotificationViews getNotificationViews(Context context, NotificationTemplate notificationTemplate) {
        // The custom views are built inside getNotification instead, so this hook supplies
        // nothing.
        return null;
    }

    @Override
    public String createNotificationChannel(Context context, NotificationTemplate notificationTemplate, NotificationManager notificationManager) {
        // Channels exist only from API 26; older versions defer to the parent implementation.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.app_name);
            String id = getDefaultNotificationChannelId(context);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // Same raw resource as getRingUri, addressed here by its numeric resource id rather
            // than by its type and name.
            Uri ringUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_ring);
            // Android keeps the importance and sound of an existing channel, so calling this again
            // with the same id does not change those settings.
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(ringUri,audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
            return id;
        }
        else {
            return super.createNotificationChannel(context, notificationTemplate, notificationManager);
        }
    }

    private RemoteViews getABPSmallContentView(Context context,
                                               NotificationTemplate notificationTemplate, Bitmap bitmap) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        remoteViews.setTextViewText(R.id.notification_title, notificationTemplate.getTitle());
        setVideoPlayicon(remoteViews,notificationTemplate);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.default_image, bitmap);
            remoteViews.setViewVisibility(R.id.default_image, View.VISIBLE);

            remoteViews.setImageViewResource(R.id.imageview_appicon, R.drawable.toolbar_abplogo_new);
            remoteViews.setViewVisibility(R.id.imageview_appicon, View.VISIBLE);
        } else {
            // Example: channel "english" without a thumbnail shows breaking_news_english;
            // "gujarati", "abpganga" and any unknown id show breaking_news_hindi.
            switch (Util.getCurrentChannelId()) {
                case "hindi":
                    remoteViews.setImageViewResource(R.id.default_image, R.drawable.breaking_news_hindi);
                    break;
                case "english":
                    remoteViews.setImageViewResource(R.id.default_image, R.drawable.breaking_news_english);
                    break;
                case "marathi":
                    remoteViews.setImageViewResource(R.id.default_image, R.drawable.breaking_news_marathi);
                    break;
                case "bengali":
                    remoteViews.setImageViewResource(R.id.default_image, R.drawable.breaking_news_bengali);
                    break;
                case "punjabi":
                    remoteViews.setImageViewResource(R.id.default_image, R.drawable.breaking_news_punjabi);
                    break;
                case "abpganga":
                    remoteViews.setImageViewResource(R.id.default_image, R.drawable.breaking_news_hindi);
                    break;
                case "gujarati":
                    remoteViews.setImageViewResource(R.id.default_image, R.drawable.breaking_news_hindi);
                    break;
                default:
                    remoteViews.setImageViewResource(R.id.default_image, R.drawable.breaking_news_hindi);
                    break;
            }
            remoteViews.setViewVisibility(R.id.default_image, View.VISIBLE);
        }

        return remoteViews;
    }

    private RemoteViews getABPBigContentView(Context context, NotificationTemplate notificationTemplate, Bitmap bitmap) {
        // When no thumbnail exists, the decoded channel default fills the image and iv_logo is
        // hidden; otherwise iv_logo keeps the visibility set in the layout.
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.custpm_notification_with_gradient_and_image);
        Bitmap bitmapTemp = bitmap;
        if (bitmapTemp == null) {
            bitmapTemp = getDefaultBreakingNewsBitmap(context);
            bigRemoteViews.setViewVisibility(R.id.iv_logo, View.GONE);
        }


        bigRemoteViews.setTextViewText(R.id.bigcontentTitleTextView, notificationTemplate.getTitle());

        bigRemoteViews.setImageViewBitmap(R.id.bigContentImageview, bitmapTemp);
        setVideoPlayicon(bigRemoteViews, notificationTemplate);
        // The share button is wired only when there is an action id to share; otherwise it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(notificationTemplate.getActionId())) {
            implementShareNewsIntent(context, bigRemoteViews, notificationTemplate.getTitle(), notificationTemplate.getActionId(),notificationTemplate.getNotificationId());
        }
        return bigRemoteViews;
    }

    /**
     * Builds the URI from the application instance, so it needs no Context argument and points at
     * the same ring sound as the channel.
     */
    Uri getRingUri(){
        return Uri.parse("android.resource://"
                + ABPLiveApplication.getInstance().getApplicationContext().getPackageName()
                + "/raw/notification_ring");
    }

    /**
     * Used for both layouts. Example: "LiveTV" shows the play icon, and so does "story" whose
     * news_type is "video" or "Videos"; a story of any other type, or any other action, hides it.
     */
    private void setVideoPlayicon(RemoteViews bigRemoteViews, NotificationTemplate notificationTemplate) {
        if (notificationTemplate.getActionName().equalsIgnoreCase("LiveTV")) {
            bigRemoteViews.setImageViewResource(R.id.videoPlayIcon, R.drawable.ic_play_circle_outline_black_24dp);
            bigRemoteViews.setViewVisibility(R.id.videoPlayIcon, View.VISIBLE);
        } else if (notificationTemplate.getActionName().equalsIgnoreCase("story")) {
            String newsType = String.valueOf(notificationTemplate.getCustomData().get("news_type"));
            if ("video".equalsIgnoreCase(newsType) || "videos".equalsIgnoreCase(newsType)) {
                bigRemoteViews.setImageViewResource(R.id.videoPlayIcon, R.drawable.ic_play_circle_outline_black_24dp);
                bigRemoteViews.setViewVisibility(R.id.videoPlayIcon, View.VISIBLE);
            } else {
                bigRemoteViews.setViewVisibility(R.id.videoPlayIcon, View.GONE);
            }
        } else
            bigRemoteViews.setViewVisibility(R.id.videoPlayIcon, View.GONE);
    }

    /**
     * Returns a decoded Bitmap because the big layout sets its image with setImageViewBitmap;
     * unlike the small layout, "gujarati" maps to its own drawable here.
     */
    private Bitmap getDefaultBreakingNewsBitmap(Context context){
        Bitmap bitmapTemp;
        switch (Util.getCurrentChannelId())
        {
            case "hindi":
                bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.breaking_news_hindi);
                break;
            case "english":
                bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.breaking_news_english);
                break;
            case "marathi":
                bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.breaking_news_marathi);
                break;
            case "bengali":
                bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.breaking_news_bengali);
                break;
            case "punjabi":
                bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.breaking_news_punjabi);
                break;
            case "abpganga":
                bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.breaking_news_hindi);
                break;
            case "gujarati":
                bitmapTemp = BitmapFactory.decodeResource(context.getResources(),R.drawable.breaking_news_gujarati);
                break;

            default:
                bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.breaking_news_hindi);
                break;
        }

        return bitmapTemp;
    }

    private void implementShareNewsIntent(Context context, RemoteViews bigRemoteViews, String newsTitle, String newsShareLink,String msgId) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Example: title "Rain alert" and link "L" give the shared text "Rain alert\n\n
        // L\n\n-Share via News Portal App".
        newsShareLink = newsShareLink + "\n\n-Share via News Portal App";


        shareIntent.putExtra(Intent.EXTRA_TEXT, newsTitle + "\n\n " + newsShareLink);

        // The current time cast to int is the request code, so each notification normally gets its
        // own PendingIntent and FLAG_UPDATE_CURRENT does not overwrite the share text of an
        // earlier one.
        PendingIntent shareActivity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        bigRemoteViews.setOnClickPendingIntent(R.id.shareImageButton, shareActivity);
        bigRemoteViews.setViewVisibility(R.id.shareImageButton, View.VISIBLE);
    }
}
