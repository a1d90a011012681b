/*
 * Drives PlayerManager's live-channel playback against a loopback HttpServer that serves the
 * channel config and a token endpoint. Each test builds an activity holding a PlayerView and
 * creates a PlayerManager for the "news" channel. It polls until the view has a player with a
 * media item, then checks one of these: the stream URL with its token, pause, resume and release,
 * a failed token and its retry, network loss and return, or audio-only mode with its notification.
 * Setup resets EvvolinConstants' static config state, so no test depends on what an earlier one
 * loaded.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.constants.EvvolinConstants;
import com.gardania.starnews.hin.Touch;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class PlayerManagerTest {
    private HttpServer server;
    private String base;
    /**
     * The server's handler thread reads this flag while the test thread sets it, hence an
     * AtomicBoolean.
     */
    private final AtomicBoolean tokenServerDown = new AtomicBoolean();

    @Before
    public void serveConfigAndToken() throws Exception {
        System.clearProperty("starnews.host"); // a host setting left by another test would take the SDK elsewhere
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local;
        // the real port is read back for base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // livetvUrl ends in "?token=", and the tests expect the fetched token to be appended to
        // it, giving base + "/live/news.m3u8?token=" + token; tokenKey names the JSON field
        // holding the token, and networkErrorMessage is the "No network" text the network test
        // looks for.
        respond("/config", "{\"news\":{\"livetvUrl\":\"" + base + "/live/news.m3u8?token=\",\"tokenAuthEnabled\":true,"
                + "\"tokenAuthApi\":\"" + base + "/token\",\"tokenKey\":\"video_token\",\"audioOnPlayer\":true,\"enableMidrollVia\":\"\",\"networkErrorMessage\":\"No network\",\"livetvAudioUrl\":\"" + base + "/live/news-audio.m3u8\"}}");
        server.createContext("/token", exchange -> {
            // When the flag is set, the endpoint answers 503 with a non-JSON body, so the token
            // fetch fails.
            byte[] bytes = (tokenServerDown.get() ? "down" : "{\"video_token\":\"t0k3n\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(tokenServerDown.get() ? 503 : 200, bytes.length);
            // Closing the response body ends the exchange; without it the client would wait for
            // more bytes.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // These statics outlive a test, so the config URL is pointed at this test's server and the
        // earlier read state and channel map are cleared.
        EvvolinConstants.CONFIG_URL = base + "/config";
        EvvolinConstants.isConfigReadingCompleted = false;
        EvvolinConstants.newChannelMap.clear();
    }

    private void respond(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once; the property cleared next is the one the audio
        // test sets.
        server.stop(0);
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    /**
     * Polls for up to 500 rounds, about five seconds plus the work done in them. Each round idles
     * the main looper so posted callbacks run, and sleeps 10 ms so the server and background loads
     * can progress. The final assert makes a timeout fail the test instead of letting it go on.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void channelStreamWithItsTokenIsPlayedAndFollowsPauseResumeRelease() throws Exception {
        // setup() takes the activity through create, start and resume, so the view can be attached
        // and shown.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerView playerView = livePlayerView(activity);
        activity.setContentView(playerView);

        PlayerManager manager = new PlayerManager(activity, playerView, "news", true);
        // The player appears only after the config and token fetches complete asynchronously.
        await(() -> playerView.getPlayer() != null && playerView.getPlayer().getCurrentMediaItem() != null);
        Player player = playerView.getPlayer();
        assertEquals(base + "/live/news.m3u8?token=t0k3n",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        // the preroll tag finds no ad (no fill), so the channel itself plays
        assertFalse(player.isPlayingAd());

        // Pause and resume show up on the player as playWhenReady turning false and then true.
        manager.pausePlayer();
        assertFalse(player.getPlayWhenReady());
        manager.resumePlayer();
        assertTrue(player.getPlayWhenReady());
        // the preroll tag finds no ad (no fill), so the channel itself plays
        assertFalse(player.isPlayingAd());

        manager.pausePlayer();
        // After release, resumePlayer no longer restarts the same player, so playWhenReady stays
        // false from the earlier pause.
        manager.release();
        assertTrue(EvvolinConstants.isPlayerReleased);
        manager.resumePlayer();
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void aHostThatDisablesAdsGetsTheChannelWithoutAPreroll() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerView playerView = livePlayerView(activity);
        activity.setContentView(playerView);
        setConnected(activity, true); // on Wi-Fi, where no slow-network rule drops the preroll

        new PlayerManager(activity, playerView, "news", Boolean.TRUE);
        await(() -> playerView.getPlayer() != null && playerView.getPlayer().getCurrentMediaItem() != null);
        assertEquals(base + "/live/news.m3u8?token=t0k3n",
                playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // A null adsConfiguration means the media item carries no ad tag, so no preroll can play
        // before the channel.
        assertEquals(null, playerView.getPlayer().getCurrentMediaItem().localConfiguration.adsConfiguration);
    }

    /** A player view with the live player's controls, as a screen's layout gives it. */
    private static PlayerView livePlayerView(AppCompatActivity activity) {
        // The controller layout set here is the one holding the audio icon that the audio test
        // taps.
        return new PlayerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.exoplayer2.ui.R.attr.controller_layout_id, "@layout/evvolin_player_controls")
                .build());
    }

    /**
     * Depth-first search for the first TextView whose own visibility is VISIBLE and whose text
     * equals text; contentEquals also matches styled text, and null means none was found.
     */
    private static TextView textShown(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textShown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void failedTokenShowsAnErrorWhoseTapFetchesTheStreamAgain() throws Exception {
        // The flag is set before the manager is built, so its very first token fetch fails.
        tokenServerDown.set(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerView playerView = livePlayerView(activity);
        activity.setContentView(playerView);

        new PlayerManager(activity, playerView, "news", true);
        await(() -> textShown(playerView, "Error while loading LiveTV") != null);
        // The failed token leaves the view without any player.
        assertEquals(null, playerView.getPlayer());

        tokenServerDown.set(false);
        // Tapping the error text makes the manager fetch the token again, and this time it
        // succeeds.
        Touch.tap(textShown(playerView, "Error while loading LiveTV"));
        await(() -> playerView.getPlayer() != null && playerView.getPlayer().getCurrentMediaItem() != null);
        assertEquals(base + "/live/news.m3u8?token=t0k3n",
                playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /**
     * Replaces the active network with a Wi-Fi NetworkInfo whose states follow connected. It then
     * broadcasts CONNECTIVITY_ACTION and idles the main looper, so registered receivers have run
     * before this returns.
     */
    private static void setConnected(Context context, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void losingTheNetworkStopsTheStreamAndItsReturnStartsItAgain() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // a normal permission of the manifest, granted when the app is installed
        Shadows.shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        PlayerView playerView = livePlayerView(activity);
        activity.setContentView(playerView);
        new PlayerManager(activity, playerView, "news", true);
        await(() -> playerView.getPlayer() != null && playerView.getPlayer().getCurrentMediaItem() != null);
        Player first = playerView.getPlayer();

        // No polling is needed, because setConnected has already delivered the broadcast.
        setConnected(activity, false);
        assertTrue(textShown(playerView, "No network") != null);

        setConnected(activity, true);
        // The return of the network builds a new player instance, so the wait checks for a player
        // other than first.
        await(() -> playerView.getPlayer() != first && playerView.getPlayer().getCurrentMediaItem() != null);
        assertEquals(null, textShown(playerView, "No network"));
        assertEquals(base + "/live/news.m3u8?token=t0k3n",
                playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void audioOnlyModePlaysTheChannelWithItsNotification() throws Exception {
        // as Android 14 does for an app targeting it: a runtime receiver must say whether it is exported
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerView playerView = livePlayerView(activity);
        activity.setContentView(playerView);
        new PlayerManager(activity, playerView, "news", true);
        await(() -> playerView.getPlayer() != null && playerView.getPlayer().getCurrentMediaItem() != null);

        Player video = playerView.getPlayer();

        // The audio icon comes from the controller layout that livePlayerView sets.
        Touch.tap(playerView.findViewById(com.gardania.starnews.hin.R.id.audio_player_icon));
        // Audio-only mode puts a different player on the view.
        await(() -> playerView.getPlayer() != video);
        // The audio player's item keeps the channel's tokened stream URL rather than the config's
        // livetvAudioUrl.
        assertEquals(base + "/live/news.m3u8?token=t0k3n",
                playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        android.app.NotificationManager notifications = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper.idleMainLooper();
        // Exactly one notification is posted for audio playback.
        assertEquals(1, Shadows.shadowOf(notifications).getAllNotifications().size());

        // the notification's pause button pauses the stream
        Shadows.shadowOf(notifications).getAllNotifications().get(0).actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertFalse(playerView.getPlayer().getPlayWhenReady());
    }
}
