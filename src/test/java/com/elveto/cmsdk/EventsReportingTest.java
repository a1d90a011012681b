package com.elveto.cmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;

import com.elveto.ElvetoTestSdk;
import com.elveto.JsonRpcStandIn;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.dao.DbAppEvent;
import com.elveto.cmsdkCore.dao.DbMediaEvent;
import com.elveto.cmsdkCore.dao.DbNotificationEvent;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.db.SQLDatabaseManager;
import com.elveto.cmsdkCore.events.AppEvent;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.logic.events.EventReporter;
import com.elveto.cmsdkCore.managers.CMSDKCoreManager;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.events.EventManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class EventsReportingTest {

    private JsonRpcStandIn standIn;
    private Application app;

    @Before
    public void startSdk() throws Exception {
        standIn = new JsonRpcStandIn();
        app = ElvetoTestSdk.start(standIn, false);
        // the start-up event has left the queue
        ElvetoTestSdk.waitFor(() -> queued(new DbAppEvent()) == 0);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void eventsStayQueuedUntilTheServerTakesThem() throws Exception {
        standIn.refused.add("AppEvent.Create");
        standIn.refused.add("MediaEvent.Create");
        assertTrue(CMSDKManager.getInstance().reportEvent(new AppEvent("article_read")));
        assertTrue(CMSDKManager.getInstance().reportEvent(
                new MediaEvent("42", CMSDKTypes.ContentType.video, MediaEvent.EventTypes.open.name(), null)));
        // reportEvent only queues: each event sits as a row in its own table until a send is
        // taken.
        assertEquals(1, queued(new DbAppEvent()));
        assertEquals(1, queued(new DbMediaEvent()));

        EventManager.getInstance().flushEvents(false);
        // Waiting for the MediaEvent call, then sleeping briefly, gives the flush time to handle
        // the refused replies before the rows are checked.
        ElvetoTestSdk.waitFor(() -> standIn.calls("MediaEvent", "Create").size() == 1);
        Thread.sleep(300);
        assertEquals(null, accepted("AppEvent", "article_read"));
        assertEquals(1, queued(new DbAppEvent()));
        assertEquals(1, queued(new DbMediaEvent()));

        standIn.refused.clear();
        EventManager.getInstance().flushEvents(false);
        // With the refusals cleared, a second flush empties both tables.
        ElvetoTestSdk.waitFor(() -> queued(new DbAppEvent()) == 0 && queued(new DbMediaEvent()) == 0);
        assertEquals("app_action", accepted("AppEvent", "article_read").getString("event_type"));
        JSONObject mediaEvent = accepted("MediaEvent", null);
        assertEquals("42", mediaEvent.getString("media_id"));
        assertEquals("open", mediaEvent.getString("event_type"));
        assertEquals("video", mediaEvent.getString("media_kind"));
    }

    @Test
    public void anExpiredSessionIsRecreatedAndTheBatchSentAgain() throws Exception {
        // Read before any switch is set, so this is the session from start-up.
        String session = SignupManager.getInstance().getCurrentUser().getSessionId();
        // The next call carrying session_id gets 503; the assertions below expect a new session
        // and the batch sent with it.
        standIn.expireSession = true;
        // the first Session.Create fails and is retried (10 s later) while the batch waits
        standIn.unavailableOnce.add("Session.Create");
        CMSDKManager.getInstance().reportEvent(new AppEvent("video_shared"));
        EventManager.getInstance().flushEvents(false);

        ElvetoTestSdk.waitFor(20_000, () -> accepted("AppEvent", "video_shared") != null);
        // Two Session.Create calls: the one answered 500 and the retry that succeeded.
        assertEquals(2, standIn.calls("Session", "Create").size());
        String renewed = SignupManager.getInstance().getCurrentUser().getSessionId();
        assertNotEquals(session, renewed);
        List<JsonRpcStandIn.Call> sends = standIn.calls("AppEvent", "Create");
        // The last send, the resent batch, carries the renewed session.
        assertEquals(renewed, sends.get(sends.size() - 1).params.getString("session_id"));
        ElvetoTestSdk.waitFor(() -> queued(new DbAppEvent()) == 0);
    }

    @Test
    public void aSpecialFlushHeldBackAfterAFailedSendKeepsItsAlarm() throws Exception {
        standIn.refused.add("MediaEvent.Create");
        // Queues a notification event whose send, a MediaEvent.Create call, is refused here.
        EventReporter.onNotificationReceived(app, "7");
        ElvetoTestSdk.waitFor(() -> standIn.calls("MediaEvent", "Create").size() == 1);
        Thread.sleep(300);
        // Waits for the failed send to finish, so the next flush starts on an idle manager.
        ElvetoTestSdk.waitFor(() -> !EventManager.getInstance().isRunning());
        // Puts the special-flush alarm in place, if it is not already there, so the check below
        // can see whether the flush leaves it.
        CMSDKCoreManager.ScheduledSpecialEventsFlushJob.scheduleJobIfNotScheduled(app);

        EventManager.getInstance().flushEventsAsync(true, false);
        ElvetoTestSdk.waitFor(() -> !EventManager.getInstance().isRunning());
        // After the flush, the notification event is still queued and AlarmManager still holds an
        // alarm.
        assertEquals(1, queued(new DbNotificationEvent()));
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    /** The event the stand-in accepted from the web service, with the given action if one is given. */
    private JSONObject accepted(String service, String action) {
        // Returns the first accepted event from the service whose extra_event_data.action equals
        // the action, or null if there is none.
        for (JSONObject event : standIn.acceptedEvents) {
            JSONObject extra = event.optJSONObject("extra_event_data");
            if (event.optString("_service").equals(service)
                    && (action == null || (extra != null && action.equals(extra.optString("action"))))) {
                return event;
            }
        }
        return null;
    }

    private int queued(Itemable table) {
        List<Itemable> rows = SQLDatabaseManager.getInstance(app).query(table, null, null);
        // A null result from query counts as an empty table.
        return rows == null ? 0 : rows.size();
    }
}
