package com.gardania.starnews.hin.midgen.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gardania.starnews.hin.activities.ChannelSelectionList;
import com.gardania.starnews.hin.oldgen.StandIn;
import com.gardania.starnews.hin.start.StartAppKt;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The middle generation's screens run with the app's Application (they read their state from it), against the
 * stand-in server. Its onCreate sets process-wide singletons (the paywall's API client among them), so these tests
 * run in the JVM of the start's tests (pom.xml, execution start-tests).
 */
abstract class MidScreens {
    StandIn standIn;

    @Before
    public void startServer() throws Exception {
        standIn = new StandIn();
        StartAppKt.createProvidersAsAndroid(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        standIn.close();
    }

    /** The screen the given one starts next. */
    static Intent next(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> next[0] != null || (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Picks the channel shown as name in the channel list (which loads the app's config); gives the home it opens. */
    static Intent chooseChannel(String name) throws InterruptedException {
        ChannelSelectionList list = Robolectric.buildActivity(ChannelSelectionList.class).setup().get();
        StandIn.clickText(list.getWindow().getDecorView(), name);
        return next(list);
    }
}
