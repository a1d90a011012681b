/*
 * Checks TimeAgo's wording for a date ten seconds before its own dateTimeNow. A plain instance
 * gives "10  sec ago", with its double space. The instance returned by locale with the application
 * context gives "now" for the same date.
 */
package com.gardania.starnews.hin.utils;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class TimeAgoTest {
    @Test
    public void wordingFollowsTheContext() {
        TimeAgo timeAgo = new TimeAgo();
        Date tenSecondsAgo = new Date(timeAgo.dateTimeNow.getTime() - 10_000);
        assertEquals("10  sec ago", timeAgo.getTimeAgo(tenSecondsAgo));
        assertEquals("now", timeAgo.locale(RuntimeEnvironment.getApplication()).getTimeAgo(tenSecondsAgo));
    }
}
