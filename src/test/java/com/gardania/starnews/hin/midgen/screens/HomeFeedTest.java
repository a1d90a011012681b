/*
 * Tests the Hindi home and the Bengali home, both opened from the Intent chooseChannel returns, by
 * polling with StandIn.waitFor until the feed and any pop-up show. The tests read the adapter's
 * view types, tap rows and check the Intents the home records. Some tests bind an adapter directly
 * to hand-built models on a ChannelSelectionList host, binding one view holder twice to check how
 * a recycled row follows its new model. LorneNia's static pop-up flags are set by the tests that
 * want a pop-up and cleared after every test. The class-wide h2000dp qualifier gives a tall
 * window, so more rows lay out at once.
 */
package com.gardania.starnews.hin.midgen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.events.EventManager;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail;
import com.gardania.starnews.hin.AbpNewDesign.Activities.VideoDetailActivity;
import com.gardania.starnews.hin.AbpNewDesign.newhome.adapter.NewHomeAdapter;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.CategoryNews;
import com.gardania.starnews.hin.activities.ChannelSelectionList;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.activities.LiveBlogActivity;
import com.gardania.starnews.hin.activities.MySectionListActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.adapter.HomeAdapter;
import com.gardania.starnews.hin.model.ElectionEngage;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.oldgen.StandIn;
import com.lornenia.buildingV1.LorneNia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** The channel's home feed of row kinds in both home screens, with the rating or push on/off pop-up the engagement SDK asks for; the home's header, drawers and rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class, qualifiers = "h2000dp")
public class HomeFeedTest extends MidScreens {

    /**
     * The flags are static, so without this reset a pop-up asked for by one test would show in
     * every later test in the same process.
     */
    @After
    public void noPopUps() {
        LorneNia.isRatingPopUpForApp = false;
        LorneNia.isNotificationPopUpForApp = false;
    }

