/*
 * Starts each of the smaller screens from its own Intent with Robolectric, after MidGen has
 * pointed the app at the test server and selected the Hindi channel. Most tests poll a screen's
 * shown texts with MidGen.waitFor until the server's data appears, tap views through Touch, and
 * read results from shadows: the next started activity, a WebView's last load, the latest toast or
 * dialog. A screen opened by a tap is built from the Intent the tapping screen recorded, so
 * navigation is followed one hop at a time. Both report tests save and restore the default
 * uncaught exception handler.
 */
package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.activity.ActivityMyFeed;
import com.gardania.starnews.hin.DeviceAudioTrack;
import com.gardania.starnews.hin.Podcast.PodcastActivity;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.activities.AboutUs;
import com.gardania.starnews.hin.activities.ActivityAbpUserProfile;
import com.gardania.starnews.hin.activities.Feedback;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.activities.CitizenJournalism;
import com.gardania.starnews.hin.activities.CommentsActivity;
import com.gardania.starnews.hin.activities.Login;
import com.gardania.starnews.hin.activities.NotificationList;
import com.gardania.starnews.hin.activities.Settings;
import com.gardania.starnews.hin.activities.WebViewTambola;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The middle generation's smaller screens, each started by its Intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class SideScreensTest {

    /**
     * Same as MidGen.start. The screen gets an explicit Intent for its class carrying the given
     * extras, and setup drives it through create, start and resume before it is returned.
     */
    private static <T extends Activity> T start(MidGen midGen, Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(midGen.app, screen).putExtras(extras)).setup().get();
    }

    @Test
    public void notificationCenterListsTheChannelsNewestStories() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // The list fills from the network, so the test waits until two of the channel's
            // stories are shown instead of asserting right after setup.
            View root = start(midGen, NotificationList.class, new Intent()).getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Reel: the winning shot") && MidGen.shows(root, "Home side wins the test series"));
        }
    }

    @Test
    public void settingsTurnNotificationsOff() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // Notifications start on, so a single tap on the toggle must turn them off. loadPrefs
            // rereads the saved preferences, so the assertion checks what the screen stored, not
            // only the in-memory field.
            PreferencesManager.getInstance().isNotificationOn = true;
            Settings settings = start(midGen, Settings.class, new Intent());
            View root = settings.getWindow().getDecorView();
            assertTrue(MidGen.texts(root).containsAll(java.util.List.of("Notifications", "About us", "Privacy policy", "Feedback")));
            Touch.tap(root.findViewById(R.id.notificationOnOffImageView));
            PreferencesManager.getInstance().loadPrefs(settings);
            assertFalse(PreferencesManager.getInstance().isNotificationOn);
        }
    }

    @Test
    public void aboutUsAndThePrivacyPolicyShowTheChannelsPages() throws Exception {
        try (MidGen midGen = new MidGen()) {
            Settings settings = start(midGen, Settings.class, new Intent());
            // Each tap starts an in-app browser. shownPage builds it from that Intent, and the URL
            // it loads must be the channel's page on the test server.
            Touch.tap(settings.findViewById(R.id.aboutUsTextview));
            assertEquals(midGen.server.url() + "/hindi/about.html", shownPage(settings));
            Touch.tap(settings.findViewById(R.id.privacyPolicyTextview));
            assertEquals(midGen.server.url() + "/hindi/privacy-policy.html", shownPage(settings));
        }
    }

    /** The page the in-app browser that screen opened loads. */
    private static String shownPage(android.app.Activity screen) {
        // The started Intent is always built as AboutUs, the screen that owns the webView.
        // getNextStartedActivity consumes the Intent, so each call reads the next started screen.
        AboutUs page = Robolectric.buildActivity(AboutUs.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    @Config(shadows = DeviceAudioTrack.class) // the episode's clip plays at a device's pace
    public void podcastsAndMyFeedListTheirStoriesWhichATouchOpens() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // As the live blog's bottom bar opens them.
            PodcastActivity podcastScreen = start(midGen, PodcastActivity.class, new Intent());
            View podcasts = podcastScreen.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(podcasts, "Podcast: the week in news") && MidGen.shows(podcasts, "Podcast: sport at the weekend"));
            ActivityMyFeed feedScreen = start(midGen, ActivityMyFeed.class, new Intent());
            View feed = feedScreen.getWindow().getDecorView();
            // Both lists arrive from the server, so each is awaited by text before anything in it
            // is tapped.
            MidGen.waitFor(() -> MidGen.shows(feed, "Hello Guest") && MidGen.shows(feed, "Budget explained: what changes for you"));
            // A touch on a story opens its page, whatever URL list a gallery's page left behind (it does not clear it).
            midGen.app.urlListForDetail.add(midGen.server.url() + "/testfeeds/gallery/3001");
            Touch.tap(MidGen.find(feed, "Budget explained: what changes for you"));
            View story = MidGen.open(shadowOf(feedScreen).getNextStartedActivity());
            MidGen.waitFor(() -> MidGen.shows(story, "Budget explained: what changes for you"));
            Touch.tap(MidGen.find(podcasts, "Podcast: the week in news"));
            View episode = MidGen.open(shadowOf(podcastScreen).getNextStartedActivity());
            MidGen.waitFor(() -> MidGen.shows(episode, "Podcast: the week in news"));
            // its body, and its stream played in the page's player
            PlayerView player = episode.findViewById(R.id.player_view);
            // Polls until the page's player exists and its position passes 1000 ms, showing the
            // stream actually advanced. The current item's URI must then be the episode's HLS
            // playlist on the test server.
            MidGen.waitFor(() -> player.getPlayer() != null && player.getPlayer().getCurrentPosition() > 1000);
            assertTrue(player.isShown() && player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString().equals(midGen.server.url() + "/media/4001.m3u8"));
            // The body is given to the WebView as data with a base URL, so it is checked through
            // the shadow's last loadDataWithBaseURL rather than a loaded URL.
            assertTrue(shadowOf((WebView) episode.findViewById(R.id.newsDetailWebview_First)).getLastLoadDataWithBaseURL().data
                    .contains("Twenty minutes on the week."));
        }
    }

    @Test
    public void profileShowsTheReadersNameAndMailAndSignsOut() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // The name, mail and signed-in flag are stored before the profile starts, so its
            // labels can be checked straight after setup without waiting.
            SharedPreferenceAbp.putString("abp_user_full_name", "Asha Rao", midGen.app);
            SharedPreferenceAbp.putString("abp_user_email", "asha@example.com", midGen.app);
            SharedPreferenceAbp.putBoolean("ABP_USER_FIREBASE_LOGIN", true, midGen.app);
            ActivityAbpUserProfile profile = start(midGen, ActivityAbpUserProfile.class, new Intent());
            View root = profile.getWindow().getDecorView();
            assertTrue(MidGen.shows(root, "Name: Asha Rao") && MidGen.shows(root, "E-mail: asha@example.com"));
            Touch.tap(MidGen.find(root, "Sign out"));
            assertFalse(SharedPreferenceAbp.getBooolean("ABP_USER_FIREBASE_LOGIN", midGen.app));
            assertTrue(profile.isFinishing());
        }
    }

    @Test
    public void aCommentPostedAfterSigningInIsListed() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // The extras stand for a return from sign-in carrying a pending comment on story 1002.
            // The wait passes once that text appears in the screen.
            View root = start(midGen, CommentsActivity.class, new Intent().putExtra("articleId", "1002")
                    .putExtra("isComeFromLogin", true).putExtra("comment", "Good news for commuters")).getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Good news for commuters"));
        }
    }

    @Test
    public void facebookSignInReportsNoAccount() throws Exception {
        try (MidGen midGen = new MidGen()) {
            Login login = start(midGen, Login.class, new Intent());
            View root = login.getWindow().getDecorView();
            assertTrue(MidGen.texts(root).containsAll(java.util.List.of("Sign in with Facebook", "Sign in with Twitter", "Sign in with Google")));
            Touch.tap(login.findViewById(R.id.fblayout));
            assertEquals("Facebook sign-in is not available", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The gallery's answer for a picked photo: its type and name (its bytes are registered with the resolver). */
    private static final class Gallery extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with a one-row cursor holding only the display name, so every Uri the
         * screen asks about is named station.png.
         */
        @Override public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor row = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME});
            row.addRow(new Object[]{"station.png"});
            return row;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aReportWithAPhotoFromTheGalleryIsSent() throws Exception {
        // Saved before MidGen and the screen run, and restored in finally, because the report
        // screen installs its own process-wide uncaught handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try (MidGen midGen = new MidGen()) {
            shadowOf(midGen.app).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            CitizenJournalism report = start(midGen, CitizenJournalism.class, new Intent());
            Touch.tap(report.findViewById(R.id.attachmentTouchLinearLayout));
            Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.selectFromGalleryButton));
            // The gallery button starts an activity for a result. Its recorded request is reused
            // below, so receiveResult answers that exact request.
            Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Uri photo = Uri.parse("content://gallery/photos/1");
            // The provider for the gallery authority and the PNG bytes for the photo Uri are both
            // registered before the result is delivered, so the screen's lookups of name, type and
            // content all resolve.
            ShadowContentResolver.registerProviderInternal("gallery", new Gallery());
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            // Encodes a 4x4 ARGB bitmap as PNG. The quality argument is ignored for PNG; the bytes
            // only need to form a decodable image.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(report.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(png.toByteArray()));
            shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
            // The attached file's row shows its name, and Submit below it keeps its size
            MidGen.waitFor(() -> MidGen.find(report.findViewById(R.id.attachmentLinearLayout), "station.png").getHeight() > 0);

            ((EditText) report.findViewById(R.id.mobileEditText)).setText("9876543210");
            ((EditText) report.findViewById(R.id.descriptionEditText)).setText("Water logging near the station");
            Touch.tap(report.findViewById(R.id.submitButton));
            // Submitting sends the report to the server, so the success toast is awaited rather
            // than read at once.
            MidGen.waitFor(() -> "Successfully Submitted".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        try (MidGen midGen = new MidGen()) {
            Feedback feedback = start(midGen, Feedback.class, new Intent());
            // The expected toast is read from the app's string resources, so it matches whatever
            // locale the test runs in.
            Touch.tap(MidGen.find(feedback.getWindow().getDecorView(), "Submit"));
            assertEquals(feedback.getString(R.string.feedback_blank_msg), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aReportWithoutAPhoneNumberIsRefused() throws Exception {
        // The screen sets a process-wide handler that exits on any uncaught error: put the runner's back.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try (MidGen midGen = new MidGen()) {
            CitizenJournalism report = start(midGen, CitizenJournalism.class, new Intent());
            ((EditText) report.findViewById(R.id.descriptionEditText)).setText("Water logging near the station");
            Touch.tap(report.findViewById(R.id.submitButton));
            assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void tambolaOpensTheSitesPageWithoutItsHeader() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // The screen appends noHeader=1, with "?" when the URL has no query and "&" when it
            // has one. So engage.html loads as engage.html?noHeader=1, and
            // engage.html?game=tambola loads as engage.html?game=tambola&noHeader=1.
            String page = midGen.app.selectedChannelConfig.getWebsite_url() + "hindi/engage.html";
            WebViewTambola tambola = start(midGen, WebViewTambola.class, new Intent().putExtra("extra_url", page));
            assertEquals(page + "?noHeader=1", shadowOf((WebView) tambola.findViewById(R.id.webView)).getLastLoadedUrl());
            // a page with a query of its own keeps it
            tambola = start(midGen, WebViewTambola.class, new Intent().putExtra("extra_url", page + "?game=tambola"));
            assertEquals(page + "?game=tambola&noHeader=1", shadowOf((WebView) tambola.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
