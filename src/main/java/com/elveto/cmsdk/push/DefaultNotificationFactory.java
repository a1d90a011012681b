/*
 * Builds notifications for two built-in template ids. getNotificationViews returns a custom
 * RemoteViews layout for "big_image_buttons" (title, text, optional image and up to three buttons)
 * or "text_poster" (title, text and an image scaled to screen width), and null for any other id.
 * getNotification fills a NotificationBuilder with a standard big-text notification whose large
 * icon is the template image. Images are fetched by URL through WorkerUtil.getBitmapFromUrl each
 * time either method runs.
 */
package com.elveto.cmsdk.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.gardania.starnews.hin.R;
import com.elveto.cmsdk.logic.bitmap.workers.WorkerUtil;

public class DefaultNotificationFactory extends NotificationFactory {

    /**
     * Matched with equals against NotificationTemplate.getTemplateId, so a null template id
     * matches neither.
     */
    public static class DefaultTemplateIds {
        public static final String TEMPLATE_ID_BIG_IMAGE_BUTTONS = "big_image_buttons";
        public static final String TEMPLATE_ID_TEXT_POSTER       = "text_poster";
    }

    @Override
    public NotificationViews getNotificationViews(Context context, final NotificationTemplate notificationTemplate) {
        // Stays null when the id matches neither template, so callers get null for unknown or
        // missing ids.
        NotificationViews notificationViews = null;
        if (DefaultTemplateIds.TEMPLATE_ID_BIG_IMAGE_BUTTONS.equals(notificationTemplate.getTemplateId())) {
            // The NotificationViews constructor also creates the content pending intent for this
            // template through PushNotificationManager.
            notificationViews = new NotificationViews(
                    notificationTemplate, context.getPackageName(), R.layout.image_with_buttons, R.drawable.default_icon);
            notificationViews.setTextViewText(R.id.notification_title, notificationTemplate.getTitle());
            notificationViews.setTextViewText(R.id.notification_text, notificationTemplate.getText());

            if (!TextUtils.isEmpty(notificationTemplate.getImage())) {
                Bitmap image = WorkerUtil.getBitmapFromUrl(notificationTemplate.getImage(), context);
                notificationViews.setImageViewBitmap(R.id.notification_image, image);
            } else {
                // With no image URL the image view is set to GONE, so it takes no space in the
                // layout.
                notificationViews.setViewVisibility(R.id.notification_image, View.GONE);
            }

            // There are three fixed button slots: the loop stops when either buttons or slots run
            // out, so five button templates fill only the first three slots, and one template sets
            // only button_1 while the other slots are left untouched.
            int buttonViewIds[] = new int[]{R.id.button_1, R.id.button_2, R.id.button_3};
            NotificationButtonTemplate[] buttonTemplates = notificationTemplate.getButtons();
            if (buttonTemplates != null && buttonTemplates.length > 0) {
                for (int i = 0; i < buttonTemplates.length && i < buttonViewIds.length; i++) {
                    notificationViews.setTextViewText(buttonViewIds[i], buttonTemplates[i].getText());
                    notificationViews.setViewVisibility(buttonViewIds[i], View.VISIBLE);
                    // Each button gets its own broadcast pending intent built from its button
                    // template, through the NotificationViews method.
                    notificationViews.setOnClickNotificationButton(buttonViewIds[i], buttonTemplates[i]);
                }
            }
        } else if (DefaultTemplateIds.TEMPLATE_ID_TEXT_POSTER.equals(notificationTemplate.getTemplateId())) {
            notificationViews = new NotificationViews(
                    notificationTemplate, context.getPackageName(), R.layout.text_poster, R.drawable.default_icon);
            notificationViews.setTextViewText(R.id.notification_title, notificationTemplate.getTitle());
            notificationViews.setTextViewText(R.id.notification_text, notificationTemplate.getText());

            if (!TextUtils.isEmpty(notificationTemplate.getImage())) {
                Bitmap image = WorkerUtil.getBitmapFromUrl(notificationTemplate.getImage(), context);
                // Unlike the buttons template, the poster image is rescaled to the display width
                // before it is set.
                image = createScaledBitmap(context, image);
                notificationViews.setImageViewBitmap(R.id.notification_image, image);
            } else {
                notificationViews.setViewVisibility(R.id.notification_image, View.GONE);
            }
        }
        return notificationViews;
    }

    /**
     * Scales to the screen width and keeps the aspect ratio: a 600x300 bitmap on a 1080-pixel-wide
     * display gives a factor of 1.8 and a 1080x540 result. The int cast truncates newH, and a null
     * bitmap is returned as null.
     */
    private Bitmap createScaledBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int newW = context.getResources().getDisplayMetrics().widthPixels;
        float densityMultiplier = (float) newW / (float) w;
        int newH = (int) (h * densityMultiplier);
        bitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
        return bitmap;
    }

    @Override
    public Notification getNotification(Context context, NotificationTemplate notificationTemplate,
            NotificationBuilder builder) {
        // When an image URL is present, the image becomes the large icon; otherwise the builder's
        // large icon is left as it is.
        if (!TextUtils.isEmpty(notificationTemplate.getImage())) {
            Bitmap bitmap = WorkerUtil.getBitmapFromUrl(notificationTemplate.getImage(), context);
            builder.setLargeIcon(bitmap);
        }
        builder.setSmallIcon(R.drawable.default_icon);
        // BigTextStyle shows the full text when the notification is expanded, while setContentText
        // gives the collapsed line.
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(notificationTemplate.getText());

        // The content intent is built from the template because NotificationBuilder rejects a raw
        // PendingIntent; setAutoCancel removes the notification once it is tapped.
        builder.setContentIntent(notificationTemplate)
               .setContentTitle(notificationTemplate.getTitle())
               .setContentText(notificationTemplate.getText())
               .setTicker(notificationTemplate.getText())
               .setWhen(System.currentTimeMillis())
               .setPriority(Notification.PRIORITY_HIGH)
               .setAutoCancel(true)
               .setStyle(bigText);

        return builder.build();
    }
}
