package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvolin.constants.EvvolinConstants;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.DeviceAudioTrack;
import com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.exo.ExoPlayerCallBack;
import com.gardania.starnews.hin.exo.ExoPlayerManager;
import com.gardania.starnews.hin.fragment.LiveTVFragment;
import com.gardania.starnews.hin.fragment.TVShowFragment;
import com.gardania.starnews.hin.oldgen.StandIn;
import com.gardania.starnews.hin.util.Util;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The live TV screens, started by their Intents against the stand-in server, whose sound plays as a device's does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class, shadows = DeviceAudioTrack.class)
public class LiveTvScreensTest {

    private static String streamOf(PlayerView view) {
        Player player = view.getPlayer();
        return player == null || player.getCurrentMediaItem() == null ? null : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** The time played into the live stream: the position in its window, which moves on with the live edge, and the window's place in it. */
    private static long playedTime(Player player) {
        return player.getCurrentPosition()
                + player.getCurrentTimeline().getWindow(player.getCurrentMediaItemIndex(), new Timeline.Window()).getPositionInFirstPeriodMs();
    }

    /** The page's player plays the live stream on (an HLS playlist that stays live): its played time grows as the clock goes. */
    private static void playsLive(PlayerView view) throws InterruptedException {
        MidGen.waitFor(() -> view.getPlayer() != null && view.getPlayer().isPlaying());
        assertTrue(streamOf(view).endsWith(".m3u8"));
        assertTrue(view.getPlayer().isCurrentMediaItemLive());
        long played = playedTime(view.getPlayer());
        MidGen.waitFor(() -> playedTime(view.getPlayer()) > played + 3000);
        assertTrue(view.getPlayer().isPlaying());
    }

    /** Each control shows with a size and a word (its description). */
    private static void showsWithAWord(View root, int... ids) {
        for (int id : ids) {
            View control = root.findViewById(id);
            assertTrue(control + " is " + control.getWidth() + "x" + control.getHeight(), control.isShown() && control.getWidth() > 0
                    && control.getHeight() > 0 && control.getContentDescription().length() > 0);
        }
    }

    /** The live TV page as the home's live TV button opens it (with another stream, if given). */
    private static LiveTvAndShowActivity openedByTheHomesLiveTvButton(MidGen midGen, String stream) throws InterruptedException {
        Home home = midGen.start(Home.class, new Intent());
        MidGen.waitFor(() -> home.findViewById(R.id.btnLiveTv) != null && home.findViewById(R.id.btnLiveTv).isShown());
        Touch.tap(home.findViewById(R.id.btnLiveTv));
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (stream != null) intent.putExtra("liveTvUrl", stream);
        return Robolectric.buildActivity(LiveTvAndShowActivity.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text measured as drawn
    @Config(qualifiers = "h1000dp")
    public void liveTvTabPlaysTheLiveStreamOverTheSectionsVideosBesideTheShowsAndVideosTabs() throws Exception {
        try (MidGen midGen = new MidGen()) {
            Util.storeLanguageInfoInPreferecnce(midGen.app); // the channel's texts, as picking it stores them
            LiveTvAndShowActivity screen = openedByTheHomesLiveTvButton(midGen, null);
            View root = screen.getWindow().getDecorView();
            ViewPager pager = root.findViewById(R.id.pager);
            Fragment liveTv = screen.getSupportFragmentManager().getFragments().get(0);
            MidGen.waitFor(() -> MidGen.shows(root, "Video: evening traffic from above")
                    && MidGen.shows(root, "Uncut: the long interview") && MidGen.shows(root, "Uncut, part two: the road ahead"));
            assertTrue(MidGen.showsWhole((TextView) StandIn.find(root, screen.getNameLiveTv()))); // each tab's title, whole beside Back
            assertTrue(MidGen.showsWhole((TextView) StandIn.find(root, screen.getNameTVShows())));
            assertTrue(MidGen.showsWhole((TextView) StandIn.find(root, screen.getNameVideos())));
            PlayerView player = liveTv.requireView().findViewById(R.id.player_view);
            playsLive(player);
            assertEquals(0, pager.getCurrentItem()); // the stream has not ended: the page is still on its tab
            showsWithAWord(liveTv.requireView(), R.id.liveTvAudioIcon, R.id.shareImageView, R.id.speakarIcon, R.id.audioPlayPauseIcon);

            Touch.tap(StandIn.find(root, screen.getNameVideos())); // the videos tab
            assertEquals(2, pager.getCurrentItem());
            MidGen.waitFor(() -> MidGen.shows(root, "Now Playing...") && MidGen.shows(root, "Video: monsoon clouds over the city"));
            // back to the live TV tab, which plays the live stream again
            Touch.tap(StandIn.find(root, screen.getNameLiveTv()));
            assertEquals(0, pager.getCurrentItem());
            playsLive(player);
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aLiveStreamThatEndsMovesToTheVideosTabWhoseLiveTvTabPlaysItAgain() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // the live TV button's Intent, with a stream that ends (a video's clip)
            String clip = null;
            for (JsonElement item : JsonParser.parseString(Files.readString(Path.of("stubs/server/data/articles.json"))).getAsJsonArray()) {
                if (clip == null && item.getAsJsonObject().has("stream_url")) clip = item.getAsJsonObject().get("stream_url").getAsString();
            }
            LiveTvAndShowActivity screen = openedByTheHomesLiveTvButton(midGen, clip);
            View root = screen.getWindow().getDecorView();
            ViewPager pager = root.findViewById(R.id.pager);
            MidGen.waitFor(() -> pager.getCurrentItem() == 2);
            // the live TV tab (its pause of the ended stream reported the end again, and the tab and pager selected each other)
            Touch.tap(StandIn.find(root, screen.getNameLiveTv()));
            assertEquals(clip, streamOf(screen.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.player_view)));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void tvShowsTabPlaysTheEpisodeTouched() throws Exception {
        try (MidGen midGen = new MidGen()) {
            LiveTvAndShowActivity screen = openedByTheHomesLiveTvButton(midGen, null);
            Touch.tap(StandIn.find(screen.getWindow().getDecorView(), screen.getNameTVShows()));
            View shows = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TVShowFragment).findFirst().get().requireView();
            int[] at = new int[2];
            MidGen.waitFor(() -> { // the tab's page slides in (Robolectric draws no frames: its steps run as a frame runs them)
                screen.findViewById(R.id.pager).computeScroll();
                shows.getLocationInWindow(at);
                return at[0] == 0 && MidGen.shows(shows, "Uncut, part two: the road ahead");
            });
            View episode = (View) StandIn.find(shows, "Uncut, part two: the road ahead").getParent();
            assertTrue(MidGen.shows(episode.findViewById(R.id.tvDuration), "00:06")); // its card shows its length
            Touch.tap(episode);
            PlayerView player = shows.findViewById(R.id.player_view);
            MidGen.waitFor(() -> String.valueOf(streamOf(player)).endsWith("/media/8102.m3u8") && player.getPlayer().isPlaying());
            long played = player.getPlayer().getCurrentPosition();
            MidGen.waitFor(() -> player.getPlayer().getCurrentPosition() > played + 1000);
            assertEquals(6000, player.getPlayer().getDuration());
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
            playsLive(player);
            showsWithAWord(root, R.id.liveTVVideoPlayIcon, R.id.liveTvAudioPlayIcon, R.id.shareImageView);
            screen.playerManager.release();
        }
    }

    /** Taps the player's control, the player first tapped to show its controls where they have hidden. */
    private static void tapControl(PlayerView player, int id) {
        if (!player.findViewById(id).isShown()) Touch.tap(player);
        Touch.tap(player.findViewById(id));
    }

    @Test
    public void liveTvPageTurnedByItsFullScreenIconPlaysOnAndTheIconTurnsItBack() throws Exception {
        try (MidGen midGen = new MidGen()) {
            EvvolinConstants.isConfigReadingCompleted = false;
            EvvolinConstants.newChannelMap.clear();
            ActivityController<ActivityLiveTv2> controller = Robolectric.buildActivity(ActivityLiveTv2.class,
                    new Intent(midGen.app, ActivityLiveTv2.class)).setup();
            ActivityLiveTv2 screen = controller.get();
            PlayerView player = screen.findViewById(R.id.vid_player_view);
            MidGen.waitFor(() -> player.getPlayer() != null && player.getPlayer().isPlaying());
            tapControl(player, R.id.exo_fullscreen_icon);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
            // The device turns: the page takes the turn itself (the manifest's configChanges), its stream plays on, and
            // the icon asks for portrait.
            RuntimeEnvironment.setQualifiers("+land");
            controller.configurationChange();
            assertSame(screen, controller.get());
            playsLive(player);
            tapControl(player, R.id.exo_fullscreen_icon);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
            screen.playerManager.release();
        }
    }

    @Test
    public void aStreamOfAKindThePlayerCannotPlayIsReportedToTheScreen() throws Exception {
        try (MidGen midGen = new MidGen()) {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            ExoPlayerManager manager = new ExoPlayerManager(screen);
            List<Exception> errors = new ArrayList<>();
            manager.setExoPlayerCallBack(new ExoPlayerCallBack() {
                @Override
                public void onError(Exception e) {
                    errors.add(e);
                }
            });
            // an RTSP stream, for which the manager builds no source
            manager.onCreate(screen, "rtsp://127.0.0.1/live", "", new FrameLayout(screen), new PlayerView(screen), null);
            assertEquals(1, errors.size());
            manager.release();
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void liveTvTabPlaysTheLiveStreamAgainWhenTheDeviceTurns() throws Exception {
        try (MidGen midGen = new MidGen()) {
            Home home = midGen.start(Home.class, new Intent());
            MidGen.waitFor(() -> home.findViewById(R.id.btnLiveTv) != null && home.findViewById(R.id.btnLiveTv).isShown());
            Touch.tap(home.findViewById(R.id.btnLiveTv));
            ActivityController<LiveTvAndShowActivity> controller =
                    Robolectric.buildActivity(LiveTvAndShowActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            playsLive(liveTvPlayer(controller.get()));
            RuntimeEnvironment.setQualifiers("+land");
            controller.recreate(); // the page rebuilds itself, its tabs from their saved state
            playsLive(liveTvPlayer(controller.get()));
        }
    }

    private static PlayerView liveTvPlayer(LiveTvAndShowActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveTVFragment)
                .findFirst().get().requireView().findViewById(R.id.player_view);
    }
}
