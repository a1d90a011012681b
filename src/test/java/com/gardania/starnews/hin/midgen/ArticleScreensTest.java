package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityReco;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.Login;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.prefs.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The article screens: an article, its related stories, bookmarking and font size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class ArticleScreensTest {

    private static final String METRO = "New metro line opens to the public";

    /** A view of the story screens' overflow menu (BaseActivity's). */
    static View overflow(BaseActivity screen, String name) throws Exception {
        java.lang.reflect.Field field = BaseActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(screen);
    }

    /** The article page of story 1002, opened as a feed row's tap (BaseActivity.onClickNews) opens it. */
    static NewsArticleActivityDetail metroArticle(MidGen midGen) {
        return article(midGen, "1002");
    }

    private static NewsArticleActivityDetail article(MidGen midGen, String id) {
        // The tap leaves the story's URL for the detail pager.
        FeaturedNews news = new FeaturedNews();
        news.setId(id);
        midGen.app.urlListForDetail.add(midGen.app.selectedChannelConfig.getFullpostsurl().replace("newsId", id));
        return Robolectric.buildActivity(NewsArticleActivityDetail.class,
                new Intent(midGen.app, NewsArticleActivityDetail.class).putExtra("featured_news", news).putExtra("newsId", id)).setup().get();
    }

    private static String text(View root) {
        return shadowOf((WebView) root.findViewById(R.id.newsDetailWebview_First)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chosen size's icon as drawn
    public void anArticleWithItsRelatedStoriesIsBookmarkedAfterSignInAndItsFontSizeChanges() throws Exception {
        try (MidGen midGen = new MidGen()) {
            NewsArticleActivityDetail screen = metroArticle(midGen);
            View root = screen.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, METRO) && MidGen.shows(root, "Monsoon reaches the capital early")
                    && MidGen.shows(root, "Budget explained: what changes for you"));
            assertTrue(text(root).contains("The new line adds twelve stations"));
            // its picture, loaded from the server
            MidGen.waitFor(() -> ((ImageView) root.findViewById(R.id.recentIMageView)).getDrawable() instanceof BitmapDrawable);

            // The bar's option icon shows the story's menu; its font size row, the font sheet.
            Touch.tap(root.findViewById(R.id.option_menu));
            Touch.tap(overflow(screen, "fontSizeView"));
            ImageView largest = ShadowDialog.getLatestDialog().findViewById(R.id.fontSizeThreeImageView);
            int unchosen = Touch.drawnCentre(largest);
            Touch.tap(largest);
            MidGen.waitFor(() -> text(root).contains("font-size: 21px"));
            assertNotEquals(unchosen, Touch.drawnCentre(largest));
            assertEquals(2, PreferencesManager.getInstance().fontSizeName);

            // A reader who is not signed in bookmarks through the sign-in screen.
            Touch.tap(root.findViewById(R.id.option_menu));
            Touch.tap(overflow(screen, "bookmarkView"));
            assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theFontSheetMarksTheLargestSizeAReaderChoseBefore() throws Exception {
        try (MidGen midGen = new MidGen()) {
            PreferencesManager.getInstance().fontSizeName = 2;
            PreferencesManager.getInstance().savePrefs(midGen.app);
            NewsArticleActivityDetail screen = metroArticle(midGen);
            View root = screen.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, METRO));
            Touch.tap(root.findViewById(R.id.option_menu));
            Touch.tap(overflow(screen, "fontSizeView"));
            ImageView largest = ShadowDialog.getLatestDialog().findViewById(R.id.fontSizeThreeImageView);
            assertEquals(R.drawable.font_size_three_sekected, shadowOf(largest.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void eachPageListsItsOwnStorysRelatedStoriesWhichATouchOpens() throws Exception {
        try (MidGen midGen = new MidGen()) {
            NewsArticleActivityDetail screen = metroArticle(midGen);
            ViewPager pager = screen.findViewById(R.id.viewPager);
            MidGen.waitFor(() -> pager.getAdapter().getCount() == 3);
            pager.setCurrentItem(1, false);
            // The second page is the monsoon story: its related stories are the metro and the budget, not itself.
            MidGen.waitFor(() -> related(screen, "Monsoon reaches the capital early") != null
                    && MidGen.shows(related(screen, "Monsoon reaches the capital early"), METRO));
            assertFalse(MidGen.shows(related(screen, "Monsoon reaches the capital early"), "Monsoon reaches the capital early"));
            // A touch on one opens it, paged with the stories recommended after it.
            View item = MidGen.find(related(screen, "Monsoon reaches the capital early"), METRO);
            item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true); // scrolled to, as a reader does
            Touch.tap(item);
            View opened = MidGen.open(shadowOf(screen).getNextStartedActivity());
            MidGen.waitFor(() -> MidGen.shows(opened, METRO) && ((ViewPager) opened.findViewById(R.id.viewPager)).getAdapter().getCount() == 3);
        }
    }

    /** The related list of the pager's page showing the story titled title, once it is there. */
    private static View related(NewsArticleActivityDetail screen, String title) {
        for (androidx.fragment.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            View view = page.getView();
            if (view != null && MidGen.shows(view.findViewById(R.id.newsTitleTextview), title)) {
                return view.findViewById(R.id.recosense_related_article_RecyclerView);
            }
        }
        return null;
    }

    @Test
    public void aRecommendedStoryIsPagedWithTheStoriesRecommendedAfterIt() throws Exception {
        try (MidGen midGen = new MidGen()) {
            NewsArticleActivityReco screen = Robolectric.buildActivity(NewsArticleActivityReco.class,
                    new Intent(midGen.app, NewsArticleActivityReco.class).putExtra("newsId", "1002")).setup().get();
            View root = screen.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, METRO) && MidGen.shows(root, "Monsoon reaches the capital early"));
            // The section's other stories are paged after it, as recommended stories.
            assertEquals(3, ((ViewPager) root.findViewById(R.id.viewPager)).getAdapter().getCount());
        }
    }

    @Test
    public void anArticleThatIsNoPostShowsNoManchButton() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // The page shows its Manch button only where the channel has Manch (is_manch_enabled, as Hindi has)
            // and the story is a post; the metro story is not.
            View root = metroArticle(midGen).getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.shows(root, METRO) && MidGen.shows(root, "Monsoon reaches the capital early"));
            assertFalse(MidGen.shows(root, midGen.app.getString(R.string.discuss_on_manch)));
        }
    }

    @Test
    public void aPostsManchButtonOpensTheForumWithTheStorysLink() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // The sports story is a post of the Hindi channel, which has Manch.
            NewsArticleActivityDetail screen = article(midGen, "1005");
            View root = screen.getWindow().getDecorView();
            MidGen.waitFor(() -> MidGen.find(root, midGen.app.getString(R.string.discuss_on_manch)) != null);
            View button = MidGen.find(root, midGen.app.getString(R.string.discuss_on_manch));
            button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true); // scrolled to, as a reader does
            Touch.tap(button);
            Intent forum = shadowOf(screen).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), forum.getComponent().getClassName());
            assertEquals(midGen.server.url() + "/manch/", forum.getStringExtra("extra_url"));
            assertEquals(midGen.server.url() + "/sports/1005", forum.getStringExtra("articleUrl"));
        }
    }
}
