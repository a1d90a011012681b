package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;


import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.ui.CommonFragmentForPunjabi;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.livetv.ImaVideoPlayerFragment;
import com.gardania.starnews.hin.livetv.ui.LiveTvFragment;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailArticleActivity;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailFragmentTabForPunjabi;
import com.gardania.starnews.hin.tablet.ui.HomeActivityTab;
import com.gardania.starnews.hin.tablet.ui.HomeFragmentTab;
import com.gardania.starnews.hin.tablet.ui.photo.PhotoDetailFragmentTab;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home of a channel other than English, phone and tablet, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class ChannelScreensTest {

    private static final String HARVEST = "ਖੇਤਾਂ ਵਿੱਚ ਵਾਢੀ ਸ਼ੁਰੂ";
    private static final String BRIDGE = "ਅੰਮ੍ਰਿਤਸਰ ਵਿੱਚ ਨਵਾਂ ਪੁਲ ਖੁੱਲ੍ਹਿਆ";

    private StandIn standIn;
    private ActivityController<? extends FragmentActivity> controller;

    /**
     * The home with the language chosen at an earlier launch (ids as Configuration.getChannel reads them), against
     * the stand-in server.
     */
    private <T extends FragmentActivity> ActivityController<T> home(Class<T> screen, String language, int id) throws Exception {
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppLaunchCountForChannel(1);
        prefs.setLanguageName(language);
        prefs.setLanguageId(id);
        prefs.setChnlSelectFlag(true);
        standIn = new StandIn();
        ActivityController<T> home = Robolectric.buildActivity(screen).setup();
        controller = home;
        return home;
    }

    /**
     * Closes the home as Android does, also when a test fails: its onDestroy clears the process-wide managers
     * (the cached home feed among them), which the next test would otherwise start from.
     */
    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (standIn != null) {
            standIn.close();
        }
    }

    private static Object shownFragment(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void punjabiStoryOpensInItsOwnPagerWithItsRelatedStory() throws Exception {
        ActivityController<HomeActivity> controller = home(HomeActivity.class, "Punjabi", 4);
        View root = controller.get().getWindow().getDecorView();
        // Both the home's feeds are in (its news express rows and its own lead row) before the touch: a feed that
        // answers between the touch and its click has the list lay its rows out again, which drops the click.
        StandIn.waitFor(() -> StandIn.shows(root, HARVEST) && root.findViewById(R.id.main_title_tab) != null
                && root.findViewById(R.id.news_express_title) != null);
        StandIn.clickText(root, HARVEST);
        StandIn.waitFor(() -> shownFragment(controller.get()) instanceof CommonFragmentForPunjabi
                && StandIn.shows(root, "Punjab desk") && StandIn.shows(root, BRIDGE));
    }

    @Test
    @Config(qualifiers = "large-land")
    public void punjabiStoryOpensInTheTabletPager() throws Exception {
        ActivityController<HomeActivityTab> controller = home(HomeActivityTab.class, "Punjabi", 4);
        View root = controller.get().getWindow().getDecorView();
        // The tablet's lead story opens from its picture (its title does not listen), which a reader scrolls into
        // the list's window once the news express rows, which stand above it, are in too (rows that came after the
        // scroll pushed it below the list, where the touch opened nothing).
        StandIn.waitFor(() -> StandIn.shows(root, HARVEST) && root.findViewById(R.id.main_thumb_image_tab) != null
                && root.findViewById(R.id.news_express_title) != null);
        View picture = root.findViewById(R.id.main_thumb_image_tab);
        picture.requestRectangleOnScreen(new Rect(0, picture.getHeight() / 2 - 1, picture.getWidth(), picture.getHeight() / 2 + 1), true);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(root.findViewById(R.id.main_thumb_image_tab));
        StandIn.waitFor(() -> shownFragment(controller.get()) instanceof DetailFragmentTabForPunjabi
                && StandIn.shows(root, "Punjab desk"));
    }

    @Test
    @Config(qualifiers = "large-land")
    public void tabletTurnedToPortraitKeepsTheStoryItShows() throws Exception {
        ActivityController<HomeActivityTab> controller = home(HomeActivityTab.class, "English", 1);
        View root = controller.get().getWindow().getDecorView();
        StandIn.waitFor(() -> StandIn.shows(root, "Markets close higher") && root.findViewById(R.id.news_express_title) != null);
        StandIn.clickText(root, "Markets close higher");
        StandIn.waitFor(() -> StandIn.shows(root, "Business desk"));
        // The home takes the turn itself (the manifest's configChanges): the story stays, and the bell still opens
        // the notifications.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertSame(root, controller.get().getWindow().getDecorView());
        assertTrue(StandIn.shows(root, "Business desk"));
        Touch.tap(root.findViewById(R.id.push_notification_btn));
        StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
    }

    @Test
    @Config(qualifiers = "large-land")
    public void tabletHomeBackAfterClosingNewsExpressKeepsItsGrid() throws Exception {
        ActivityController<HomeActivityTab> controller = home(HomeActivityTab.class, "English", 1);
        View root = controller.get().getWindow().getDecorView();
        StandIn.waitFor(() -> StandIn.shows(root, "Markets close higher") && root.findViewById(R.id.news_express_title) != null);
        Touch.tap(root.findViewById(R.id.cross_image));
        StandIn.waitFor(() -> root.findViewById(R.id.news_express_title) == null);
        StandIn.scrollTo(root.findViewById(R.id.home_recycler_view), "Festival of lights");
        StandIn.clickText(root, "Festival of lights");
        StandIn.waitFor(() -> shownFragment(controller.get()) instanceof PhotoDetailFragmentTab);
        controller.get().onBackPressed();
        StandIn.waitFor(() -> shownFragment(controller.get()) instanceof HomeFragmentTab);
        // The home comes back from its cached feeds without the closed express rows: a story below the lead row takes
        // one column of the grid, not the whole row.
        StandIn.scrollTo(root.findViewById(R.id.home_recycler_view), "Festival of lights");
        View cell = StandIn.find(root, "Festival of lights");
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        assertTrue(cell.getWidth() + " of " + ((View) cell.getParent()).getWidth(), cell.getWidth() * 2 < ((View) cell.getParent()).getWidth());
    }

    @Test
    public void liveTvOfAVidfyChannelListsItsVidfyClips() throws Exception {
        ActivityController<HomeActivity> controller = home(HomeActivity.class, "Hindi", 0);
        View root = controller.get().getWindow().getDecorView();
        StandIn.waitFor(() -> StandIn.shows(root, "Home side wins the test series"));
        Touch.tap(root.findViewById(R.id.tab_live_tv));
        StandIn.waitFor(() -> shownFragment(controller.get()) instanceof LiveTvFragment
                && StandIn.shows(root, "Video: monsoon clouds over the city"));
        // A clip plays in the player, with the config's video-on-demand ad tags.
        ((ListView) root.findViewById(R.id.vod_videos)).setSelection(2); // scrolled to the clip's row
        StandIn.waitFor(() -> StandIn.shows(root, "Video: monsoon clouds over the city"));
        StandIn.clickText(root, "Video: monsoon clouds over the city");
        StandIn.waitFor(() -> shownFragment(controller.get()) instanceof ImaVideoPlayerFragment);
    }

    @Test
    public void liveTvOfAVidfyFeedWithoutItsClipListShowsItsEmptyView() throws Exception {
        ActivityController<HomeActivity> controller = home(HomeActivity.class, "Hindi", 0);
        View root = controller.get().getWindow().getDecorView();
        StandIn.waitFor(() -> StandIn.shows(root, "Home side wins the test series"));
        // A feed page without the "categories" key: the app's config, in place of the channel's clips.
        ConfigManager.getInstance().getConfig().getChannel(0).vidfyUrl = standIn.server.url() + "/android/appconfig";
        Touch.tap(root.findViewById(R.id.tab_live_tv));
        StandIn.waitFor(() -> shownFragment(controller.get()) instanceof LiveTvFragment
                && !root.findViewById(R.id.progress_bar_list).isShown() && root.findViewById(R.id.empty_view).isShown());
    }

    @Test
    @Config(qualifiers = "large-land")
    public void tabletBellOpensTheNotificationsList() throws Exception {
        ActivityController<HomeActivityTab> controller = home(HomeActivityTab.class, "English", 1);
        View root = controller.get().getWindow().getDecorView();
        StandIn.waitFor(() -> StandIn.shows(root, "Markets close higher"));
        Touch.tap(root.findViewById(R.id.push_notification_btn));
        StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && StandIn.shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                        controller.get().getString(R.string.no_notifications)));
    }

    @Test
    @Config(qualifiers = "large-land")
    public void tabletGalleryRowOpensItsPhotos() throws Exception {
        ActivityController<HomeActivityTab> controller = home(HomeActivityTab.class, "English", 1);
        View root = controller.get().getWindow().getDecorView();
        StandIn.scrollTo(root.findViewById(R.id.home_recycler_view), "Festival of lights");
        StandIn.clickText(root, "Festival of lights");
        // The gallery's pager holds its two photos (it has no adapter until they arrive).
        StandIn.waitFor(() -> shownFragment(controller.get()) instanceof PhotoDetailFragmentTab
                && root.findViewById(R.id.photo_viewpager) != null
                && ((ViewPager) root.findViewById(R.id.photo_viewpager)).getAdapter() != null
                && ((ViewPager) root.findViewById(R.id.photo_viewpager)).getAdapter().getCount() == 2);
    }

    /** The page the pager shows: the one its adapter made the primary item. */
    private static boolean pageShows(FragmentActivity pager, String text) {
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.getView() != null && StandIn.shows(page.getView(), text)) return true;
        }
        return false;
    }

    @Test
    @Config(qualifiers = "large-port")
    public void tabletArticlePagerPagesTheStoriesItIsGiven() throws Exception {
        standIn = new StandIn();
        ArrayList<String> stories = new ArrayList<>();
        for (String id : new String[] {"6001", "6002", "6003"}) stories.add(standIn.server.url() + "/english/story?id=" + id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailArticleActivity.class)
                .putStringArrayListExtra("com.gardania.starnews.hin.story_array", stories);
        ActivityController<DetailArticleActivity> pager = Robolectric.buildActivity(DetailArticleActivity.class, intent).setup();
        controller = pager;
        StandIn.waitFor(() -> pageShows(pager.get(), "Markets close higher"));
        // A swipe to the next page shows the next story.
        ((ViewPager) pager.get().findViewById(R.id.actricle_detail_view_pager)).setCurrentItem(1);
        StandIn.waitFor(() -> pageShows(pager.get(), "Budget passed in parliament")
                && !pageShows(pager.get(), "Markets close higher"));
    }
}
