package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ABPApplication;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.history.ui.RecentlyReadFragment;
import com.gardania.starnews.hin.livetv.views.VideoPlayerWithAdPlayback;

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
@Config(application = ABPApplication.class)
public class HomeTabsTest {
    private FeedServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private View root;

    @Before
    public void startHome() throws Exception {
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppLaunchCountForChannel(1); // English was chosen at the first launch
        prefs.setLanguageName("English");
        server = new FeedServer().route("/config.json", "config.json").route("/english/sections.json", "sections.json")
                .route("/english/home.json", "home.json").route("/english/youtube/channels", "youtube_channel.json")
                .route("/youtube/playlistItems", "playlist.json").route("/english/trends.json", "trends.json")
                .route("/english/photos.json", "photos.json").route("/english/story", "story.json")
                .route("/english/section/11.json", "section.json").route("/shorten", "short.json")
                .route("/english/gallery", "gallery.json").route("/english/search.json", "search.json")
                .route("/securetoken", "token.txt");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        root = home.getWindow().getDecorView();
        FeedServer.waitFor(() -> FeedServer.shows(root, "Monsoon reaches the coast"));
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.close();
    }

    @Test
    public void storyOpensWithItsRelatedStories() throws Exception {
        FeedServer.clickText(root, "Monsoon reaches the coast");
        FeedServer.waitFor(() -> FeedServer.shows(root, "Staff reporter") && server.paths.contains("/english/section/11.json"));
        // The related stories follow the story's text, further down its list.
        RecyclerView list = (RecyclerView) FeedServer.find(root, "Staff reporter").getParent().getParent();
        FeedServer.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return FeedServer.shows(root, "Rail fares unchanged");
        });
    }

    @Test
    public void liveTvTabListsTheChannelsClips() throws Exception {
        root.findViewById(R.id.tab_live_tv).performClick();
        FeedServer.waitFor(() -> FeedServer.shows(root, "Evening bulletin") && FeedServer.shows(root, "Weather update"));
        assertTrue(server.paths.contains("/youtube/playlistItems"));
    }

    @Test
    public void exploreTabShowsSectionsThenTrendsAndAlbums() throws Exception {
        root.findViewById(R.id.tab_trends).performClick();
        FeedServer.waitFor(() -> FeedServer.shows(root, "India") && FeedServer.shows(root, "World"));
        root.findViewById(R.id.trends_tab).performClick();
        FeedServer.waitFor(() -> FeedServer.shows(root, "#Budget") && albums() != null && albums().getCount() == 1);
    }

    private android.widget.Adapter albums() {
        return ((android.widget.AdapterView<?>) root.findViewById(R.id.trends_photo_view)).getAdapter();
    }

    @Test
    public void bookmarksTabAsksToSignIn() throws Exception {
        root.findViewById(R.id.tab_bookmarks).performClick();
        FeedServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.signinin_list_bookmark),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(R.id.tab_bookmarks, ((RadioGroup) root.findViewById(R.id.tabs_group)).getCheckedRadioButtonId());
    }

    @Test
    public void sectionFeedOpensFromExplore() throws Exception {
        root.findViewById(R.id.tab_trends).performClick();
        FeedServer.waitFor(() -> FeedServer.shows(root, "India"));
        FeedServer.clickText(root, "India");
        FeedServer.waitFor(() -> FeedServer.shows(root, "Harvest season begins"));
    }

    @Test
    public void recentlyReadListsTheStoriesOpened() throws Exception {
        FeedServer.clickText(root, "Monsoon reaches the coast");
        FeedServer.waitFor(() -> FeedServer.shows(root, "Staff reporter"));
        root.findViewById(R.id.menu_recently_read_btn).performClick();
        FeedServer.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecentlyReadFragment
                && FeedServer.shows(root, "Monsoon reaches the coast"));
    }

    @Test
    public void aboutUsShowsTheChannelsPage() throws Exception {
        root.findViewById(R.id.menu_about_btn).performClick();
        FeedServer.waitFor(() -> FeedServer.shows(root, "About us"));
        FeedServer.clickText(root, "About us");
        FeedServer.waitFor(() -> root.findViewById(R.id.about_us_webview) != null);
        assertEquals("http://appfeeds.news.example/english/about.html",
                shadowOf((WebView) root.findViewById(R.id.about_us_webview)).getLastLoadedUrl());
    }

    @Test
    public void feedbackNeedsTextAndAValidMail() throws Exception {
        root.findViewById(R.id.menu_about_btn).performClick();
        FeedServer.waitFor(() -> FeedServer.shows(root, "Feedback"));
        FeedServer.clickText(root, "Feedback");
        FeedServer.waitFor(() -> root.findViewById(R.id.submit_feedback_btn) != null);
        root.findViewById(R.id.submit_feedback_btn).performClick();
        assertEquals(home.getString(R.string.feedback_blank_msg), ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.feedback_text)).setText("Great app");
        ((EditText) root.findViewById(R.id.femail_text)).setText("not a mail");
        root.findViewById(R.id.submit_feedback_btn).performClick();
        assertEquals(home.getString(R.string.invalid_email_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storyIsSharedWithItsShortLink() throws Exception {
        FeedServer.clickText(root, "Monsoon reaches the coast");
        FeedServer.waitFor(() -> FeedServer.shows(root, "Staff reporter"));
        FeedServer.clickText(root, home.getString(R.string.share_txt));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        FeedServer.waitFor(() -> FeedServer.shows(sheet, home.getString(R.string.email)));
        FeedServer.clickText(sheet, home.getString(R.string.email));
        FeedServer.waitFor(() -> server.paths.contains("/shorten"));
        FeedServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("http://short.example/abc", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Monsoon reaches the coast", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void galleryPagesItsPhotos() throws Exception {
        home.onPhotoItemClicked(1003, "http://appfeeds.news.example/english/gallery?id=201");
        // Only the related items that are photos become pages.
        FeedServer.waitFor(() -> FeedServer.shows(root, "Lamps on the river") && FeedServer.shows(root, "1/2"));
        ((ViewPager) root.findViewById(R.id.view_pager)).setCurrentItem(1);
        FeedServer.waitFor(() -> FeedServer.shows(root, "Fireworks over the fort") && FeedServer.shows(root, "2/2"));
    }

    @Test
    public void searchListsTheStoriesFound() throws Exception {
        root.findViewById(R.id.menu_search_bar).performClick();
        FeedServer.waitFor(() -> root.findViewById(R.id.search_btn) != null);
        ((EditText) root.findViewById(R.id.search_bar)).setText("budget");
        root.findViewById(R.id.search_btn).performClick();
        FeedServer.waitFor(() -> FeedServer.shows(root, "Budget passed in parliament"));
    }

    @Test
    public void uploadIsRefusedWithoutAFile() throws Exception {
        root.findViewById(R.id.menu_upload_photos_videos_btn).performClick();
        FeedServer.waitFor(() -> root.findViewById(R.id.upload_btn) != null);
        root.findViewById(R.id.upload_btn).performClick();
        assertEquals(home.getString(R.string.attach_files), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveTvPlayerPlaysTheStreamWithItsToken() throws Exception {
        home.onPLayClick("http://appfeeds.news.example/english/live.m3u8", true, "", "LIVE-TV");
        FeedServer.waitFor(() -> server.paths.contains("/securetoken") && root.findViewById(R.id.videoPlayerWithAdPlayback) != null
                && ((VideoPlayerWithAdPlayback) root.findViewById(R.id.videoPlayerWithAdPlayback)).getVideoView() != null
                && shadowOf(((VideoPlayerWithAdPlayback) root.findViewById(R.id.videoPlayerWithAdPlayback)).getVideoView()).getVideoPath() != null);
        assertEquals("http://appfeeds.news.example/english/live.m3u8?hdnts=exp=1~hmac=abc",
                shadowOf(((VideoPlayerWithAdPlayback) root.findViewById(R.id.videoPlayerWithAdPlayback)).getVideoView()).getVideoPath());
    }
}
