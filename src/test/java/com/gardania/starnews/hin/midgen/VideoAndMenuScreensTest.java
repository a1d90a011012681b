/*
 * Drives the brief, video, live blog and menu screens under Robolectric, each test holding one
 * MidGen, which try-with-resources closes when the test ends. A screen is started from an Intent
 * built against midGen.app and set up through its create-to-resume lifecycle. The test then polls
 * with MidGen.waitFor until the server's data shows, and taps controls through Touch. Robolectric
 * only records the Intents an activity starts, so each one is fetched with getNextStartedActivity
 * and either checked or built into the next screen by hand.
 */
package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewBriefActivity;
import com.gardania.starnews.hin.AbpNewDesign.Activities.VideoDetailActivity;
import com.gardania.starnews.hin.AbpNewDesign.Activities.VideoListingActivity;
import com.gardania.starnews.hin.AbpNewDesign.activity.MenuActivity;
import com.gardania.starnews.hin.AbpNewDesign.activity.SearchListActivity;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.activities.Feedback;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.activities.LiveBlogActivity;
import com.gardania.starnews.hin.activities.NotificationList;
import com.gardania.starnews.hin.model.ChannelDetailModelModel;
import com.gardania.starnews.hin.model.TvShowsModel;
import com.gardania.starnews.hin.oldgen.StandIn;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The news briefs (from the new home's row), the video pages, the live blog and the menu, each started by its Intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class VideoAndMenuScreensTest {

    /**
     * Copies the given extras onto a fresh Intent aimed at the screen class. An empty Intent
     * therefore adds no extras, and setup() leaves the activity resumed and visible.
     */
    private static <T extends Activity> T start(MidGen midGen, Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(midGen.app, screen).putExtras(extras)).setup().get();
    }

    /** The stream in the screen's player, or null. */
    private static String streamOf(View root) {
        // Null covers both a player not yet attached to the view and a player with no media item.
        // Otherwise the URI of the item's local configuration is returned as text.
        Player player = ((PlayerView) root.findViewById(R.id.player_view)).getPlayer();
        return player == null || player.getCurrentMediaItem() == null ? null : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static String section(MidGen midGen, String slug) {
        // Fills the slug into the channel's custom section URL at its placeholder; slug "videos"
        // gives the videos section's address, as the listing tests use.
        return midGen.app.selectedChannelConfig.getCustomSectionUrl().replace("ABPLive_SECTION_NAME", slug);
    }

    @Test
    public void newHomesBriefsRowOpensTheBriefs() throws Exception {
        try (MidGen midGen = new MidGen()) {
            NewHomeActivity home = start(midGen, NewHomeActivity.class, new Intent());
            View feed = home.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(feed, "News briefs"));
            Touch.tap(StandIn.find(feed, "News briefs"));
            // The Intent the home recorded on the tap is replayed into a new NewBriefActivity,
            // since Robolectric does not launch it.
            View root = Robolectric.buildActivity(NewBriefActivity.class, shadowOf(home).getNextStartedActivity()).setup().get()
                    .getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Home side wins the test series")); // the newest story first
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text measured as drawn
    public void videoListingShowsItsVideosTabWhoseVideoPlaysOnItsPage() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // The listing reads its feed address from the "videoUrl" extra.
            VideoListingActivity listing = start(midGen, VideoListingActivity.class, new Intent().putExtra("videoUrl", section(midGen, "videos")));
            View root = listing.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Video: monsoon clouds over the city")
                    && MidGen.shows(root, "Video: evening traffic from above"));
            // A tapped video plays on its page, over the latest videos.
            Touch.tap(StandIn.find(root, "Video: monsoon clouds over the city"));
            // As with the brief, the recorded Intent is built into the detail page, so the page
            // gets whatever extras the listing put on it.
            VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class,
                    shadowOf(listing).getNextStartedActivity()).setup().get();
            View video = page.getWindow().getDecorView();
            // Waits for the tapped video, its description, the other listed video and a media item
            // in the player, so the assertions below never see a half-loaded page.
            MidGen.waitFor(() -> MidGen.shows(video, "Video: monsoon clouds over the city") && MidGen.shows(video, "Two minutes of rain.")
                    && MidGen.shows(video, "Video: evening traffic from above") && streamOf(video) != null);
            // The stream the server hands out is a WAV data URI, which the player can open without
            // a network.
            assertTrue(streamOf(video).startsWith("data:audio/wav"));
            // Each share tile's parent holds the tile first and its label at index 1; every one of
            // the four labels must show whole.
            for (int tile : new int[] {R.id.share_whatsapp, R.id.share_facebook, R.id.share_twitter, R.id.share_generic}) {
                assertTrue(MidGen.showsWhole((TextView) ((ViewGroup) video.findViewById(tile).getParent()).getChildAt(1))); // its word
            }
            // its play reported with its length (play_initiated's total_length, from the post): the stream's own
            Player player = ((PlayerView) video.findViewById(R.id.player_view)).getPlayer();
            // getDuration stays unset (negative) until the stream is prepared, so the comparison
            // waits for a positive value.
            MidGen.waitFor(() -> player.getDuration() > 0);
            // The page's shown video is private, so it is read by reflection from the field named
            // "video".
            java.lang.reflect.Field shown = VideoDetailActivity.class.getDeclaredField("video");
            shown.setAccessible(true);
            // The post gives the length as a string of seconds, and it is scaled to milliseconds
            // and truncated; for example "2.5" becomes 2500, which must equal the player's own
            // duration.
            assertEquals(player.getDuration(), (long) (Double.parseDouble(((TvShowsModel.Video) shown.get(page)).getDuration()) * 1000));
            // The trailing space is part of the expected text.
            assertTrue(MidGen.shows(video, "14 Dec 2026 ")); // its date
            // The option icon, shown once the video is known, shows the video's menu.
            Touch.tap(video.findViewById(R.id.option_menu));
            // The menu is a dialog, so it is found through the most recently shown dialog rather
            // than under the page's view.
            assertTrue(MidGen.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bookmarks"));
        }
    }

    @Test
    public void videoPageTurnedToLandscapeWhilePlayingFillsTheScreenWithItsPlayer() throws Exception {
        try (MidGen midGen = new MidGen()) {
            VideoListingActivity listing = start(midGen, VideoListingActivity.class, new Intent().putExtra("videoUrl", section(midGen, "videos")));
            View root = listing.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Video: monsoon clouds over the city"));
            Touch.tap(StandIn.find(root, "Video: monsoon clouds over the city"));
            // The controller is kept, not just the activity, because configurationChange is called
            // on it below.
            ActivityController<VideoDetailActivity> page = Robolectric.buildActivity(VideoDetailActivity.class,
                    shadowOf(listing).getNextStartedActivity()).setup();
            View video = page.get().getWindow().getDecorView();
            PlayerView view = video.findViewById(R.id.player_view);
            // The turn is made only once the clip is set to play, because the behaviour under test
            // is turning while playing.
            MidGen.waitFor(() -> view.getPlayer() != null && view.getPlayer().getPlayWhenReady()); // its clip set playing
            // The page takes the turn itself (the manifest's configChanges): in landscape its player fills the screen, the
            // page below it hidden.
            RuntimeEnvironment.setQualifiers("+land");
            page.configurationChange();
            // The decor view is the same object after the change, which shows the page was not
            // recreated.
            assertSame(video, page.get().getWindow().getDecorView());
            // In landscape the player's height must equal the whole window's, and the description
            // below it must no longer show.
            MidGen.waitFor(() -> view.isShown() && view.getHeight() == video.getHeight() && !MidGen.shows(video, "Two minutes of rain."));
            // Its clip ended, the player's play button plays it again; turned back to portrait, the page shows below it.
            Player player = view.getPlayer();
            // Waits until the clip has played out and the player's own play button is visible
            // again.
            MidGen.waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED && video.findViewById(R.id.exo_play).isShown());
            // An AtomicBoolean is used because the anonymous listener and the lambda can only
            // capture effectively final locals.
            AtomicBoolean playedAgain = new AtomicBoolean();
            player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) playedAgain.set(true);
                }
            });
            Touch.tap(video.findViewById(R.id.exo_play));
            // Both a start of playing and a second end are required, so a tap that did nothing
            // fails.
            MidGen.waitFor(() -> playedAgain.get() && player.getPlaybackState() == Player.STATE_ENDED);
            RuntimeEnvironment.setQualifiers("+port");
            page.configurationChange();
            // Back in portrait the player is shorter than the window and the description shows
            // again.
            MidGen.waitFor(() -> view.isShown() && view.getHeight() < video.getHeight() && MidGen.shows(video, "Two minutes of rain."));
        }
    }

    @Test
    public void menuListsTheSectionsAndChannelsAndSearches() throws Exception {
        try (MidGen midGen = new MidGen()) {
            MenuActivity menu = start(midGen, MenuActivity.class, new Intent());
            View root = menu.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "India") && MidGen.shows(root, "Sports"));
            // The channel picker starts at the selected channel.
            Spinner channels = root.findViewById(R.id.language_spinner);
            // The picker holds four channels, and it opens on "hindi", the one already selected.
            assertEquals(4, channels.getAdapter().getCount());
            assertEquals("hindi", ((ChannelDetailModelModel) channels.getSelectedItem()).getChannelID());
            // The search icon is tapped once before the query is typed and once after; only the
            // second tap is expected to start SearchListActivity.
            Touch.tap(root.findViewById(R.id.search_image));
            ((EditText) root.findViewById(R.id.search_et)).setText("metro");
            Touch.tap(root.findViewById(R.id.search_image));
            Intent search = shadowOf(menu).getNextStartedActivity();
            assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        }
    }

    /** Taps the settings row that shows text, scrolled to as a finger scrolls to it. */
    private static void tapRow(View root, ViewGroup rows, String text) {
        // Scrolls the nested scroll view so the row sits at the top: the rows container's top plus
        // the top of the text's parent within it. This assumes the text's parent is a direct child
        // of rows. Idling the main looper lets the scroll and layout settle before the tap.
        View row = MidGen.find(root, text);
        root.findViewById(R.id.nestedscrollView).scrollTo(0, rows.getTop() + ((View) row.getParent()).getTop());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Touch.tap(row);
    }

    @Test
    public void menuSettingsRowsShowTheirWordsAndAChannelPickedIsSetUp() throws Exception {
        try (MidGen midGen = new MidGen()) {
            MenuActivity menu = start(midGen, MenuActivity.class, new Intent());
            View root = menu.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Dark mode"));
            ViewGroup rows = root.findViewById(R.id.setting_dynamic_layout);
            // Ten settings rows are expected. Each must be laid out with a non-zero size, and its
            // first text must not be empty.
            assertEquals(10, rows.getChildCount());
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                assertTrue(row.getWidth() > 0 && row.getHeight() > 0 && !MidGen.texts(row).get(0).isEmpty());
                // Only the dark mode row has its switch.
                assertEquals(row.getId() == R.string.dark_mode_text, row.findViewById(R.id.nightmodeswitchButton).isShown());
            }
            tapRow(root, rows, "Feedback");
            assertEquals(Feedback.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            tapRow(root, rows, "Code of ethics");
            // The web row passes its page as the "url" extra, built from the server's address and
            // the hindi channel's path.
            assertEquals(midGen.server.url() + "/hindi/code-of-ethics.html", shadowOf(menu).getNextStartedActivity().getStringExtra("url"));

            Spinner channels = root.findViewById(R.id.language_spinner);
            assertTrue(channels.getHeight() > 0);
            // Selects the english entry by its channel id rather than by position, so the picker's
            // order does not matter.
            for (int i = 0; i < channels.getCount(); i++) {
                if (((ChannelDetailModelModel) channels.getItemAtPosition(i)).getChannelID().equals("english")) channels.setSelection(i);
            }
            // Idling runs the queued selection handling before the preferences are read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("english", PreferencesManager.getInstance().channelSelection);
            assertEquals("english", PreferencesManager.getInstance().selectedChannelId);
            // Choosing a channel updates both preference fields and then starts the new home.
            assertEquals(NewHomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void liveBlogShowsItsEntriesOfEachKindNewestFirst() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // As BaseActivity.executeLiveBlog opens a story's live blog: the entries come as one page.
            LiveBlogActivity blog = start(midGen, LiveBlogActivity.class, new Intent().putExtra("blogUrl", ABPLiveApiUrl.getLiveBlogUrlNew("lb-1006")));
            View root = blog.getWindow().getDecorView();
            // The web view is looked for on each poll because it may exist only once the entries
            // have loaded.
            MidGen.waitFor(() -> root.findViewById(R.id.liveBlogWebView) != null);
            assertTrue(MidGen.shows(root, "Live: the final day of the series"));
            // its time, the newest entry's, in the channel's language
            assertTrue(((TextView) root.findViewById(R.id.tvLiveBlogTime)).getText().toString().matches("16 .+ 2026  11:55 AM"));
            // The entries fill the window above the bottom bar; each control shows with its word, the bell opens the notifications.
            View bar = root.findViewById(R.id.bottom_navigation_main);
            int[] at = new int[2];
            bar.getLocationInWindow(at);
            // getLocationInWindow fills x then y; the bar's top plus its height must not pass the
            // window's bottom, so the bar lies wholly inside it.
            assertTrue(root.findViewById(R.id.mainCustomScrollview).getHeight() > 0 && at[1] + bar.getHeight() <= root.getHeight());
            Touch.assertControlsShow(root, false);
            Touch.tap(root.findViewById(R.id.notificationImageView));
            assertEquals(NotificationList.class.getName(), shadowOf(blog).getNextStartedActivity().getComponent().getClassName());
            // The HTML the screen handed to loadDataWithBaseURL, in which the entries are checked
            // by their order.
            String page = shadowOf((WebView) root.findViewById(R.id.liveBlogWebView)).getLastLoadDataWithBaseURL().data;
            // Each marker's first index must exceed the previous one's. For example, "<img" at 120
            // and then "his century" at 80 fails, and a missing marker gives -1, which also fails.
            // The marker is the failure message.
            int last = -1;
            for (String entry : new String[]{"<img", "his century", "twitter-tweet", "40 runs", "<video", "clear skies"}) {
                assertTrue(entry, page.indexOf(entry) > last);
                last = page.indexOf(entry);
            }
        }
    }
}
