/*
 * Tests VideoEngabledWVActivity, which shows a web page in a WebView. It loads the URL from its
 * extras, finishes on back when it was given no video, and keeps the same WebView, now full
 * screen, when the device turns to landscape. Each test builds the activity with Robolectric and
 * reads what the shadow WebView recorded.
 */
package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.vod.VideoEngabledWVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class VideoPageTest {

    @Test
    public void webVideoActivityLoadsItsPage() {
        String url = "http://appfeeds.news.example/video/v1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEngabledWVActivity.class)
                .putExtra("com.gardania.starnews.hin.video_url", url)
                .putExtra("com.gardania.starnews.hin.video_title", "Evening bulletin");
        VideoEngabledWVActivity activity = Robolectric.buildActivity(VideoEngabledWVActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow WebView remembers the last URL passed to loadUrl, so this proves the extra
        // reached the page unchanged.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webVideoPageWithoutAVideoClosesOnBack() {
        // No extras at all: no URL and no title, the case where back must close the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEngabledWVActivity.class);
        VideoEngabledWVActivity activity = Robolectric.buildActivity(VideoEngabledWVActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webVideoPageTurnedToLandscapeKeepsItsPageFullScreen() {
        String url = "http://appfeeds.news.example/video/v1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEngabledWVActivity.class)
                .putExtra("com.gardania.starnews.hin.video_url", url);
        ActivityController<VideoEngabledWVActivity> controller = Robolectric.buildActivity(VideoEngabledWVActivity.class, intent).setup();
        WebView webView = controller.get().findViewById(R.id.webView);
        // The page takes the turn itself (the manifest's configChanges): the same page, now full screen.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // assertSame fails if the activity was recreated, because a recreated activity inflates a
        // new WebView.
        assertSame(webView, controller.get().findViewById(R.id.webView));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // FLAG_FULLSCREEN is one bit of the window flags; masking it out and comparing with zero
        // checks that bit alone.
        assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
