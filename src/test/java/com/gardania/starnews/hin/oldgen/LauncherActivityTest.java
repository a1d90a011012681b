package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardania.starnews.hin.common.ABPApplication;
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
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = ABPApplication.class)
public class LauncherActivityTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue("timed out", condition.getAsBoolean());
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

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
        try (FeedServer server = new FeedServer().route("/config.json", "config.json")
                .route("/english/sections.json", "sections.json").route("/english/home.json", "home.json")) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            View root = home.getWindow().getDecorView();
            waitFor(() -> shows(root, "Monsoon reaches the coast"));
            assertTrue(server.paths.contains("/english/sections.json"));
            assertEquals("http://appfeeds.news.example", ConfigManager.getInstance().getBaseUrl());
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenOpensTheTabletHome() {
        assertEquals(HomeActivityTab.class.getName(), launch().getComponent().getClassName());
    }
}
