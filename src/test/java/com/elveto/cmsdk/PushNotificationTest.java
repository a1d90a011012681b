package com.elveto.cmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elveto.ElvetoTestSdk;
import com.elveto.JsonRpcStandIn;
import com.elveto.TargetSPendingIntents;
import com.elveto.cmsdk.logic.fcm.CMSDKPushMessageListenerService;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdkCore.managers.CMSDKCoreManager;
import com.gardania.starnews.hin.R;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, // ABPLiveApplication joins with the DI graph
        shadows = TargetSPendingIntents.class)
public class PushNotificationTest {

    private JsonRpcStandIn standIn;
    private Application app;

    @Before
    public void startSdk() throws Exception {
        standIn = new JsonRpcStandIn();
        app = ElvetoTestSdk.start(standIn, false);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void aPushShowsItsTemplateAndItsButtonRunsTheAction() throws Exception {
        standIn.image = Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/default_icon.png"));
        // Links the action name the button uses to the activity intent checked after the click.
        CMSDKManager.getInstance().registerPushDeepLink("open_article", PendingIntent.getActivity(app, 0,
                new Intent("com.example.OPEN_ARTICLE"), PendingIntent.FLAG_MUTABLE));
        JSONObject button = new JSONObject().put("text", "Read").put("action", "open_article").put("action_id", "article-9");
        Map<String, String> data = new HashMap<>();
        // The notification is posted, and looked up below, under this id.
        data.put("notification_id", "5");
        data.put("title", "Budget");
        data.put("text", "The budget is out");
        // RemoteMessage data holds strings only, so the template goes in as serialized JSON.
        data.put("template", new JSONObject().put("id", "big_image_buttons")
                .put("image", "http://" + standIn.hostAndPort() + "/image.png")
                .put("buttons", new JSONArray().put(button)).toString());

        // setupService creates the service through its lifecycle before the message is handed to
        // it.
        CMSDKPushMessageListenerService service = Robolectric.setupService(CMSDKPushMessageListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("cmsdk").setData(data).build());

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        ElvetoTestSdk.waitFor(() -> shadowOf(notifications).getNotification(5) != null);
        Notification notification = shadowOf(notifications).getNotification(5);
        // The big RemoteViews are inflated into a throwaway parent so their views can be found and
        // clicked.
        View views = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Budget", ((TextView) views.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("The budget is out", ((TextView) views.findViewById(R.id.notification_text)).getText().toString());
        assertEquals("Read", ((TextView) views.findViewById(R.id.button_1)).getText().toString());
        assertEquals(View.VISIBLE, views.findViewById(R.id.notification_image).getVisibility());

        views.findViewById(R.id.button_1).performClick();
        // Clicking the button removes notification 5.
        ElvetoTestSdk.waitFor(() -> shadowOf(notifications).getNotification(5) == null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.example.OPEN_ARTICLE", opened.getAction());
        // The button's action_id reaches the started activity as an extra.
        assertEquals("article-9", opened.getStringExtra("action_id"));

        ElvetoTestSdk.waitFor(() -> event("notification_click") != null && event("notification_rcpt") != null);
        assertEquals("5", event("notification_click").getString("media_id"));
        assertEquals("notification", event("notification_click").getString("media_kind"));
        // The button click is reported as notification_click, and no msg_open event is sent.
        assertNull(event("msg_open"));
        // the receipts' special flush ends by cancelling its alarm, looked up as Android 12+ allows
        CMSDKCoreManager.ScheduledSpecialEventsFlushJob.cancelScheduledJob(app);
    }

    private JSONObject event(String type) {
        // Returns the first accepted event with this event_type, or null.
        for (JSONObject event : standIn.acceptedEvents) {
            if (type.equals(event.optString("event_type"))) return event;
        }
        return null;
    }
}
