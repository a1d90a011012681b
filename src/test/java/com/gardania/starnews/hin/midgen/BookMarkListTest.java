/*
 * Checks that a story bookmarked and marked for offline reading on its article page appears in
 * BookMarkListActivity. It checks both the list the article page opens and the list the offline
 * menu entry opens. The test signs in, opens the metro article through ArticleScreensTest, taps
 * both overflow entries, and hands each list intent to listedAndOpened. The finally block removes
 * the bookmark and signs out.
 */
package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.activities.BookMarkListActivity;
import com.gardania.starnews.hin.singleton.AbpFirebaseStore;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A story bookmarked and kept offline on its page is listed by BookMarkListActivity, and a tapped row opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class BookMarkListTest {

    /**
     * The metro story's headline, shown on the article page and as a row in each list.
     */
    private static final String METRO = "New metro line opens to the public";

    /** Opens the list by intent and taps its first row: the story it opens. */
    private static String listedAndOpened(Intent intent) throws Exception {
        BookMarkListActivity list = Robolectric.buildActivity(BookMarkListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        // The list counts as ready once it shows both the header from the intent's headerName
        // extra and the headline.
        MidGen.waitFor(() -> MidGen.shows(root, intent.getStringExtra("headerName")) && MidGen.shows(root, METRO));
        Touch.tap(((RecyclerView) root.findViewById(R.id.categoryNewsRecyclerView)).getChildAt(0));
        // getNextStartedActivity returns and consumes the intent the row's tap started; if nothing
        // was started it returns null and the next line throws.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsArticleActivityDetail.class.getName(), open.getComponent().getClassName());
        return open.getStringExtra("newsId");
    }

    @Test
    public void aStoryBookmarkedAndKeptOfflineOnItsPageIsListedAndOpens() throws Exception {
        // Signing in comes before the article opens, so the bookmark taps run with a signed-in
        // user.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                GoogleSignInAccount.DEVICE_TOKEN_PREFIX + "reader@example.com", null));
        try (MidGen midGen = new MidGen()) {
            NewsArticleActivityDetail screen = ArticleScreensTest.metroArticle(midGen);
            MidGen.waitFor(() -> MidGen.shows(screen.getWindow().getDecorView(), METRO));
            Touch.tap(screen.findViewById(R.id.option_menu));
            // The overflow entries can be tapped only after option_menu has opened the menu.
            Touch.tap(ArticleScreensTest.overflow(screen, "bookmarkView"));
            Touch.tap(ArticleScreensTest.overflow(screen, "offlineMarkLayout"));

            screen.performBookMarkListActivity();
            // performBookMarkListActivity only starts the list, so its intent is taken from the
            // article page's started activities; 1002 is the metro story's id.
            assertEquals("1002", listedAndOpened(shadowOf(screen).getNextStartedActivity()));
            // As the menu opens the offline copies.
            assertEquals("1002", listedAndOpened(new Intent(midGen.app, BookMarkListActivity.class)
                    .putExtra("headerName", midGen.app.getString(R.string.read_offline_news)).putExtra("isOffline", true)));
        } finally {
            // Runs after MidGen has closed, even when an assertion fails, so neither the bookmark
            // nor the sign-in carries into later tests.
            AbpFirebaseStore.getInstance().removeBookMark("1002", null, null);
            FirebaseAuth.getInstance().signOut();
        }
    }
}
