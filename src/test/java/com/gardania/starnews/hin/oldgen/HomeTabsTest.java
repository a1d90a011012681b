package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.Recommendations.ui.RecommendationsFragment;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.history.ui.RecentlyReadFragment;
import com.gardania.starnews.hin.livetv.views.VideoPlayerWithAdPlayback;
import com.gardania.starnews.hin.vod.YoutubeDetailFragment;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class HomeTabsTest {
    private StandIn standIn;
    /**
     * Kept so that stop and the rotation tests can move the activity through its lifecycle and
     * configuration changes.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * The window's decor view, so lookups reach views of fragments added later. Views are looked
     * up again each time rather than cached, because screens replace one another.
     */
    private View root;

    @Before
    public void startHome() throws Exception {
        // These preferences are written before buildActivity, so they are already stored when the
        // activity is first set up.
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppLaunchCountForChannel(1); // English was chosen at the first launch
        prefs.setLanguageName("English");
        standIn = new StandIn();
        // setup() runs create, start, resume and visible in order, so the layout is attached
        // before the wait below.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        root = home.getWindow().getDecorView();
        // The lead story shows first in the news express rows when their feed comes before the home's; the home's
        // own rows are in once its lead row (home_main_item) is, and both feeds once an express row is too (a feed
        // that answers between a touch and its click has the list lay its rows out again, which drops the click).
        StandIn.waitFor(() -> StandIn.shows(root, "Markets close higher") && root.findViewById(R.id.main_relative_layout) != null
                && root.findViewById(R.id.news_express_title) != null);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        standIn.close();
    }

    /** Opens the side menu by its button, as a reader does, and taps its item. */
    private void menu(int item) throws Exception {
        // One pane instance is used by both waits, so each poll advances the same slide.
        SlidingPaneLayout pane = root.findViewById(R.id.sliding_pane);
        Touch.tap(root.findViewById(R.id.arrow_image));
        // Robolectric draws no frames: the pane's slide steps run as a frame would run them.
        StandIn.waitFor(() -> {
            // Each poll runs one step of the slide. The pane counts as open only once that step
            // sets it open and the menu layout is shown.
            pane.computeScroll();
            return pane.isOpen() && root.findViewById(R.id.sliding_layout).isShown();
        });
        View control = root.findViewById(item);
        // The last argument, immediate = true, makes the scroll jump rather than animate, since no
        // frames run here.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true); // the menu scrolled to it
        Touch.tap(control);
        // The helper returns only once the pane has closed, so the caller's next lookups find the
        // item's screen rather than the menu.
        StandIn.waitFor(() -> {
            pane.computeScroll();
            return !pane.isOpen(); // the item's screen slides back in
        });
    }

    @Test
    public void storyOpensWithItsRelatedStories() throws Exception {
        // The headline is on the home from startHome, and the byline "Business desk" marks the
        // story's page as open.
        StandIn.clickText(root, "Markets close higher");
        StandIn.waitFor(() -> StandIn.shows(root, "Business desk"));
        // The related stories (the others of its section) follow the story's text, further down its list.
        RecyclerView list = (RecyclerView) StandIn.find(root, "Business desk").getParent().getParent();
        StandIn.waitFor(() -> {
            // The scroll sits inside the poll because the item count can grow while related
            // stories load; for example, with 5 items each poll scrolls to position 4.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return StandIn.shows(root, "Rail fares unchanged");
        });
    }

    @Test
    public void liveTvTabListsTheChannelsClips() throws Exception {
        Touch.tap(root.findViewById(R.id.tab_live_tv));
        StandIn.waitFor(() -> StandIn.shows(root, "Evening bulletin") && StandIn.shows(root, "Weather update"));
    }

    @Test
    public void liveTvTabsLastClipOpensItsVideo() throws Exception {
        Touch.tap(root.findViewById(R.id.tab_live_tv));
        StandIn.waitFor(() -> StandIn.shows(root, "Weather update"));
        // The last row, below the live header and the first clip.
        ((ListView) root.findViewById(R.id.vod_videos)).setSelection(2);
        StandIn.waitFor(() -> StandIn.shows(root, "Weather update"));
        StandIn.clickText(root, "Weather update");
        // The opened screen is recognised by the type of fragment in the container, not by its
        // text.
        StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof YoutubeDetailFragment);
        // The stand-in has no YouTube service, so the player cannot start: the reader is told, not left on a blank player.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void exploreTabShowsSectionsThenTrendsAndAlbums() throws Exception {
        Touch.tap(root.findViewById(R.id.tab_trends));
        // The explore tab first lists the sections, before the trends sub-tab is chosen.
        StandIn.waitFor(() -> StandIn.shows(root, "World") && StandIn.shows(root, "Business"));
        Touch.tap(root.findViewById(R.id.trends_tab));
        StandIn.waitFor(() -> StandIn.shows(root, "#budget") && albums() != null && albums().getCount() == 1);
        // A trend's stories, then back: the trends come again with their albums.
        StandIn.clickText(root, "#budget");
        // A missing trends header shows that the trend's stories replaced the trends screen rather
        // than being added below it.
        StandIn.waitFor(() -> StandIn.shows(root, "Budget passed in parliament") && root.findViewById(R.id.trends_header) == null);
        home.onBackPressed();
        // "#budget" is searched inside the header only, so a match elsewhere on the screen does
        // not satisfy the wait.
        StandIn.waitFor(() -> root.findViewById(R.id.trends_header) != null && StandIn.shows(root.findViewById(R.id.trends_header), "#budget")
                && albums() != null && albums().getCount() == 1);
        Touch.assertControlsShow(root, true);
        // The albums' grid heads the trends: a tap on an album opens the galleries.
        Touch.tap(((android.view.ViewGroup) root.findViewById(R.id.trends_photo_view)).getChildAt(0));
        // The galleries have replaced the trends: the album title shows and the trend tag is gone.
        StandIn.waitFor(() -> StandIn.shows(root, "Festival of lights") && !StandIn.shows(root, "#budget"));
    }

    @Test
    public void exploreStaysOnARotationWhichHidesTheTabs() throws Exception {
        Touch.tap(root.findViewById(R.id.tab_trends));
        StandIn.waitFor(() -> StandIn.shows(root, "World"));
        // Turned to landscape, the screen handles the turn itself (the manifest's configChanges): the same sections
        // show, without the tabs; a touch still opens a section.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // assertSame shows that the activity handled the change itself and was not recreated; a
        // recreated activity would fail here.
        assertSame(home, controller.get());
        // isShown() is false when the tabs group or any of its ancestors is not visible.
        assertTrue(StandIn.shows(root, "World") && !root.findViewById(R.id.tabs_group).isShown());
        StandIn.clickText(root, "Videos");
        StandIn.waitFor(() -> StandIn.shows(root, "Evening bulletin"));
    }

    @Test
    public void aSectionsToggleKeepsItsStateWhenItsRowIsDrawnAgain() throws Exception {
        Touch.tap(root.findViewById(R.id.tab_trends));
        StandIn.waitFor(() -> StandIn.shows(root, "World"));
        // The parent of the "World" text is its row, so the toggle found there belongs to that
        // section and no other.
        Touch.tap(((View) StandIn.find(root, "World").getParent()).findViewById(R.id.section_favorite_btn));
        // Turned to landscape, the list lays its rows out again at its new size.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        StandIn.waitFor(() -> StandIn.shows(root, "World"));
        // The toggle is looked up again in whichever row now shows "World", because the old row's
        // views may have been reused for another section.
        assertFalse(((ToggleButton) ((View) StandIn.find(root, "World").getParent()).findViewById(R.id.section_favorite_btn)).isChecked());
    }

    /**
     * Returns the adapter of the trends' photo grid, which is null until the grid has one.
     */
    private android.widget.Adapter albums() {
        return ((android.widget.AdapterView<?>) root.findViewById(R.id.trends_photo_view)).getAdapter();
    }

    @Test
    public void bookmarksTabAsksToSignIn() throws Exception {
        Touch.tap(root.findViewById(R.id.tab_bookmarks));
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog's message is compared as a string with the app's sign-in text for bookmarks.
        assertEquals(home.getString(R.string.signinin_list_bookmark),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The bookmarks tab stays checked while the sign-in dialog is showing.
        assertEquals(R.id.tab_bookmarks, ((RadioGroup) root.findViewById(R.id.tabs_group)).getCheckedRadioButtonId());
    }

    @Test
    public void sectionFeedOpensFromExplore() throws Exception {
        Touch.tap(root.findViewById(R.id.tab_trends));
        StandIn.waitFor(() -> StandIn.shows(root, "World"));
        Touch.assertControlsShow(root, true);
        StandIn.clickText(root, "Videos"); // the list's fourth row
        StandIn.waitFor(() -> StandIn.shows(root, "Evening bulletin"));
    }

    @Test
    public void recentlyReadListsTheStoriesOpened() throws Exception {
        StandIn.clickText(root, "Markets close higher");
        StandIn.waitFor(() -> StandIn.shows(root, "Business desk"));
        home.onBackPressed(); // back on the home, where the menu opens
        // The wait makes sure the home is back before the menu's arrow is tapped.
        StandIn.waitFor(() -> !StandIn.shows(root, "Business desk"));
        menu(R.id.menu_recently_read_btn);
        StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecentlyReadFragment
                && StandIn.shows(root, "Markets close higher"));
    }

    @Test
    public void aStoryOpenedAgainFromRecentlyReadPagesThroughTheSameStories() throws Exception {
        StandIn.clickText(root, "Markets close higher");
        StandIn.waitFor(() -> StandIn.shows(root, "Business desk"));
        home.onBackPressed();
        StandIn.waitFor(() -> !StandIn.shows(root, "Business desk"));
        menu(R.id.menu_recently_read_btn);
        // Holds the pager's story count for each of the two openings.
        int[] pages = new int[2];
        for (int i = 0; i < 2; i++) { // opened, back on the list (its view made again), opened again
            StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecentlyReadFragment
                    && StandIn.shows(root, "Markets close higher"));
            StandIn.clickText(root, "Markets close higher");
            StandIn.waitFor(() -> StandIn.shows(root, "Business desk"));
            // The container's current fragment is the story pager; its adapter count is the number
            // of stories it pages through.
            pages[i] = ((ViewPager) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView()
                    .findViewById(R.id.view_pager)).getAdapter().getCount();
            home.onBackPressed();
        }
        // Equal counts show that reopening from the rebuilt list pages through the same number of
        // stories.
        assertEquals(pages[0], pages[1]);
    }

    @Test
    public void aboutUsShowsTheChannelsPage() throws Exception {
        menu(R.id.menu_about_btn);
        StandIn.waitFor(() -> StandIn.shows(root, "About us"));
        StandIn.clickText(root, "About us");
        StandIn.waitFor(() -> root.findViewById(R.id.about_us_webview) != null);
        assertEquals(standIn.server.url() + "/english/about.html",
                shadowOf((WebView) root.findViewById(R.id.about_us_webview)).getLastLoadedUrl());
    }

    @Test
    public void feedbackNeedsTextAndAValidMail() throws Exception {
        menu(R.id.menu_about_btn);
        StandIn.waitFor(() -> StandIn.shows(root, "Feedback"));
        StandIn.clickText(root, "Feedback");
        StandIn.waitFor(() -> root.findViewById(R.id.submit_feedback_btn) != null);
        Touch.tap(root.findViewById(R.id.submit_feedback_btn));
        // The toast is asserted right after the tap, so it is shown on the tap itself, with no
        // wait.
        assertEquals(home.getString(R.string.feedback_blank_msg), ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.feedback_text)).setText("Great app");
        ((EditText) root.findViewById(R.id.femail_text)).setText("not a mail");
        Touch.tap(root.findViewById(R.id.submit_feedback_btn));
        // With text present, the check moves on to the mail field and rejects "not a mail".
        assertEquals(home.getString(R.string.invalid_email_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storyIsSharedWithItsShortLink() throws Exception {
        StandIn.clickText(root, "Markets close higher");
        StandIn.waitFor(() -> StandIn.shows(root, "Business desk"));
        StandIn.clickText(root, home.getString(R.string.share_txt));
        // The share sheet is the latest popup window opened by the app, read as its content view.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StandIn.waitFor(() -> StandIn.shows(sheet, home.getString(R.string.email)));
        StandIn.clickText(sheet, home.getString(R.string.email));
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(standIn.server.url() + "/s/"));
        assertEquals("Markets close higher", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void galleryPagesItsPhotos() throws Exception {
        // The gallery row is scrolled into view first, because it lies below the first screen of
        // the home list.
        StandIn.scrollTo(root.findViewById(R.id.home_recycler_view), "Festival of lights");
        StandIn.clickText(root, "Festival of lights"); // the gallery's row on the home
        // "1/2" is the pager's counter: first photo of two.
        StandIn.waitFor(() -> StandIn.shows(root, "Lamps on the river") && StandIn.shows(root, "1/2"));
        ((ViewPager) root.findViewById(R.id.view_pager)).setCurrentItem(1);
        StandIn.waitFor(() -> StandIn.shows(root, "Fireworks over the fort") && StandIn.shows(root, "2/2"));
    }

    @Test
    public void searchListsTheStoriesFoundForEachQuery() throws Exception {
        menu(R.id.menu_search_bar);
        StandIn.waitFor(() -> root.findViewById(R.id.search_btn) != null);
        ((EditText) root.findViewById(R.id.search_bar)).setText("markets close");
        Touch.tap(root.findViewById(R.id.search_btn));
        StandIn.waitFor(() -> StandIn.shows(root, "Markets close higher"));
        // The list ends with the feed's pages; a second query starts again at its first page.
        ((EditText) root.findViewById(R.id.search_bar)).setText("budget");
        // The same search button runs the new query, and its stories must replace the previous
        // query's.
        Touch.tap(root.findViewById(R.id.search_btn));
        StandIn.waitFor(() -> StandIn.shows(root, "Budget passed in parliament"));
    }

    @Test
    public void uploadPicksPhotosFromTheGalleryAndIsRefusedWithoutAFile() throws Exception {
        menu(R.id.menu_upload_photos_videos_btn);
        StandIn.waitFor(() -> StandIn.shows(root, home.getString(R.string.upload_photos_txt)));
        Touch.tap(root.findViewById(R.id.upload_btn));
        // With nothing attached, the upload tap is refused with a toast at once, before any picker
        // opens.
        assertEquals(home.getString(R.string.attach_files), ShadowToast.getTextOfLatestToast());
        StandIn.clickText(root, home.getString(R.string.upload_photos_txt));
        StandIn.clickText(root, home.getString(R.string.upload_gallery_txt));
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The photo picked is listed in the attachments' pop-up, where its trash button removes it.
        File photo = File.createTempFile("kite", ".jpg");
        // The picked file is delivered to the activity as a file URI in the result intent.
        shadowOf(home).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A width above zero shows that the attachment icon has been laid out and can be tapped.
        StandIn.waitFor(() -> root.findViewById(R.id.atchment_view_image).getWidth() > 0);
        Touch.tap(root.findViewById(R.id.atchment_view_image));
        View attachments = popup();
        // The row reads the file name followed by its size: 0 bytes gives "(0.0 KB)".
        StandIn.waitFor(() -> StandIn.shows(attachments, photo.getName() + "(0.0 KB)"));
        Touch.assertControlsShow(attachments, true);
        Touch.tap(attachments.findViewById(R.id.trash_button));
        StandIn.waitFor(() -> !StandIn.shows(attachments, photo.getName() + "(0.0 KB)"));
    }

    @Test
    public void uploadListsAVideoRecordedByACameraThatReturnsNoData() throws Exception {
        menu(R.id.menu_upload_photos_videos_btn);
        StandIn.waitFor(() -> StandIn.shows(root, home.getString(R.string.upload_videos_txt)));
        StandIn.clickText(root, home.getString(R.string.upload_videos_txt));
        StandIn.clickText(root, home.getString(R.string.upload_camera_txt));
        Intent record = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        // The recorder writes into the MediaStore row it was given and, as many do, returns no data.
        String video;
        // The app passed a MediaStore URI in EXTRA_OUTPUT; its DATA column gives the file path
        // reserved for the video. The cursor is closed by try-with-resources.
        try (Cursor row = home.getContentResolver().query(record.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            // Only the file name is kept, because that is what the attachment pop-up lists.
            video = new File(row.getString(0)).getName();
        }
        // The null data intent is the camera returning no data, so the app can only use the URI it
        // handed out.
        shadowOf(home).receiveResult(record, android.app.Activity.RESULT_OK, null);
        StandIn.waitFor(() -> root.findViewById(R.id.atchment_view_image).getWidth() > 0);
        Touch.tap(root.findViewById(R.id.atchment_view_image));
        View attachments = popup();
        StandIn.waitFor(() -> StandIn.shows(attachments, video + "(0.0 KB)"));
    }

    /** The path the player's video view was given, once it has one. */
    private String playerPath() throws InterruptedException {
        StandIn.waitFor(() -> root.findViewById(R.id.videoPlayerWithAdPlayback) != null
                && ((VideoPlayerWithAdPlayback) root.findViewById(R.id.videoPlayerWithAdPlayback)).getVideoView() != null
                && shadowOf(((VideoPlayerWithAdPlayback) root.findViewById(R.id.videoPlayerWithAdPlayback)).getVideoView()).getVideoPath() != null);
        return shadowOf(((VideoPlayerWithAdPlayback) root.findViewById(R.id.videoPlayerWithAdPlayback)).getVideoView()).getVideoPath();
    }

    /**
     * Plays the stream as a device's player does: Robolectric's VideoView fetches and plays nothing (its shadow keeps
     * the path), so ExoPlayer fetches the path it was given and plays it.
     */
    private static ExoPlayer play(String path) {
        // A new player is built for each call, and the caller releases it in a finally block.
        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        player.setMediaItem(MediaItem.fromUri(path));
        // prepare() starts loading the stream, and play() makes it start once it is ready.
        player.prepare();
        player.play();
        return player;
    }

    @Test
    public void liveTvPlayerPlaysTheStreamWithItsToken() throws Exception {
        Touch.tap(root.findViewById(R.id.tab_live_tv));
        StandIn.waitFor(() -> root.findViewById(R.id.play_btn) != null && root.findViewById(R.id.play_btn).isShown());
        Touch.tap(root.findViewById(R.id.play_btn));
        String path = playerPath();
        String stream = standIn.server.url() + "/live/english.m3u8";
        assertTrue(path, path.matches(java.util.regex.Pattern.quote(stream) + "\\?hdnts=exp=\\d+~acl=/\\*~hmac=[0-9a-f]{32}"));
        ExoPlayer player = play(path);
        try {
            // The stream stays live: it plays on past its first window.
            StandIn.waitFor(() -> player.getCurrentPosition() > 8000);
            // The player reports the item as live, so it is not a recorded clip that has run out.
            assertTrue(player.isCurrentMediaItemLive());
        } finally {
            // The player is released in finally so that a failed wait does not leave it running.
            player.release();
        }
    }

    @Test
    public void recommendationsListTheChannelsStoriesForASignedInReader() throws Exception {
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        // These are stored after the activity is running, before the menu opens the
        // recommendations screen.
        prefs.setFBSnsId("reader-1");
        prefs.setUserLoginApp("Facebook");
        menu(R.id.menu_recommendations_btn);
        StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecommendationsFragment
                && StandIn.shows(root, "Budget passed in parliament"));
    }

    @Test
    public void socialLinkOpensTheChannelsPage() throws Exception {
        menu(R.id.menu_about_btn);
        StandIn.waitFor(() -> StandIn.shows(root, "Social"));
        StandIn.clickText(root, "Social");
        StandIn.waitFor(() -> root.findViewById(R.id.facebook5) != null);
        Touch.assertControlsShow(root, true);
        View link = root.findViewById(R.id.facebook5); // the page's lower half, scrolled to
        link.requestRectangleOnScreen(new Rect(0, 0, link.getWidth(), link.getHeight()), true);
        Touch.tap(link);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The facebook5 row is expected to open the Punjabi page.
        assertEquals("https://facebook.example/starnews.punjabi", page.getDataString());
        // The rows of the languages without a channel of their own (Marathi, Gujarati) and Bengali's open theirs too.
        String[] sites = {"https://facebook.example/starnews.", "https://twitter.example/starnews_", "https://plus.example/+starnews"};
        int[][] rows = {{R.id.facebook3, R.id.twitter3, R.id.google_plus3}, {R.id.facebook4, R.id.twitter4, R.id.google_plus4},
                {R.id.facebook6, R.id.twitter6, R.id.google_plus6}};
        String[] languages = {"marathi", "bengali", "gujarati"};
        for (int row = 0; row < rows.length; row++) {
            for (int site = 0; site < sites.length; site++) {
                View icon = root.findViewById(rows[row][site]);
                icon.requestRectangleOnScreen(new Rect(0, 0, icon.getWidth(), icon.getHeight()), true);
                Touch.tap(icon);
                // getNextStartedActivity takes the intent off the queue, so each tap is checked on
                // its own. The ternary turns a tap that started nothing into an assertion failure
                // rather than a NullPointerException.
                page = shadowOf(home).getNextStartedActivity();
                assertEquals(sites[site] + languages[row], page == null ? null : page.getDataString());
            }
        }
    }

    private static View popup() {
        // Throws if the app has not opened a popup, so callers check for a popup window first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void bellOpensTheNotificationsList() throws Exception {
        Touch.tap(root.findViewById(R.id.push_notification_btn));
        // The null check comes first because popup() dereferences the latest popup window.
        StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && StandIn.shows(popup(), home.getString(R.string.no_notifications)));
        Touch.assertControlsShow(popup(), true);
    }

    @Test
    public void videoRowPlaysItsClip() throws Exception {
        StandIn.scrollTo(root.findViewById(R.id.home_recycler_view), "Evening bulletin");
        StandIn.clickText(root, "Evening bulletin");
        String path = playerPath();
        assertTrue(path, path.startsWith(standIn.server.url() + "/media/6005.m3u8?hdnts="));
        ExoPlayer player = play(path);
        try {
            // A clip plays to its end.
            StandIn.waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
            // A position above zero at the end shows that media actually played, rather than
            // ending empty.
            assertTrue(player.getCurrentPosition() > 0);
        } finally {
            player.release();
        }
    }

    @Test
    public void storyCommentsPageLoadsFromTheServer() throws Exception {
        StandIn.clickText(root, "Markets close higher");
        StandIn.waitFor(() -> StandIn.shows(root, "Business desk"));
        View page = StandIn.find(root, "Business desk");
        // The loop climbs from the byline to the first ancestor that holds a comment button, so
        // the button tapped belongs to the open story's page.
        while (page.findViewById(R.id.comment_btn) == null) {
            page = (View) page.getParent();
        }
        Touch.tap(page.findViewById(R.id.comment_btn));
        StandIn.waitFor(() -> root.findViewById(R.id.disqus_webview) != null);
        String url = shadowOf((WebView) root.findViewById(R.id.disqus_webview)).getLastLoadedUrl();
        // The comments page's URL carries the story's id and its URL-encoded title (spaces as
        // %20), followed by a url parameter.
        assertTrue(url, url.startsWith(standIn.server.url() + "/disqus/embed?shortname=mccs-news&id=6001&title=Markets%20close%20higher&url="));
    }
}
