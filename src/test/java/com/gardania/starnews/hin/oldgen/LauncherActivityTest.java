/*
 * Robolectric tests of how LauncherActivity routes a start and how HomeActivity behaves once
 * opened. launch() builds the launcher, expects it to finish itself, and returns the intent it
 * started. The phone test passes that intent on to HomeActivity, and the push test builds
 * HomeActivity straight from push extras; both run while StandIn's local server answers the app's
 * requests. The PreferencesManager singleton carries the launch count and language into the
 * activity, so those values must be set before it is built. The large-screen test checks only
 * which home class the launcher picks.
 */
package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.tablet.ui.HomeActivityTab;
import com.gardania.starnews.hin.utils.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class LauncherActivityTest {

    /**
     * setup() drives the launcher through create, start and resume, and by then it must have
     * started its target and finished. getNextStartedActivity pops the intent it recorded; it is
     * null if nothing was started, and callers would then fail on getComponent().
     */
    private static Intent launch() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void phoneHomeShowsTheChannelsHomeFeed() throws Exception {
        Intent intent = launch();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Not the first launch, so the language chooser is skipped.
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).setAppLaunchCountForChannel(1);
        // try-with-resources makes close() clear the host property and stop the server even when a
        // wait below times out.
        try (StandIn standIn = new StandIn()) {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
            HomeActivity home = controller.get();
            View root = home.getWindow().getDecorView();
            // waitFor polls up to 1500 times, each time idling the main looper 50 ms and sleeping
            // 20 ms. It then idles 3 more seconds and asserts, so a feed that never arrives fails
            // with "timed out".
            StandIn.waitFor(() -> StandIn.shows(root, "Markets close higher"));
            // The channel's sections came from the server too: their base URL is the server's.
            StandIn.waitFor(() -> standIn.server.url().equals(ConfigManager.getInstance().getBaseUrl()));
            // The activity is taken through pause, stop and destroy inside the try, so it shuts
            // down before close() stops the server.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void pushForAnotherChannelOpensTheReadersHome() throws Exception {
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppLaunchCountForChannel(1);
        prefs.setLanguageName("English");
        // The reader's language is English (set above) while the push names the Hindi channel, so
        // the home must open the reader's own feed.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("com.gardania.starnews.hin.launch_type", "com.gardania.starnews.hin.push_notification")
                .putExtra("com.gardania.starnews.hin.chnl_node_pn", "Hindi")
                .putExtra("com.gardania.starnews.hin.article_id_pn", "1005");
        try (StandIn standIn = new StandIn()) {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, push).setup();
            HomeActivity home = controller.get();
            // Both conditions must hold at once: the headline is shown and no splash dialog
            // fragment is still attached.
            StandIn.waitFor(() -> StandIn.shows(home.getWindow().getDecorView(), "Markets close higher")
                    && home.getSupportFragmentManager().findFragmentByTag("com.gardania.starnews.hin.splash_dialog") == null);
            controller.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenOpensTheTabletHome() {
        // The "large" qualifier gives a large screen size, so the launcher must pick
        // HomeActivityTab instead of HomeActivity.
        assertEquals(HomeActivityTab.class.getName(), launch().getComponent().getClassName());
    }
}
