/*
 * Runs VideoPlayerService under Robolectric's service controller and drives its WebView player
 * page by hand through the shadow. The tests report the page as finished to its WebViewClient, and
 * they call the JavaScriptInterface registered as "Interface" the way the page would call it. They
 * cover starting by the init intent, destruction after unbinding, and commands that arrive after
 * stopServiceFromPlayerScreen while the service is still bound. Each test checks what the service
 * loaded into the page, its playing state, or what it released.
 */
package com.gardania.starnews.hin.utils.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayerServiceTest {

    @Test
    public void theServiceStartedByItsIntentPlaysAsThePlayerPageReportsThroughItsBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerService.class)
                .setAction(VideoPlayerService.ACTION_INIT_VIDEO).putExtra("videoId", "abc123");
        // create then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1, so the init action has loaded the player page with the videoId by the time
        // webPlayer is read.
        VideoPlayerService service = Robolectric.buildService(VideoPlayerService.class, intent).create().startCommand(0, 1).get();
        ShadowWebView page = shadowOf(service.webPlayer);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("videoId:'abc123'"));
        // The shadow never finishes loading on its own, so onPageFinished is called with the base
        // URL of the last loadDataWithBaseURL.
        page.getWebViewClient().onPageFinished(service.webPlayer, page.getLastLoadDataWithBaseURL().baseUrl);
        // the page calls "Interface" (on the WebView's JavaScript thread) when the video plays
        ((JavaScriptInterface) page.getJavascriptInterface("Interface")).setPlayingStatus(VideoPlayerService.YT_PLAYER_PLAYING);
        // Idling the main looper runs any work the bridge call posted to the main thread before
        // the playing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        // The last URL loaded into the page must be the script from
        // JavaScript.registerProgressUpdate(250), so entering the playing state starts progress
        // reporting.
        assertEquals(JavaScript.registerProgressUpdate(250), page.getLastLoadedUrl());
    }

    @Test
    public void theServiceDestroyedAfterItsLastUnbindGivesUpItsHeadsetReceiverAndPlayerPage() {
        ServiceController<VideoPlayerService> controller = Robolectric.buildService(VideoPlayerService.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerService.class)).create().bind();
        // The WebView is read before destroy, so the check is made on the page this service
        // created.
        WebView page = controller.get().webPlayer;
        // After unbind and destroy, no receiver may remain for AUDIO_BECOMING_NOISY and the
        // WebView must have been destroyed.
        controller.unbind().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("android.media.AUDIO_BECOMING_NOISY")).isEmpty());
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void aVideoStartedAfterTheScreenStoppedTheStillBoundServiceGetsItsPageListeners() {
        ServiceController<VideoPlayerService> controller = Robolectric.buildService(VideoPlayerService.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerService.class)).create().bind();
        // The player screen stops the service while it is still bound, so the service lives on. A
        // later init intent must set up the page's listeners again, and the notification-content
        // script is expected once the page finishes.
        controller.get().stopServiceFromPlayerScreen();
        controller.withIntent(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerService.class)
                .setAction(VideoPlayerService.ACTION_INIT_VIDEO).putExtra("videoId", "abc123")).startCommand(0, 1);
        ShadowWebView page = shadowOf(controller.get().webPlayer);
        page.getWebViewClient().onPageFinished(controller.get().webPlayer, page.getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(JavaScript.getVidUpdateNotiContent(), page.getLastLoadedUrl());
    }

    @Test
    public void playAndPauseCommandsAfterTheScreenStoppedTheStillBoundServiceDoNotCrashIt() {
        ServiceController<VideoPlayerService> controller = Robolectric.buildService(VideoPlayerService.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerService.class)).create().bind();
        controller.get().stopServiceFromPlayerScreen();
        // Play and then pause arrive with start ids 1 and 2 and no video set up. The test needs
        // neither to throw and the service not to report playing.
        controller.withIntent(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerService.class)
                .setAction(VideoPlayerService.ACTION_PLAY_VIDEO)).startCommand(0, 1);
        controller.withIntent(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerService.class)
                .setAction(VideoPlayerService.ACTION_PAUSE_VIDEO)).startCommand(0, 2);
        assertFalse(controller.get().isPlaying());
    }
}
