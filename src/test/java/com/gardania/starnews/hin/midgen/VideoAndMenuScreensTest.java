package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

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
import com.gardania.starnews.hin.model.ChannelDetailModelModel;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news briefs, the video pages, the live blog and the menu, each started by its Intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class VideoAndMenuScreensTest {

    private static <T extends Activity> T start(MidGen midGen, Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(midGen.app, screen).putExtras(extras)).setup().get();
    }

    private static String section(MidGen midGen, String slug) {
        return midGen.app.selectedChannelConfig.getCustomSectionUrl().replace("ABPLive_SECTION_NAME", slug);
    }

    @Test
    public void newsBriefsPageThroughASectionsStories() throws Exception {
        try (MidGen midGen = new MidGen()) {
            View root = start(midGen, NewBriefActivity.class, new Intent().putExtra("categorySectionUrl", section(midGen, "india")))
                    .getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Monsoon reaches the capital early"));
        }
    }

    @Test
    public void videoListingShowsItsVideosTab() throws Exception {
        try (MidGen midGen = new MidGen()) {
            View root = start(midGen, VideoListingActivity.class, new Intent().putExtra("videoUrl", section(midGen, "videos")))
                    .getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Video: monsoon clouds over the city")
                    && MidGen.shows(root, "Video: evening traffic from above"));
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
            assertEquals(3, channels.getAdapter().getCount());
            assertEquals("hindi", ((ChannelDetailModelModel) channels.getSelectedItem()).getChannelID());
            com.elveto.cmsdkCore.configuration.Configuration.GLOBALCONTEXT = midGen.app; // the push SDK's context, which its init sets
            Touch.tap(root.findViewById(R.id.search_image));
            ((EditText) root.findViewById(R.id.search_et)).setText("metro");
            Touch.tap(root.findViewById(R.id.search_image));
            Intent search = shadowOf(menu).getNextStartedActivity();
            assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        }
    }

    @Test
    public void menuSettingsRowsShowTheirWordsAndAChannelPickedIsSetUp() throws Exception {
        try (MidGen midGen = new MidGen()) {
            MenuActivity menu = start(midGen, MenuActivity.class, new Intent());
            View root = menu.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Dark mode"));
            ViewGroup rows = root.findViewById(R.id.setting_dynamic_layout);
            assertEquals(10, rows.getChildCount());
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                assertTrue(row.getWidth() > 0 && row.getHeight() > 0 && !MidGen.texts(row).get(0).isEmpty());
                // Only the dark mode row has its switch.
                assertEquals(row.getId() == R.string.dark_mode_text, row.findViewById(R.id.nightmodeswitchButton).isShown());
            }
            View feedback = MidGen.find(root, "Feedback");
            root.findViewById(R.id.nestedscrollView).scrollTo(0, rows.getTop() + ((View) feedback.getParent()).getTop()); // as a finger scrolls to it
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Touch.tap(feedback);
            assertEquals(Feedback.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

            Spinner channels = root.findViewById(R.id.language_spinner);
            assertTrue(channels.getHeight() > 0);
            for (int i = 0; i < channels.getCount(); i++) {
                if (((ChannelDetailModelModel) channels.getItemAtPosition(i)).getChannelID().equals("english")) channels.setSelection(i);
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("english", PreferencesManager.getInstance().channelSelection);
            assertEquals("english", PreferencesManager.getInstance().selectedChannelId);
            assertEquals(NewHomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void videoPageShowsItsVideoAndTheSectionsEpisodes() throws Exception {
        try (MidGen midGen = new MidGen()) {
            MenuActivity menu = start(midGen, MenuActivity.class, new Intent());
            menu.performVideoDetailSelection(section(midGen, "videos"), "videos", 0, 0, 0, null, "Menu", "");
            View root = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get()
                    .getWindow().getDecorView();
            // The section's videos as the episodes, the first playing under the section's heading.
            MidGen.waitFor(() -> MidGen.shows(root, "Video: evening traffic from above"));
            assertTrue(MidGen.shows(root, "VIDEOS") && MidGen.shows(root, "Video: monsoon clouds over the city"));
        }
    }

    @Test
    public void liveBlogShowsItsEntriesOfEachKindNewestFirst() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // As BaseActivity.executeLiveBlog opens a story's live blog: the entries come as one page.
            View root = start(midGen, LiveBlogActivity.class, new Intent().putExtra("blogUrl", ABPLiveApiUrl.getLiveBlogUrlNew("lb-1006")))
                    .getWindow().getDecorView();
            MidGen.waitFor(() -> root.findViewById(R.id.liveBlogWebView) != null);
            assertTrue(MidGen.shows(root, "Live: the final day of the series"));
            String page = shadowOf((WebView) root.findViewById(R.id.liveBlogWebView)).getLastLoadDataWithBaseURL().data;
            int last = -1;
            for (String entry : new String[]{"<img", "his century", "twitter-tweet", "40 runs", "<video", "clear skies"}) {
                assertTrue(entry, page.indexOf(entry) > last);
                last = page.indexOf(entry);
            }
        }
    }
}
