package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.CitizenJournalism;
import com.gardania.starnews.hin.activities.CommentsActivity;
import com.gardania.starnews.hin.activities.Login;
import com.gardania.starnews.hin.activities.NotificationList;
import com.gardania.starnews.hin.activities.Settings;
import com.gardania.starnews.hin.activities.WebViewTambola;
import com.gardania.starnews.hin.prefs.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The middle generation's smaller screens, each started by its Intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class SideScreensTest {

    private static <T extends Activity> T start(MidGen midGen, Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(midGen.app, screen).putExtras(extras)).setup().get();
    }

    @Test
    public void notificationCenterListsTheChannelsNewestStories() throws Exception {
        try (MidGen midGen = new MidGen()) {
            View root = start(midGen, NotificationList.class, new Intent()).getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Reel: the winning shot") && MidGen.shows(root, "Home side wins the test series"));
        }
    }

    @Test
    public void settingsTurnNotificationsOff() throws Exception {
        try (MidGen midGen = new MidGen()) {
            PreferencesManager.getInstance().isNotificationOn = true;
            Settings settings = start(midGen, Settings.class, new Intent());
            View root = settings.getWindow().getDecorView();
            assertTrue(MidGen.texts(root).containsAll(java.util.List.of("Notifications", "About us", "Privacy policy", "Feedback")));
            root.findViewById(R.id.notificationOnOffImageView).performClick();
            PreferencesManager.getInstance().loadPrefs(settings);
            assertFalse(PreferencesManager.getInstance().isNotificationOn);
        }
    }

    @Test
    public void aCommentPostedAfterSigningInIsListed() throws Exception {
        try (MidGen midGen = new MidGen()) {
            View root = start(midGen, CommentsActivity.class, new Intent().putExtra("articleId", "1002")
                    .putExtra("isComeFromLogin", true).putExtra("comment", "Good news for commuters")).getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Good news for commuters"));
        }
    }

    @Test
    public void facebookSignInReportsNoAccount() throws Exception {
        try (MidGen midGen = new MidGen()) {
            Login login = start(midGen, Login.class, new Intent());
            login.findViewById(R.id.fblayout).performClick();
            assertEquals("Facebook sign-in is not available", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aReportWithoutAPhoneNumberIsRefused() throws Exception {
        // The screen sets a process-wide handler that exits on any uncaught error: put the runner's back.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try (MidGen midGen = new MidGen()) {
            CitizenJournalism report = start(midGen, CitizenJournalism.class, new Intent());
            ((EditText) report.findViewById(R.id.descriptionEditText)).setText("Water logging near the station");
            report.findViewById(R.id.submitButton).performClick();
            assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void tambolaOpensTheSitesPageWithoutItsHeader() throws Exception {
        try (MidGen midGen = new MidGen()) {
            String page = midGen.app.selectedChannelConfig.getWebsite_url() + "hindi/engage.html";
            WebViewTambola tambola = start(midGen, WebViewTambola.class, new Intent().putExtra("extra_url", page));
            assertEquals(page + "?noHeader=1", shadowOf((WebView) tambola.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
