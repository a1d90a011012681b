/*
 * Robolectric test that opens the SDK's rich-push fragment in a new FragmentActivity for each link
 * type: html, pdf, video, image, audio and text. For each one it checks which view shows the
 * content. Setup serves the default icon as the image the image case loads. It also turns on
 * Robolectric's check that runtime receivers declare whether they are exported, and teardown
 * clears that property again. The audio case needs the playback service's binder registered before
 * its fragment opens.
 */
package com.elveto.cmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elveto.ElvetoTestSdk;
import com.elveto.JsonRpcStandIn;
import com.elveto.cmsdk.dao.inbox.Message;
import com.elveto.cmsdk.logic.playback.sample.SamplePlaybackService;
import com.elveto.cmsdk.logic.playback.sample.dataholder.Playable;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdk.managers.push.SamplePlaybackManager;
import com.elveto.cmsdk.push.RichPushMessage;
import com.gardania.starnews.hin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class RichPushMessageFragmentsTest {

    private JsonRpcStandIn standIn;
    private Application app;

    @Before
    public void startSdk() throws Exception {
        standIn = new JsonRpcStandIn();
        standIn.image = Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/default_icon.png"));
        app = ElvetoTestSdk.start(standIn, true);
        // as Android 14 does for an app targeting it: a runtime receiver must say whether it is exported
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    @After
    public void stopStandIn() {
        standIn.stop();
        // System properties are shared by the whole JVM, so without this the flag would stay on
        // for tests that run later.
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    @Test
    public void eachKindOfMessageOpensWithItsContent() throws Exception {
        View html = open("html", "<p>Results</p>", "https://example.com/results");
        // An html message has a body, and the body is loaded as data into the html_box WebView.
        assertEquals("<p>Results</p>", shadowOf((WebView) html.findViewById(R.id.html_box)).getLastLoadDataWithBaseURL().data);

        View pdf = open("pdf", null, "https://example.com/paper.pdf");
        // Without a body, the pdf link is loaded as a URL into the same WebView.
        assertEquals("https://example.com/paper.pdf", shadowOf((WebView) pdf.findViewById(R.id.html_box)).getLastLoadedUrl());

        View video = open("video", null, "https://example.com/clip.mp4");
        assertEquals("https://example.com/clip.mp4", shadowOf((VideoView) video.findViewById(R.id.inbox_video_player)).getVideoPath());
        // For video, the subtitle is shown in message_body.
        assertEquals("Subtitle of video", ((TextView) video.findViewById(R.id.message_body)).getText().toString());

        View image = open("image", null, "http://" + standIn.hostAndPort() + "/image.png");
        ElvetoTestSdk.waitFor(() -> image.findViewById(R.id.html_box).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, image.findViewById(R.id.loading_progress).getVisibility());
        assertNotNull(((ImageView) image.findViewById(R.id.html_box)).getDrawable());

        // the device binds the sample player's service on request
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, SamplePlaybackService.class),
                Robolectric.setupService(SamplePlaybackService.class).onBind(new Intent()));
        open("audio", null, "https://example.com/podcast.mp3");
        Intent load = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips other started services until the set-playlist request, whose action is the pair's
        // second value.
        while (load != null && !SamplePlaybackManager.SamplePlaybackRequests.ACTION_SET_PLAYLIST_SAMPLE.second.equals(load.getAction())) {
            load = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The request carries the message's link as the Playable in extra data.
        assertEquals("https://example.com/podcast.mp3", ((Playable) load.getParcelableExtra("data")).getURL());

        View text = open("text", null, null);
        // A text message with neither body nor link still shows its title and subtitle.
        assertEquals("Title of text", ((TextView) text.findViewById(R.id.message_title)).getText().toString());
        assertEquals("Subtitle of text", ((TextView) text.findViewById(R.id.message_body)).getText().toString());
    }

    /** Shows the message's fragment as the app does and returns its views. */
    private View open(String linkType, String body, String linkUri) {
        // Title and subtitle carry the link type, so video gives Subtitle of video, which the
        // asserts check.
        Message message = new Message();
        message.setId(30);
        message.setTitle("Title of " + linkType);
        message.setSubtitle("Subtitle of " + linkType);
        message.setBody(body);
        message.setLinkType(linkType);
        message.setLinkUri(linkUri);
        // The message is converted to a RichPushMessage and handed to the manager, which picks the
        // fragment for its link type.
        Fragment fragment = CMSDKManager.getInstance().getRichPushMessageFragment(app, RichPushMessage.getFromInboxMessage(message));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when requireView,
        // which throws otherwise, is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }
}
