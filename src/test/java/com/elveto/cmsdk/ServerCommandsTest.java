package com.elveto.cmsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elveto.ElvetoTestSdk;
import com.elveto.InboxScreen;
import com.elveto.JsonRpcStandIn;
import com.elveto.cmsdk.logic.servercommand.ServerCommandsService;
import com.elveto.cmsdk.managers.inbox.InboxManager;
import com.elveto.cmsdk.managers.util.ServerCommandManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class ServerCommandsTest {

    private JsonRpcStandIn standIn;
    private Application app;
    private final InboxScreen screen = new InboxScreen();

    @Before
    public void startSdk() throws Exception {
        standIn = new JsonRpcStandIn();
        app = ElvetoTestSdk.start(standIn, true);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void aRefreshCommandReloadsTheInbox() throws Exception {
        InboxManager.getInstance().loadInboxOnFragmentCreation(screen);
        ElvetoTestSdk.waitFor(() -> screen.shown != null);
        assertEquals(0, screen.shown.size());
        standIn.inbox.put(new JSONObject().put("id", 21).put("title", "New message").put("delivery_time", "2026-12-03T10:00:00Z")
                .put("action", "open_article").put("action_id", "article-21").put("is_new", "true"));

        ServerCommandManager.sendCommands(app, ServerCommandManager.ServiceCommandType.REFRESH_INBOX);
        // Robolectric records a started service instead of running it, so the intent sendCommands
        // started is fetched here and handled on the next line.
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(ServerCommandsService.class, command).create().handleIntent();

        // The reload finishes asynchronously, so the test polls until the screen shows the row.
        ElvetoTestSdk.waitFor(() -> screen.shown.size() == 1);
        assertEquals("New message", screen.shown.getItem(0).getTitle());
    }
}
