/*
 * Checks that the forum's topic list, fetched through Volley from the test server MidGen starts,
 * gives the channel's stories with the newest first. The listener gathers post ids into one list,
 * or a "failed:" entry on either error path. waitFor runs the main looper until that list is
 * non-empty, and the first three entries are then compared; fewer than three would make subList
 * throw.
 */
package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpManch.Interfaces.FeedsApiListner;
import com.gardania.starnews.hin.AbpManch.Model.Post;
import com.gardania.starnews.hin.AbpManch.NetworkLogic.VolleySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The forum's (AbpManch) feed calls against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class ManchFeedsTest {

    @Test
    public void theForumsTopicsAreTheChannelsStoriesNewestFirst() throws Exception {
        try (MidGen midGen = new MidGen()) {
            List<String> ids = new ArrayList<>();
            // Each callback appends to ids, so a failure also ends the wait and shows up as a
            // readable mismatch in the assertion instead of a bare timeout.
            VolleySingleton.getInstance(midGen.app).getTopicList(false, 0, null, new FeedsApiListner() {
                public void onApiSuccess(ArrayList<Post> posts) { for (Post p : posts) ids.add(p.getId()); }
                public void onApiFailure(Exception e) { ids.add("failed: " + e); }
                public void onNetworkError(VolleyError error) { ids.add("failed: " + error); }
            }, null);
            MidGen.waitFor(() -> !ids.isEmpty());
            // The topics are the channel's stories, newest first.
            assertEquals(List.of("5001", "1005", "1006"), ids.subList(0, 3));
        }
    }
}
