/*
 * Checks tag suggestions end to end through the content resolver. A JSON tag list is committed to
 * the "ManchUserInfo" preferences and a suggestion query for "NEWS" is run. The names in the
 * returned cursor are read back, and a path without the suggestion segment is expected to yield no
 * cursor.
 */
package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TagSearchContentProviderTest {

    @Test
    public void suggestsTheSavedTagsThatContainTheQuery() {
        Context context = RuntimeEnvironment.getApplication();
        // The tag list as VolleySingleton.getTagList saves the server's answer.
        context.getSharedPreferences("ManchUserInfo", Context.MODE_PRIVATE).edit()
                .putString("availableTags", "[{\"tId\":\"1\",\"cat_slug\":\"Top News\",\"pId\":\"0\",\"tStatus\":\"1\"},"
                        + "{\"tId\":\"2\",\"cat_slug\":\"Sports\",\"pId\":\"0\",\"tStatus\":\"1\"},"
                        + "{\"tId\":\"3\",\"cat_slug\":\"newsroom\",\"pId\":\"1\",\"tStatus\":\"1\"}]")
                .commit();

        // "Top News" and "newsroom" both contain NEWS in another case, while "Sports" does not, so
        // matching ignores case. The "newsroom" tag has pId "1" and is still suggested, so the
        // parent id does not filter it out.
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.abpmunch.search/tags/search_suggest_query/NEWS"), null, null, null, null);
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndexOrThrow("suggest_text_1")));
        }
        // The expected order is the order the tags were saved in.
        assertEquals(List.of("Top News", "newsroom"), names);

        // A path that is not a suggestion query gives null rather than an empty cursor.
        assertNull(context.getContentResolver().query(
                Uri.parse("content://com.abpmunch.search/tags/other"), null, null, null, null));
    }
}