    /** The Hindi home's rows, in the screen the channel list opens (or the other home screen), and the pop-up it shows. */
    private static Set<Integer> feed(Class<? extends BaseActivity> screen, String popUp) throws Exception {
        // Keeps the package but swaps in the given screen class, so the same channel extras reach
        // either home screen.
        Intent intent = chooseChannel("हिन्दी");
        intent.setComponent(new ComponentName(intent.getComponent().getPackageName(), screen.getName()));
        BaseActivity home = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView rows = home.findViewById(R.id.homeRecyclerView);
        // Waits for more than 20 rows and for the latest dialog to show the pop-up's text, so the
        // types read below come from the full feed. The types are collected into a sorted set of
        // the distinct row kinds.
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 20
                && StandIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), popUp));
        Set<Integer> types = new TreeSet<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) types.add(rows.getAdapter().getItemViewType(i));
        return types;
    }

    @Test
    public void homeShowsTheFeedAndTheRatingPopUpWhoseAnswerReachesTheServer() throws Exception {
        // The flag must be set before the home is built, since the pop-up is expected once the
        // feed has loaded.
        LorneNia.isRatingPopUpForApp = true;
        // ad rows (no fill), breaking news, featured stories, the gallery, video and blog strips, more news
        assertEquals(Set.of(25, 2, 3, 4, 7, 8, 11, 13, 16), feed(Home.class, "Enjoying the news?"));
        // "Later": its event goes out through the push SDK, which the app started and which has its session from the
        // stand-in
        StandIn.waitFor(() -> SignupManager.getInstance().hasActiveSession());
        // The push SDK needs an active session before its events can go out, which the wait just
        // above ensures.
        Touch.tap(StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Later"));
        // Flushing sends the queued answer now rather than on the SDK's own schedule, and the test
        // then waits until the server has counted that event.
        EventManager.getInstance().flushEvents(false);
        StandIn.waitFor(() -> standIn.server.count("event:AppRatingAskMeLater") > 0);
    }

    /** A frame of the drawer's slide, which its drawing drives (the host draws none). */
    private static boolean settled(DrawerLayout drawer) {
        // Each call steps the slide's animation once. It always returns true so it can lead an &&
        // condition and advance the drawer on every poll.
        drawer.computeScroll();
        return true;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ticked box's pixels as drawn
    public void homesHeaderOpensTheMenuAndTheSectionsBesideTheFeed() throws Exception {
        Home home = Robolectric.buildActivity(Home.class, chooseChannel("हिन्दी")).setup().get();
        View root = home.getWindow().getDecorView();
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        StandIn.waitFor(() -> StandIn.shows(root, "New metro line opens to the public"));
        // Edit belongs to the sections drawer, so it must not show before that drawer opens.
        assertFalse(StandIn.shows(root, "Edit"));
        Touch.tap(home.findViewById(R.id.leftMenu));
        StandIn.waitFor(() -> settled(drawer) && drawer.isDrawerOpen(GravityCompat.START) && StandIn.shows(drawer, "Settings"));
        // isDrawerVisible is false only once the drawer has fully slid out, a stronger check than
        // isDrawerOpen being false.
        drawer.closeDrawers();
        StandIn.waitFor(() -> settled(drawer) && !drawer.isDrawerVisible(GravityCompat.START));
        Touch.tap(home.findViewById(R.id.categoryImageView));
        StandIn.waitFor(() -> settled(drawer) && drawer.isDrawerOpen(GravityCompat.END) && StandIn.shows(drawer, "SPORTS"));
        Touch.tap(home.findViewById(R.id.editButton));
        assertTrue(StandIn.shows(drawer, "Cancel") && StandIn.shows(drawer, "Done"));
        // In Edit mode a section's tick box picks it, which lights Done.
        StandIn.waitFor(() -> drawer.findViewById(R.id.categorySelectionImageView).isShown());
        TextView done = home.findViewById(R.id.doneButton);
        // The Done colour is recorded before the pick, so the change after the tap can be shown.
        int before = done.getCurrentTextColor();
        Touch.tap(drawer.findViewById(R.id.categorySelectionImageView));
        assertNotEquals(before, done.getCurrentTextColor());
        // The ticked box, as drawn, shows apart from its row's background.
        ImageView box = drawer.findViewById(R.id.categorySelectionImageView);
        // The box's parent background is a plain ColorDrawable, and its colour must differ from
        // what Touch.drawnCentre reports for the box.
        assertNotEquals(((ColorDrawable) ((View) box.getParent()).getBackground()).getColor(), Touch.drawnCentre(box));
        // Done keeps the pick and leaves Edit mode; the feed is built again.
        Touch.tap(done);
        // Waiting for Edit to return shows that Edit mode was left. Waiting for the first story
        // shows that the rebuilt feed has loaded.
        StandIn.waitFor(() -> StandIn.shows(drawer, "Edit") && StandIn.shows(root, "New metro line opens to the public"));
    }

    @Test
    public void homesFeaturedPagerOpensItsStoryAndItsVideoRowItsVideoPage() throws Exception {
        Home home = Robolectric.buildActivity(Home.class, chooseChannel("हिन्दी")).setup().get();
        View root = home.getWindow().getDecorView();
        // Waits for the pager's image to have a height, so the tap below lands on a laid-out view.
        StandIn.waitFor(() -> home.findViewById(R.id.mpager) != null && home.findViewById(R.id.image) != null
                && home.findViewById(R.id.image).getHeight() > 0);
        // the story's picture, loaded from the server, and its age ("… ago")
        View pager = home.findViewById(R.id.mpager);
        StandIn.waitFor(() -> ((ImageView) pager.findViewById(R.id.image)).getDrawable() != null);
        String age = ((TextView) pager.findViewById(R.id.timeText)).getText().toString();
        // For example "5 minutes ago" passes: one or more digits, a space, then a word.
        assertTrue(age, age.matches("\\d+ \\S.*")); // a count and its word
        Touch.tap(pager.findViewById(R.id.image));
        assertEquals(NewsArticleActivityDetail.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        RecyclerView rows = home.findViewById(R.id.homeRecyclerView);
        // Each poll scrolls down 300 pixels while the video strip is missing, hidden or empty. The
        // strip is looked up again every time because its view exists only once its row is bound.
        StandIn.waitFor(() -> { // scrolled down to the videos
            RecyclerView videos = home.findViewById(R.id.filmyRecyclerView);
            if (videos == null || !videos.isShown() || videos.getChildCount() == 0) rows.scrollBy(0, 300);
            return videos != null && videos.isShown() && videos.getChildCount() > 0;
        });
        RecyclerView videos = home.findViewById(R.id.filmyRecyclerView);
        assertTrue(StandIn.shows(videos.getChildAt(0), "Video: evening traffic from above"));
        StandIn.waitFor(() -> ((ImageView) videos.getChildAt(0).findViewById(R.id.engageNewsImage)).getDrawable() != null);
        Touch.tap(videos.getChildAt(0).findViewById(R.id.engageNewsImage));
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        View page = Robolectric.buildActivity(VideoDetailActivity.class, video).setup().get().getWindow().getDecorView();
        // The description must show as text, not as the raw JSON of the post it came from.
        StandIn.waitFor(() -> StandIn.shows(page, "Ten minutes over the ring road.")); // its description, not its post's JSON
        Touch.tap(page.findViewById(R.id.option_menu)); // "More", in the window below the player
        assertTrue(StandIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bookmarks"));
    }

    @Test
    public void homesLatestNewsPagerSwipesOnAfterItsRowScrollsOffAndBack() throws Exception {
        Home home = Robolectric.buildActivity(Home.class, chooseChannel("हिन्दी")).setup().get();
        RecyclerView rows = home.findViewById(R.id.homeRecyclerView);
        StandIn.waitFor(() -> home.findViewById(R.id.mpager) != null && home.findViewById(R.id.mpager).getHeight() > 0);
        ViewPager pager = home.findViewById(R.id.mpager);
        // scrolled just past its row and back: the row leaves the window and comes back without a new binding
        int by = rows.findContainingItemView(pager).getBottom() + 1;
        // The scroll is the pager row's bottom plus one pixel; for example, a bottom of 600
        // scrolls 601, which puts the whole row above the top and detaches it.
        rows.scrollBy(0, by);
        assertFalse(pager.isAttachedToWindow());
        rows.scrollBy(0, -by);
        // The page is recorded after scrolling back; a later change shows the pager still swipes
        // once its row returns.
        int page = pager.getCurrentItem();
        StandIn.waitFor(() -> pager.isAttachedToWindow() && pager.getCurrentItem() != page);
    }

    @Test
    public void homesLiveBlogOpensAsALiveBlog() throws Exception {
        Home home = Robolectric.buildActivity(Home.class, chooseChannel("हिन्दी")).setup().get();
        View root = home.getWindow().getDecorView();
        RecyclerView rows = home.findViewById(R.id.homeRecyclerView);
        StandIn.waitFor(() -> { // scrolled down to the blogs
            // Scrolls 300 pixels per poll until the blog's title is on screen.
            if (!StandIn.shows(root, "Live: the final day of the series")) rows.scrollBy(0, 300);
            return StandIn.shows(root, "Live: the final day of the series");
        });
        Touch.tap(StandIn.find(root, "Live: the final day of the series"));
        Intent blog = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveBlogActivity.class.getName(), blog.getComponent().getClassName());
        // The address carries the blog id in its "lb" parameter, and it is checked as the Intent's
        // own failure message.
        assertTrue(blog.getStringExtra("blogUrl"), blog.getStringExtra("blogUrl").endsWith("lb=liveblog_lb-1006"));
    }

    /** The texts shown under view. */
    private static Set<String> texts(View view) {
        Set<String> texts = new TreeSet<>();
        // Only shown text views count; the sorted set drops duplicates, so texts repeated across
        // views appear once.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The texts the rows of each kind show, the list scrolled a row at a time to the end, as a reader scrolls it. */
    private static Map<Integer, Set<String>> shownByKind(RecyclerView rows) {
        // Each position is scrolled to the top and the main looper is run for 100 ms, so the row
        // is bound and its delayed work has run. Its texts are then merged under its view type,
        // which gathers the texts of every row of one kind into one set.
        Map<Integer, Set<String>> shown = new TreeMap<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown.computeIfAbsent(rows.getAdapter().getItemViewType(i), k -> new TreeSet<>())
                    .addAll(texts(rows.findViewHolderForAdapterPosition(i).itemView));
        }
        return shown;
    }

    @Test
    public void bengaliHomeShowsTheFeedAndThePushPopUp() throws Exception {
        LorneNia.isNotificationPopUpForApp = true;
        // Unlike the Hindi home, the set has no kind 25.
        assertEquals(Set.of(2, 3, 4, 7, 8, 11, 13, 16), feed(BengaliHomeActivity.class, "Stay informed"));
    }

    @Test
    public void bengaliChannelOpensItsHomeWhoseBlocksShowTheirStories() throws Exception {
        Intent intent = chooseChannel("বাংলা");
        // Choosing the Bengali channel routes to the Bengali home rather than to Home.
        assertEquals(BengaliHomeActivity.class.getName(), intent.getComponent().getClassName());
        BaseActivity home = Robolectric.buildActivity(BengaliHomeActivity.class, intent).setup().get();
        View root = home.getWindow().getDecorView();
        RecyclerView rows = home.findViewById(R.id.homeRecyclerView);
        // the ad row (no fill), breaking news, the headlines strip, sanges suman, a special category, trending
        StandIn.waitFor(() -> StandIn.shows(root, "বইমেলা শুরু হল") && StandIn.shows(root, "বিশেষ"));
        // The row kinds are read only after both awaited stories show, so the blocks that fill in
        // later are counted.
        Set<Integer> types = new TreeSet<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) types.add(rows.getAdapter().getItemViewType(i));
        // each block its order names that the channel's stories fill: live TV, videos, special categories, sections
        // (header, stories, ad, footer), photos, blogs
        assertEquals(Set.of(25, 17, 19, 20, 18, 24, 2, 8, 12, 14, 16, 15, 7, 11), types);
        assertTrue(StandIn.shows(root, "কলকাতায় নতুন সেতু খুলল | বইমেলা শুরু হল") && StandIn.shows(root, "ফটাফট শিরোনাম"));
        // The search stops at the first row of kind 20; the holder lookup assumes that row is laid
        // out.
        int sangesSuman = 0;
        while (rows.getAdapter().getItemViewType(sangesSuman) != 20) sangesSuman++;
        Touch.tap(rows.findViewHolderForAdapterPosition(sangesSuman).itemView.findViewById(R.id.engageNewsImage));
        Intent story = shadowOf(home).getNextStartedActivity();
        assertEquals("7101", story.getStringExtra("newsId"));
        // its View more, the section's stories
        Touch.tap(rows.findViewHolderForAdapterPosition(sangesSuman).itemView.findViewById(R.id.sangesumanViewMoreABPTextView));
        // The View more tap records an Intent, which is built into CategoryNews to show the
        // section's stories.
        View kolkata = Robolectric.buildActivity(CategoryNews.class, shadowOf(home).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        StandIn.waitFor(() -> StandIn.shows(kolkata, "বইমেলা শুরু হল"));
        // The headlines tab, then its pager's story
        int headlines = 0;
        while (rows.getAdapter().getItemViewType(headlines) != 19) headlines++;
        // The block is the first row of kind 19, found by the search just above.
        View block = rows.findViewHolderForAdapterPosition(headlines).itemView;
        Touch.tap(block.findViewById(R.id.flFirst));
        // The pager's image appears only after the tab tap, so the test waits for it to be laid
        // out before tapping it.
        StandIn.waitFor(() -> block.findViewById(R.id.image) != null && block.findViewById(R.id.image).getHeight() > 0);
        Touch.tap(block.findViewById(R.id.image));
        assertEquals(NewsArticleActivityDetail.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Kind 18 must show tab names, stories and labels; kind 14 section names; and kind 12 the
        // section stories.
        Map<Integer, Set<String>> shown = shownByKind(rows);
        assertTrue(shown.get(8).contains("ভিডিও: গঙ্গার ঘাটে সন্ধ্যা") && shown.get(7).contains("ছবিতে বইমেলা")
                && shown.get(11).contains("লাইভ: পুরসভা ভোটের ফল"));
        assertTrue(shown.get(18).containsAll(Set.of("রাজ্য ও দেশ", "জেলায় নতুন হাসপাতাল", "বিশ্ব", "লন্ডনে বড়দিনের বাজার", "দেখুন", "সরাসরি")));
        assertTrue(shown.get(14).containsAll(Set.of("কলকাতা", "রাজ্য", "দেশ", "বিদেশ")));
        assertTrue(shown.get(12).containsAll(Set.of("কলকাতায় নতুন সেতু খুলল", "জেলায় নতুন হাসপাতাল", "দিল্লিতে শীতের দাপট", "লন্ডনে বড়দিনের বাজার")));
        // a section's story opens as that story
        int section = -1;
        // The position starts at -1, so the first pass scrolls to 0. The loop stops at the first
        // row of kind 12 whose texts include the Delhi story, and that story must open with id
        // 7104.
        do {
            ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(++section, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (rows.getAdapter().getItemViewType(section) != 12
                || !texts(rows.findViewHolderForAdapterPosition(section).itemView).contains("দিল্লিতে শীতের দাপট"));
        Touch.tap(rows.findViewHolderForAdapterPosition(section).itemView);
        assertEquals("7104", shadowOf(home).getNextStartedActivity().getStringExtra("newsId"));
    }

    @Test
    public void bengaliSpecialCategorysViewMoreListsTheChosenTabsStories() throws Exception {
        BaseActivity home = Robolectric.buildActivity(BengaliHomeActivity.class, chooseChannel("বাংলা")).setup().get();
        RecyclerView rows = home.findViewById(R.id.homeRecyclerView);
        StandIn.waitFor(() -> StandIn.shows(home.getWindow().getDecorView(), "রাজ্য ও দেশ"));
        int category = 0;
        // Finds the first row of kind 18 that shows this category's title, skipping others of the
        // same kind.
        while (rows.getAdapter().getItemViewType(category) != 18
                || !texts(rows.findViewHolderForAdapterPosition(category).itemView).contains("রাজ্য ও দেশ")) category++;
        Touch.tap(rows.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.tvSecondTab));
        Touch.tap(rows.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.specialCategoryViewMoreABPTextView));
        // the second tab's section's stories, under the category's tabs
        View list = Robolectric.buildActivity(MySectionListActivity.class, next(home)).setup().get().getWindow().getDecorView();
        // The list's Intent is taken from the home, as the second tab's View more recorded it.
        StandIn.waitFor(() -> StandIn.shows(list, "দিল্লিতে শীতের দাপট"));
        assertTrue(texts(list).containsAll(Set.of("রাজ্য ও দেশ", "রাজ্য", "দেশ")));
        // Tapping the "রাজ্য" tab must switch the list to that section's story.
        StandIn.clickText(list, "রাজ্য");
        StandIn.waitFor(() -> StandIn.shows(list, "জেলায় নতুন হাসপাতাল"));
    }

    /** A web page shown in an iframe row (its address on the stand-in, which the host's web view does not fetch). */
    private static FeaturedNews iframe(String page) {
        FeaturedNews iframe = new FeaturedNews();
        // Each page sits on its own path under the same address, so the two rows differ only in
        // their page.
        iframe.setWebviewUrl("https://127.0.0.1/" + page);
        return iframe;
    }

    @Test
    public void newHomesIframeRowRecycledForAnotherIframeLoadsThatPage() throws Exception {
        BaseActivity host = Robolectric.buildActivity(ChannelSelectionList.class).setup().get();
        List<NewHomeUiModel> rows = new ArrayList<>();
        for (String page : new String[] {"tally", "map"}) {
            NewHomeUiModel row = new NewHomeUiModel();
            // Both rows are of card type 10022, so one view holder can serve either of them.
            row.setCardType(10022);
            row.setFeaturedNews(iframe(page));
            rows.add(row);
        }
        // The adapter gets a copy of the list, so it does not share the test's list.
        NewHomeAdapter feed = new NewHomeAdapter(null, host, new ArrayList<>(rows));
        RecyclerView.ViewHolder row = feed.createViewHolder(new FrameLayout(host), 10022);
        feed.bindViewHolder(row, 0);
        // Binding the one holder to the second row stands in for recycling, and the last URL
        // loaded must be the second page's.
        feed.bindViewHolder(row, 1); // the row scrolled off and came back for the other iframe
        WebView page = row.itemView.findViewById(R.id.iFrameWebView);
        assertEquals("https://127.0.0.1/map", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void homesElectionRowBoundToTheRefreshedFeedShowsItsItems() throws Exception {
        BaseActivity host = Robolectric.buildActivity(ChannelSelectionList.class).setup().get();
        ArrayList<HomeUIModel> rows = new ArrayList<>();
        for (String title : new String[] {"Counting begins", "Results declared"}) {
            ElectionEngage engage = new ElectionEngage();
            engage.setTitle(title);
            HomeUIModel row = new HomeUIModel();
            // Both rows are of news type 1 and each holds one election item with its own title.
            row.setNewsType(1);
            row.setElectionEngage(new ArrayList<>(List.of(engage)));
            rows.add(row);
        }
        HomeAdapter feed = new HomeAdapter(host, rows);
        RecyclerView.ViewHolder row = feed.createViewHolder(new FrameLayout(host), 1);
        feed.bindViewHolder(row, 0);
        // After the rebind, the inner list's first card must show the second row's title, not the
        // first's.
        feed.bindViewHolder(row, 1); // the same row, bound to the model of the refreshed feed
        RecyclerView cards = row.itemView.findViewById(R.id.electionRecyclerView);
        // getAdapter returns a wildcard-typed adapter, and this cast lets its holders be created
        // and bound directly.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = (RecyclerView.Adapter<RecyclerView.ViewHolder>) cards.getAdapter();
        RecyclerView.ViewHolder card = items.createViewHolder(cards, items.getItemViewType(0));
        items.bindViewHolder(card, 0);
        assertEquals("Results declared", ((TextView) card.itemView.findViewById(R.id.engageTitleTextview)).getText().toString());
    }

    /** A navigation of the web view to url, as WebView hands it to its client. */
    private static WebResourceRequest navigation(String url, boolean tapped) {
        // A tapped navigation has a gesture and is not a redirect; an untapped one is a redirect
        // without a gesture. Both are main-frame GET requests with no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return !tapped; }
            public boolean hasGesture() { return tapped; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void homesIframeWithoutLandingUrlFollowsItsOwnRedirectAndOpensATappedLink() throws Exception {
        BaseActivity host = Robolectric.buildActivity(ChannelSelectionList.class).setup().get();
        HomeUIModel model = new HomeUIModel();
        // News type 26 is the iframe row; no landing URL is set on the model.
        model.setNewsType(26);
        model.setIframe(iframe("tally"));
        HomeAdapter feed = new HomeAdapter(host, new ArrayList<>(List.of(model)));
        RecyclerView.ViewHolder row = feed.createViewHolder(new FrameLayout(host), 26);
        feed.bindViewHolder(row, 0);
        WebView page = row.itemView.findViewById(R.id.iFrameWebView);
        // Clearing the recorded Intents means the null check below sees only what this navigation
        // starts.
        shadowOf(host).clearNextStartedActivities();
        // the page moves itself on while it loads: the web view loads it, and no screen opens
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, navigation("https://127.0.0.1/tally/live", false)));
        // Returning false lets the web view load the redirect itself, and no screen is started for
        // it.
        assertNull(shadowOf(host).getNextStartedActivity());
        // a reader's tap on a link in it opens the link in the web screen
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, navigation("https://127.0.0.1/story", true)));
        // Returning true means the app handled the tapped link, by starting the web screen for it.
        assertEquals(WebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
