package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvolin.constants.EvvolinConstants;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.oldgen.StandIn;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live TV screens, started by their Intents against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class LiveTvScreensTest {

    private static String streamOf(PlayerView view) {
        Player player = view.getPlayer();
        return player == null || player.getCurrentMediaItem() == null ? null : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void liveTvTabPlaysTheStreamOverTheSectionsVideosBesideTheShowsAndVideosTabs() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // Opened by the home's live TV row.
            Home home = midGen.start(Home.class, new Intent());
            MidGen.waitFor(() -> home.findViewById(R.id.btnLiveTv) != null && home.findViewById(R.id.btnLiveTv).isShown());
            Touch.tap(home.findViewById(R.id.btnLiveTv));
            LiveTvAndShowActivity screen = Robolectric.buildActivity(LiveTvAndShowActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            View root = screen.getWindow().getDecorView();
            Fragment liveTv = screen.getSupportFragmentManager().getFragments().get(0);
            MidGen.waitFor(() -> MidGen.shows(root, "Video: evening traffic from above")
                    && MidGen.shows(root, "Uncut: the long interview") && MidGen.shows(root, "Uncut, part two: the road ahead"));
            assertTrue(streamOf(liveTv.requireView().findViewById(R.id.player_view)).startsWith("data:audio/wav"));

            Touch.tap(StandIn.find(root, screen.getNameVideos())); // the videos tab
            assertEquals(2, ((ViewPager) root.findViewById(R.id.pager)).getCurrentItem());
            MidGen.waitFor(() -> MidGen.shows(root, "Now Playing...") && MidGen.shows(root, "Video: monsoon clouds over the city"));
        }
    }

    @Test
    public void liveTvPageHandsItsPlayerToTheSdkWhichPlaysTheChannelsStream() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // the SDK reads its config at the host setting, from the stand-in
            EvvolinConstants.isConfigReadingCompleted = false;
            EvvolinConstants.newChannelMap.clear();
            ActivityLiveTv2 screen = midGen.start(ActivityLiveTv2.class, new Intent());
            View root = screen.getWindow().getDecorView();
            PlayerView player = root.findViewById(R.id.vid_player_view);
            // the channel's stream in the page's player, the channel's latest stories under it
            MidGen.waitFor(() -> streamOf(player) != null && MidGen.shows(root, "New metro line opens to the public"));
            assertTrue(streamOf(player).startsWith("data:audio/wav"));
            screen.playerManager.release();
        }
    }
}
