package com.elveto.cmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elveto.ElvetoTestSdk;
import com.elveto.InboxScreen;
import com.elveto.JsonRpcStandIn;
import com.elveto.cmsdk.dao.inbox.Message;
import com.elveto.cmsdk.inbox.InboxContext;
import com.elveto.cmsdk.managers.inbox.InboxManager;
import com.gardania.starnews.hin.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class InboxTest {

    private JsonRpcStandIn standIn;
    /**
     * JUnit makes a new instance for each test, so shown starts null and failures starts at 0.
     */
    private final InboxScreen screen = new InboxScreen();

    @Before
    public void startSdk() throws Exception {
        standIn = new JsonRpcStandIn();
        // Inbox.Read returns the array in this order, so item 0 on screen is id 12.
        standIn.inbox.put(message(12, "Election results", "2026-12-02T09:00:00Z"));
        standIn.inbox.put(message(11, "Weather alert", "2026-12-01T08:00:00Z"));
        ElvetoTestSdk.start(standIn, true);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void messagesLoadAreMarkedViewedAndDeleted() throws Exception {
        InboxManager inbox = InboxManager.getInstance();
        inbox.loadInbox(screen, null, InboxManager.FetchDirection.REFRESH);
        ElvetoTestSdk.waitFor(() -> screen.shown != null && screen.shown.size() == 2);
        Message election = screen.shown.getItem(0);
        Message weather = screen.shown.getItem(1);
        assertEquals(12L, election.getId());
        assertEquals("Election results", election.getTitle());
        assertEquals("Full story inside", election.getBody());
        assertEquals("html", election.getLinkType());
        assertTrue(weather.isNew());
        assertTrue(inbox.hasInboxNewMessages());

        inbox.onMessageViewed(new ArrayList<>(Collections.singletonList(weather)));
        ElvetoTestSdk.waitFor(() -> !weather.isNew());
        assertEquals("false", standIn.inbox.getJSONObject(1).getString("is_new"));

        // Kept so the test can tell, by identity, when the manager delivers the context that
        // follows the deletion.
        InboxContext before = screen.shown;
        inbox.onInboxMessageDelete(new ArrayList<>(Collections.singletonList(election)), before);
        ElvetoTestSdk.waitFor(() -> screen.shown != before && screen.shown.size() == 1);
        assertEquals(11L, screen.shown.getItem(0).getId());
        assertEquals(1, standIn.inbox.length());
        assertEquals(11L, standIn.inbox.getJSONObject(0).getLong("id"));
        assertEquals(1, standIn.calls("Inbox", "Delete").size());
        // The earlier view produced at least one Update call.
        assertFalse(standIn.calls("Inbox", "Update").isEmpty());
    }

    @Test
    public void aRefusedReadTellsTheScreenAndKeepsWhatItShows() throws Exception {
        InboxManager inbox = InboxManager.getInstance();
        inbox.loadInbox(screen, null, InboxManager.FetchDirection.REFRESH);
        ElvetoTestSdk.waitFor(() -> screen.shown != null && screen.shown.size() == 2);
        InboxContext loaded = screen.shown;

        // Read is now answered with code 400.
        standIn.refused.add("Inbox.Read");
        inbox.loadInbox(screen, loaded, InboxManager.FetchDirection.NEWER);
        ElvetoTestSdk.waitFor(() -> screen.failures == 1);
        assertEquals(ShadowToast.getTextOfLatestToast(), RuntimeEnvironment.getApplication().getString(R.string.server_connection_failed));
        // The failed read leaves the screen with the same context object it had before.
        assertTrue(screen.shown == loaded);
    }

    @Test
    public void aNewerPageWithNoNewMessagesKeepsTheShownMessages() throws Exception {
        InboxManager inbox = InboxManager.getInstance();
        inbox.loadInbox(screen, null, InboxManager.FetchDirection.REFRESH);
        ElvetoTestSdk.waitFor(() -> screen.shown != null && screen.shown.size() == 2);
        InboxContext loaded = screen.shown;

        // Index 1 is removed before index 0, because removing 0 first would leave one entry and
        // make remove(1) miss.
        standIn.inbox.remove(1);
        standIn.inbox.remove(0);
        inbox.loadInbox(screen, loaded, InboxManager.FetchDirection.NEWER);
        // The empty NEWER page still yields a new context, and that context keeps both messages
        // with id 12 first.
        ElvetoTestSdk.waitFor(() -> screen.shown != loaded);
        assertEquals(2, screen.shown.size());
        assertEquals(12L, screen.shown.getItem(0).getId());
    }

    /**
     * Builds one item as Inbox.Read lists it; is_new is the string true.
     */
    private static JSONObject message(long id, String title, String deliveryTime) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("subtitle", "News").put("body", "Full story inside")
                .put("link_type", "html").put("link_uri", "https://example.com/" + id).put("delivery_time", deliveryTime)
                .put("action", "open_article").put("action_id", "article-" + id).put("is_new", "true");
    }
}
