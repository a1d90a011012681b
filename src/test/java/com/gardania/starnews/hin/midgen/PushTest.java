/*
 * Drives the app's push paths inside Robolectric, each test building a fresh MidGen so the Hindi
 * channel is selected and the test server is reachable. Messages are faked as RemoteMessage
 * bundles, or as NotificationTemplate maps for the push SDK's factory. The resulting notifications
 * are read back from the shadow NotificationManager, their RemoteViews are inflated into a
 * FrameLayout to check titles and icons, and their pending intents are followed through the splash
 * and home screens to the story. The last test only checks the server's request counts for device
 * registration and subscription.
 */
package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elveto.cmsdk.logic.fcm.CMSDKPushMessageListenerService;
import com.elveto.cmsdk.push.NotificationBuilder;
import com.elveto.cmsdk.push.NotificationTemplate;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.activities.Welcome;
import com.gardania.starnews.hin.firebase.MessagingNotificationFactory;
import com.gardania.starnews.hin.firebase.MyFirebaseMessagingService;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.receiver.LorneniaRegistrationReceiver;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

/** Push: the messaging service's notification (without a picture it has no expanded view), the push SDK's notification factory (the app registers it and starts the SDK) and a touch on its notification, and the engagement SDK's registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class PushTest {

    /**
     * Pairs alternating arguments: push("a", "1", "b", "2") puts a=1 and b=2 into the bundle. An
     * odd count throws ArrayIndexOutOfBoundsException when reading the last key's value.
     */
    private static RemoteMessage push(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) data.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(data);
    }

    @Test
    public void aStoryPushShowsItsNotificationAndOpensTheStory() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // setupService creates the service and calls its onCreate, so onMessageReceived runs
            // as it would on a device, and the shadow manager records each notification it posts.
            MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
            ShadowNotificationManager notifications = shadowOf((NotificationManager) midGen.app.getSystemService(Context.NOTIFICATION_SERVICE));
            service.onMessageReceived(push("language", "hindi", "storyId", "1002", "modeOfPush", "manual",
                    "alert", "New metro line opens to the public", "contentType", "article"));
            Notification plain = notifications.getAllNotifications().get(0);
            assertEquals(R.layout.custom_notification, plain.contentView.getLayoutId());
            assertNull(plain.bigContentView);
            // The shade inflates it (as RemoteViews allow) with the push's title.
            View shown = plain.contentView.apply(midGen.app, new FrameLayout(midGen.app));
            assertEquals("New metro line opens to the public", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
            // getSavedIntent reads back the Intent wrapped in the PendingIntent. The expected url
            // is the channel's full-post URL template with its newsId placeholder replaced, so for
            // story 1002 "...newsId..." becomes "...1002...".
            Intent open = shadowOf(plain.contentIntent).getSavedIntent();
            assertEquals(Home.class.getName(), open.getComponent().getClassName());
            assertEquals(midGen.app.selectedChannelConfig.getFullpostsurl().replace("newsId", "1002"), open.getStringExtra("url"));

            // A push for another language shows nothing.
            service.onMessageReceived(push("language", "english", "storyId", "6001", "modeOfPush", "manual", "alert", "Markets"));
            // The count stays at one, so the english push, sent while hindi is the selected
            // channel, posted nothing.
            assertEquals(1, notifications.size());
        }
    }

    @Test
    public void theFactoryBuildsTheNotificationsOfTheSitesStories() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // site is the selected channel's website URL. Both built notifications point under it,
            // while the null case at the end uses an unrelated host.
            String site = midGen.app.selectedChannelConfig.getWebsite_url();
            MessagingNotificationFactory factory = new MessagingNotificationFactory();
            // Read before building, so the later assertion proves that one built notification
            // raised the unread counter by exactly one.
            int counted = PreferencesManager.getInstance().getUnreadNotificationCounter(midGen.app);
            Notification video = factory.getNotification(midGen.app, template(site + "videos/2001", "{\"news_type\":\"video\"}"),
                    new NotificationBuilder(midGen.app, "news"));
            assertEquals(R.layout.custom_notification, video.contentView.getLayoutId());
            assertEquals(R.layout.custpm_notification_with_gradient_and_image, video.bigContentView.getLayoutId());
            View small = video.contentView.apply(midGen.app, new FrameLayout(midGen.app));
            assertEquals("Video: monsoon clouds over the city", ((TextView) small.findViewById(R.id.notification_title)).getText().toString());
            View big = video.bigContentView.apply(midGen.app, new FrameLayout(midGen.app));
            assertEquals("Video: monsoon clouds over the city", ((TextView) big.findViewById(R.id.bigcontentTitleTextView)).getText().toString());
            // The play icon is visible here, where custom_data sets news_type to video; the next
            // test, with no news_type, expects it GONE.
            assertEquals(View.VISIBLE, big.findViewById(R.id.videoPlayIcon).getVisibility());
            assertEquals("Share", ((TextView) big.findViewById(R.id.shareImageButton)).getText().toString());
            assertEquals(counted + 1, PreferencesManager.getInstance().getUnreadNotificationCounter(midGen.app));
            // Another site's story is not this factory's.
            assertNull(factory.getNotification(midGen.app, template("https://elsewhere.example/1", "{\"news_type\":\"article\"}"),
                    new NotificationBuilder(midGen.app, "news")));
        }
    }

    @Test
    public void aStoryPushWithoutANewsTypeIsBuiltWithoutAPlayIcon() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // custom_data carries only abp_id, with no news_type, and the action id is a news path
            // under the site. The factory still builds an expanded view, and only its play icon is
            // checked.
            Notification story = new MessagingNotificationFactory().getNotification(midGen.app,
                    template(midGen.app.selectedChannelConfig.getWebsite_url() + "news/new-metro-line-opens-1002", "{\"abp_id\":\"1002\"}"),
                    new NotificationBuilder(midGen.app, "news"));
            View big = story.bigContentView.apply(midGen.app, new FrameLayout(midGen.app));
            assertEquals(View.GONE, big.findViewById(R.id.videoPlayIcon).getVisibility());
        }
    }

    @Test
    public void thePushSdksMessagesAreBuiltByTheAppsFactory() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // the SDK, started by the app, hands the push of the declared service to the app's factory
            ShadowNotificationManager notifications = shadowOf((NotificationManager) midGen.app.getSystemService(Context.NOTIFICATION_SERVICE));
            // The data uses the SDK's own keys (notification_id, title, action, action_id,
            // custom_data) rather than the story-push keys above. action_id is a story URL under
            // the channel's site, which is what lets the app's factory build it.
            Robolectric.setupService(CMSDKPushMessageListenerService.class).onMessageReceived(push("notification_id", "2",
                    "title", "New metro line opens to the public", "action", "story", "custom_data", "{\"news_type\":\"news\",\"abp_id\":\"1002\"}",
                    "action_id", midGen.app.selectedChannelConfig.getWebsite_url() + "news/new-metro-line-opens-1002"));
            // waitFor keeps running the main looper until exactly one notification is recorded, so
            // a notification posted after onMessageReceived returns is still caught.
            MidGen.waitFor(() -> notifications.size() == 1);
            Notification notification = notifications.getAllNotifications().get(0);
            assertEquals(R.layout.custpm_notification_with_gradient_and_image, notification.bigContentView.getLayoutId());

            // A touch on it opens the splash the app registered, which opens the home on the story.
            notification.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent splash = shadowOf(midGen.app).getNextStartedActivity();
            assertEquals(Welcome.class.getName(), splash.getComponent().getClassName());
            // Each screen is built from the Intent its predecessor recorded. Welcome is built from
            // the notification's Intent, NewHomeActivity from Welcome's, and the story screen,
            // through MidGen.open, from the home's.
            Welcome welcome = Robolectric.buildActivity(Welcome.class, splash).setup().get();
            NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
            View story = MidGen.open(shadowOf(home).getNextStartedActivity());
            MidGen.waitFor(() -> MidGen.shows(story, "New metro line opens to the public"));
        }
    }

    /**
     * The id and title are fixed, so the assertions can match the title text; only action_id and
     * custom_data vary between tests.
     */
    private static NotificationTemplate template(String actionId, String customData) {
        return new NotificationTemplate(Map.of("notification_id", "n1", "title", "Video: monsoon clouds over the city",
                "action", "story", "action_id", actionId, "custom_data", customData));
    }

    @Test
    public void theRegistrationReceiverRegistersTheDeviceAndThenItsSubscription() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // Set before onReceive, so the receiver runs with notifications enabled and a known
            // token; success is then observed only through the server's per-path request counters.
            PreferencesManager.getInstance().isNotificationOn = true;
            PreferencesManager.getInstance().fireBaseToken = "token-1";
            new LorneniaRegistrationReceiver().onReceive(midGen.app, new Intent());
            // The engagement SDK, started by the app, registers the device with the stand-in; the subscription to the
            // channel's topic, which waited for the device's id, then goes too.
            MidGen.waitFor(() -> midGen.server.count("sdk:device/register") > 0 && midGen.server.count("sdk:device/subscription") > 0);
        }
    }
}
