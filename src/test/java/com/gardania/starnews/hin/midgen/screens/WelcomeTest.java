package com.gardania.starnews.hin.midgen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.ChannelSelectionList;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.activities.Welcome;
import com.gardania.starnews.hin.oldgen.StandIn;
import com.gardania.starnews.hin.prefs.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The splash (Welcome) hands on to the channel list or, for a story's link, to the channel's home, which opens that story; it shows the picture it kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class WelcomeTest extends MidScreens {

    @Test
    public void firstRunOpensTheChannelListWhosePickOpensItsHome() throws Exception {
        // setup() runs the splash through create, start and resume, and next then polls until the
        // splash has started its following screen.
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        assertEquals(ChannelSelectionList.class.getName(), next(welcome).getComponent().getClassName());

        // chooseChannel clicks the channel by its shown name, English, while the stored selection
        // checked below is the slug english.
        assertEquals(Home.class.getName(), chooseChannel("English").getComponent().getClassName());
        assertEquals("english", PreferencesManager.getInstance().channelSelection);

        // the splash's picture, kept once loaded, shows on its next start
        File kept = ABPLiveApplication.getInstance().createSplashImageStoreFileInAppContext();
        // The picture is written to the file only after the first splash has loaded it, so the
        // second splash is built only once the file has bytes.
        StandIn.waitFor(() -> kept.length() > 0);
        ImageView picture = Robolectric.buildActivity(Welcome.class).setup().get().findViewById(R.id.welcomeImageView);
        // The wait needs both a bitmap drawable and a height above zero before the pixel size is
        // read.
        StandIn.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && picture.getHeight() > 0);
        // Both sides of the bitmap are joined into one string, so a failure shows the whole size:
        // 90 wide by 160 high is expected.
        assertEquals("90x160", ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() + "x" + ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void appLinkOtherThanLanguageSelectHandsOn() throws Exception {
        // This link is a VIEW intent like the story link below, but with the abplive scheme and
        // host home, and the splash still hands on to the channel list.
        Welcome welcome = Robolectric.buildActivity(Welcome.class, new Intent(Intent.ACTION_VIEW, Uri.parse("abplive://home"))).setup().get();
        assertEquals(ChannelSelectionList.class.getName(), next(welcome).getComponent().getClassName());
    }

    @Test
    public void storyLinkLoadsTheConfigThenOpensTheHomeOnTheStory() throws Exception {
        // The 1001 at the end of the link's last path part has to reappear at the end of the
        // full-post address asserted below.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://hindi.newsportal-in.example/news/abp-desk/monsoon-reaches-the-capital-early-1001"));
        Welcome welcome = Robolectric.buildActivity(Welcome.class, link).setup().get();
        Intent home = next(welcome);
        assertEquals(NewHomeActivity.class.getName(), home.getComponent().getClassName());
        // The extra itself is the assertion message, so a failure prints the address the splash
        // built.
        assertTrue(home.getStringExtra("fullPostUrl"), home.getStringExtra("fullPostUrl").endsWith("/testfeeds/fullpost/1001"));
        assertEquals("news", home.getStringExtra("shareNewsType"));
        // The link's host begins with hindi, and that is the selection the splash leaves in the
        // preferences.
        assertEquals("hindi", PreferencesManager.getInstance().channelSelection);

        // The home shows the chosen channel's feed and opens the story over it.
        NewHomeActivity screen = Robolectric.buildActivity(NewHomeActivity.class, home).setup().get();
        View root = screen.getWindow().getDecorView();
        // The home is built from the intent the splash produced, so its extras reach it unchanged.
        StandIn.waitFor(() -> StandIn.shows(root, "New metro line opens to the public"));
        // The started activity is read once, without polling, after the feed's headline shows; by
        // then the home must already have opened the story.
        Intent story = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsArticleActivityDetail.class.getName(), story.getComponent().getClassName());
        // The article screen's list of addresses lives on the application, and its first entry is
        // the linked story's full-post address.
        assertTrue(ABPLiveApplication.getInstance().urlListForDetail.get(0).endsWith("/testfeeds/fullpost/1001"));
    }
}
