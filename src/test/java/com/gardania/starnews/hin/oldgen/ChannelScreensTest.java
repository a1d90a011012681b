package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ABPApplication;
import com.gardania.starnews.hin.common.ui.CommonFragmentForPunjabi;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.livetv.ui.LiveTvFragment;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailFragmentTabForPunjabi;
import com.gardania.starnews.hin.tablet.ui.HomeActivityTab;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home of a channel other than English, phone and tablet, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPApplication.class)
public class ChannelScreensTest {

    private static final String HARVEST = "ਖੇਤਾਂ ਵਿੱਚ ਵਾਢੀ ਸ਼ੁਰੂ";
    private static final String BRIDGE = "ਅੰਮ੍ਰਿਤਸਰ ਵਿੱਚ ਨਵਾਂ ਪੁਲ ਖੁੱਲ੍ਹਿਆ";

    /** The home with the language chosen at an earlier launch (ids as Configuration.getChannel reads them). */
    private static <T extends FragmentActivity> ActivityController<T> home(Class<T> screen, String language, int id) {
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppLaunchCountForChannel(1);
        prefs.setLanguageName(language);
        prefs.setLanguageId(id);
        prefs.setChnlSelectFlag(true);
        return Robolectric.buildActivity(screen).setup();
    }

    private static Object shownFragment(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void punjabiStoryOpensInItsOwnPagerWithItsRelatedStory() throws Exception {
        try (StandIn standIn = new StandIn()) {
            ActivityController<HomeActivity> controller = home(HomeActivity.class, "Punjabi", 4);
            View root = controller.get().getWindow().getDecorView();
            StandIn.waitFor(() -> StandIn.shows(root, HARVEST));
            StandIn.clickText(root, HARVEST);
            StandIn.waitFor(() -> shownFragment(controller.get()) instanceof CommonFragmentForPunjabi
                    && StandIn.shows(root, "Punjab desk") && StandIn.shows(root, BRIDGE));
            controller.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "large-land")
    public void punjabiStoryOpensInTheTabletPager() throws Exception {
        try (StandIn standIn = new StandIn()) {
            ActivityController<HomeActivityTab> controller = home(HomeActivityTab.class, "Punjabi", 4);
            View root = controller.get().getWindow().getDecorView();
            StandIn.waitFor(() -> StandIn.shows(root, HARVEST));
            // The tablet's lead story opens from its picture.
            root.findViewById(R.id.main_thumb_image_tab).performClick();
            StandIn.waitFor(() -> shownFragment(controller.get()) instanceof DetailFragmentTabForPunjabi
                    && StandIn.shows(root, "Punjab desk"));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void liveTvOfAVidfyChannelListsItsVidfyClips() throws Exception {
        try (StandIn standIn = new StandIn()) {
            ActivityController<HomeActivity> controller = home(HomeActivity.class, "Hindi", 0);
            View root = controller.get().getWindow().getDecorView();
            StandIn.waitFor(() -> StandIn.shows(root, "Home side wins the test series"));
            root.findViewById(R.id.tab_live_tv).performClick();
            StandIn.waitFor(() -> shownFragment(controller.get()) instanceof LiveTvFragment
                    && StandIn.shows(root, "Video: monsoon clouds over the city"));
            controller.pause().stop().destroy();
        }
    }
}
