/*
 * Exercises the bell pages under Robolectric. Host mounts the button page into a container and
 * swaps in the form page when it gets a FORM_VIEW callback. The first two tests set the
 * application's mGhantiModel before building Host, then drive the page with taps. They check
 * MidGen's server through count, which posts one ring of its own on each call and reads a counter
 * from the reply. The third test instead clears the model and waits for NewHomeActivity's feed to
 * fill it.
 */
package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.GhantiBajao.Utils.GhantiBajaoCallBack;
import com.gardania.starnews.hin.GhantiBajao.Utils.ViewState;
import com.gardania.starnews.hin.GhantiBajao.fragment.GhantiBajaoFormFragment;
import com.gardania.starnews.hin.GhantiBajao.fragment.GhantiButtonClickFragment;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.model.homemodels.GhantibajaoModel;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The bell (GhantiBajao): its topic shown, a ring and the form posted to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class BellTest {

    /** Hosts the bell's pages as the video page does (GhantiBajaoCallBack); that page waits on its layout. */
    public static class Host extends AppCompatActivity implements GhantiBajaoCallBack {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the AppCompat delegate and every view inflated
            // afterwards use an AppCompat theme, which AppCompat widgets require.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // Both pages are placed by this id, so the container must carry it before show runs.
            container.setId(R.id.ghantibajao_container);
            setContentView(container);
            show(GhantiButtonClickFragment.newInstance());
        }

        private void show(Fragment page) {
            // commitNow applies the replace synchronously, so the page's views exist as soon as
            // show returns and the test can look them up straight away.
            getSupportFragmentManager().beginTransaction().replace(R.id.ghantibajao_container, page).commitNow();
        }

        @Override
        public void showGhantiView(ViewState viewState) {
            // Only FORM_VIEW changes the page; any other state leaves the current page in place.
            if (viewState == ViewState.FORM_VIEW) show(GhantiBajaoFormFragment.newInstance());
        }
    }

    /** The stand-in's count of rings or forms for the topic, as its reply to one more ring (the test's own) gives it. */
    private static int count(MidGen midGen, String what) {
        try {
            // Each call is itself a ring for topic 1006, so the reply's counters include every
            // ring this test has sent.
            HttpURLConnection post = (HttpURLConnection) new URL(midGen.server.url() + "/dev/ghanti-bajao").openConnection();
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                out.write("{\"topicId\":\"1006\",\"type\":1}".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = post.getInputStream()) {
                // Reads the field named by what from the JSON reply; if the field is missing,
                // getAsInt throws and the method returns -1.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get(what).getAsInt();
            }
        } catch (Exception e) {
            // Any failure, from connecting to parsing, gives -1, which matches no count the tests
            // expect.
            return -1;
        }
    }

    @Test
    public void theLiveTopicsBellIsRungAndItsFormSent() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // The home feed's bell topic (HomeModel.ghantibajao_new): the newest live event.
            GhantibajaoModel bell = new GhantibajaoModel();
            bell.topic_id = "1006";
            bell.topic = "Live: the final day of the series";
            // Set before Host is built, so the button page finds the topic when it first shows.
            midGen.app.mGhantiModel = bell;
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            View root = host.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, "Live: the final day of the series"));
            Touch.tap(root.findViewById(R.id.imgview_ghantibajao_clickIcon));
            int[] ownRings = {0};
            // ownRings counts this test's own calls: each check raises it first, then expects the
            // app's single ring on top. On the first check ownRings becomes 1, so rings must be 2;
            // if the app's ring has not arrived, the next check expects 3 with ownRings at 2.
            MidGen.waitFor(() -> count(midGen, "rings") == ++ownRings[0] + 1);

            // Called directly, as the video page would call it, to put the form in place of the
            // button page.
            host.showGhantiView(ViewState.FORM_VIEW);
            MidGen.waitFor(() -> root.findViewById(R.id.btn_formSubmit_gb).isLaidOut()); // drawn, as a reader sees it
            ((EditText) root.findViewById(R.id.et_nameGB)).setText("Asha");
            ((EditText) root.findViewById(R.id.et_EmailGB)).setText("asha@example.com");
            ((EditText) root.findViewById(R.id.et_PhoneGB)).setText("9876543210");
            ((EditText) root.findViewById(R.id.et_textmsgGB)).setText("What a finish!");
            Touch.tap(root.findViewById(R.id.btn_formSubmit_gb));
            // count posts rings, not forms, so the form counter here reflects the app's submission
            // alone.
            MidGen.waitFor(() -> count(midGen, "forms") == 1);
        }
    }

    @Test
    public void theBellTappedWithNoLiveTopicSendsNoRing() throws Exception {
        try (MidGen midGen = new MidGen()) {
            midGen.app.mGhantiModel = null; // the home feed has no live event
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            View root = host.getWindow().getDecorView();
            // The tap waits until the icon is laid out, so it lands on a measured view.
            MidGen.waitFor(() -> root.findViewById(R.id.imgview_ghantibajao_clickIcon).isLaidOut());
            Touch.tap(root.findViewById(R.id.imgview_ghantibajao_clickIcon));
            // Checked at once, without waiting: a count of 1 means only count's own post has
            // reached the server.
            assertEquals(1, count(midGen, "rings")); // the test's own ring only
        }
    }

    @Test
    public void theNewHomesFeedGivesTheBellItsTopic() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // Cleared first, so the wait below passes only after NewHomeActivity's feed has stored
            // a model.
            midGen.app.mGhantiModel = null;
            Robolectric.buildActivity(NewHomeActivity.class).setup();
            MidGen.waitFor(() -> midGen.app.mGhantiModel != null);
            assertEquals("1006", midGen.app.mGhantiModel.topic_id); // the newest live event
        }
    }
}
