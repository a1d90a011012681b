/*
 * Shows a video section as swipeable pages under a tab strip. The video list page is always
 * present; an originals page and a TV shows page are added only when their feed URLs are
 * non-empty. onCreate copies the launching intent's extras into fields, builds the pager (whose
 * per-tab bundles carry those fields into each fragment), styles the tabs and selects the starting
 * tab by name. tabMap (tab name to page index) and mTabName (analytics id per index) are filled
 * together in createViewPager, then read by the tab clicks, the page-change listener and the
 * start-tab lookup.
 */
package com.gardania.starnews.hin.AbpNewDesign.Activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.BaseFragment;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.VideoListing.AbpOriginalsFragment;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.VideoListing.TVShowFragment;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.VideoListing.VideoListingFragment;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.common.views.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its fragments' interaction listener, so it always knows the last fragment that reported
 * itself. It is also the tab listener, restyling the text tabs on selection, and the click
 * listener for the back button.
 */
public class VideoListingActivity extends BaseActivity implements Constants.AllLanguageNameKeys, BaseFragment.OnFragmentInteractionListener, TabLayout
        .OnTabSelectedListener, View.OnClickListener {

    /**
     * Header container looked up in findViewId; public so other code can reach it.
     */
    public LinearLayout flHeader;

    private final String TAG = "VideoListingActivity-->>";
    private Context context;
    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The fragment that most recently reported through any of the three listener callbacks. Tab
     * clicks forward to it and skip the call while it is still null.
     */
    private BaseFragment baseFragment;
    /** The ad slots of the listing's pages, by slot key: whether each has loaded, and its view. */
    public HashMap<String, Boolean> adViewLoadedMap;
    public HashMap<String, View> adViewMap;
    /**
     * Index of the page selected before the current one, starting at 0. onPageSelected reads it to
     * fill page_id before overwriting it.
     */
    int lastPosition = 0;
    /**
     * Analytics page ids, one per added tab, in the same order as the pager pages.
     */
    ArrayList<String> mTabName = new ArrayList<String>();
    /**
     * Tab display name to page index. It holds the Videos entry and, when their URLs are set, the
     * originals and TV shows entries, so it has one to three keys.
     */
    HashMap<String, Integer> tabMap;
    /**
     * Next free page index while createViewPager adds tabs. It is not advanced after the TV shows
     * tab, which is always last.
     */
    int pagePosition = 0;
    private ViewPagerAdapter viewPagerAdapter;

    private int position;
    /**
     * Each of these intent-backed fields keeps its declared default when the launching intent
     * lacks the matching extra.
     */
    private int comeFrom;
    private int comeFromCard;
    private boolean isTVShowsLIVETV;
    private String newsId;
    /**
     * Holds a tab name, a key of tabMap, rather than an index. It defaults to the Videos name, so
     * the first tab opens unless the intent names another.
     */
    private String activeTabPosition = Util.getNameVideos();
    private boolean isViewMoreVideos = false;
    private boolean isLiveTvSectionUrl = false;
    private boolean isComeFromLiveTvStrip;

    private boolean autoPlay = true;
    private String videoUrl;
    private String liveTvUrl;
    private String liveTvVideoSectionUrl;
    private String refferMedium;
    private String refferOrigin;
    private String campaignId;


    /**
     * viewPager is only assigned in findViewId, so a call made before onCreate has built the pager
     * does nothing.
     */
    public void setPagingEnabled(boolean isPagingEnabled) {
        if (viewPager != null) {
            viewPager.setPagingEnabled(isPagingEnabled);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar must be hidden and the layout set before findIntentData and findViewId
        // run.
        hideActionBar();
        setContentView(R.layout.video_listing_activity);
        implementBottomNavigactionView();

        // Must be set before findViewId, which uses context for colours and dp conversion.
        context = this;

        // find intent data
        findIntentData();

        // find view id
        findViewId();

        adViewLoadedMap = new HashMap<>();
        adViewMap = new HashMap<>();

        // showHideBottomView and addBottomStickyAds come from BaseActivity. The flag keeps the
        // display awake while this screen is shown.
        addBottomStickyAds();
        showHideBottomView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    private void hideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Copies each known extra into its field only when present, so absent extras leave the field
     * defaults in place (autoPlay true, activeTabPosition the Videos name). Must run before
     * findViewId, because the tab bundles and the start-tab choice read these fields.
     */
    private void findIntentData() {

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("isComeFromLiveTvStrip")) {
                isComeFromLiveTvStrip = intent.getBooleanExtra("isComeFromLiveTvStrip", false);
            }

            if (intent.hasExtra("autoPlay")) {
                autoPlay = intent.getBooleanExtra("autoPlay", true);
            }

            if (intent.hasExtra("liveTvUrl")) {
                liveTvUrl = intent.getStringExtra("liveTvUrl");
            }

            if (intent.hasExtra("liveTvVideoSectionUrl")) {
                liveTvVideoSectionUrl = intent.getStringExtra("liveTvVideoSectionUrl");
            }

            if (intent.hasExtra("videoUrl")) {
                videoUrl = intent.getStringExtra("videoUrl");
            }

            if (intent.hasExtra("campaignId")) {
                campaignId = intent.getStringExtra("campaignId");
            }

            if (intent.hasExtra("refferMedium")) {

                refferMedium = intent.getStringExtra("refferMedium");
            }

            if (intent.hasExtra("refferOrigin")) {
                refferOrigin = intent.getStringExtra("refferOrigin");
            }

            if (intent.hasExtra("isViewMoreVideos")) {
                isViewMoreVideos = intent.getBooleanExtra("isViewMoreVideos", false);
            }

            if (intent.hasExtra("isLiveTvSectionUrl")) {
                isLiveTvSectionUrl = intent.getBooleanExtra("isLiveTvSectionUrl", false);
            }

            if (intent.hasExtra("activeTabPosition")) {
                activeTabPosition = intent.getStringExtra("activeTabPosition");
            }

            if (intent.hasExtra("comeFrom")) {
                comeFrom = intent.getIntExtra("comeFrom", 0);
            }

            if (intent.hasExtra("comeFromCard")) {
                comeFromCard = intent.getIntExtra("comeFromCard", 0);
            }

            if (intent.hasExtra("position")) {
                position = intent.getIntExtra("position", 0);
            }

            if (intent.hasExtra("news_id")) {
                newsId = intent.getStringExtra("news_id");
            }

            // Read unconditionally, so a missing extra resets the flag to false.
            isTVShowsLIVETV = intent.getBooleanExtra("istvshowsLivetv", false);
        }
    }

    /**
     * The order matters. Pages are created before setupWithViewPager builds tabs from them, and
     * custom tab views are attached after those tabs exist. Margins are then wrapped around the
     * custom views, and the page listener is added before the start tab is selected, so that
     * selection also passes through it.
     */
    private void findViewId() {
        showBusy();
        flHeader = findViewById(R.id.flHeader);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabLayout);

        createViewPager(viewPager);
        try {
            // A failure here is only logged; createTabIcons then finds fewer tabs and its null
            // checks skip them.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "findViewId: ", e);
        }
        createTabIcons();
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.tab_text_color_selected));

        // set height of tab indicator
        int tabIndicatorHeight = (int) Util.convertDpToPixel(2, context);
        tabLayout.setSelectedTabIndicatorHeight(tabIndicatorHeight);
        tabLayout.addOnTabSelectedListener(this);


        int tabPaddingValue = (int) Util.convertDpToPixel(22, context);
        wrapTabIndicatorToTitle(tabLayout, tabPaddingValue, tabPaddingValue);


        // tabMap.size() equals the number of pages (one to three), so every page stays alive once
        // created instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(tabMap.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    // Example: moving from page 0 to page 2 with all three tabs gives
                    // target_page_id "tv_shows_details" and page_id "videos_videos". Re-selecting
                    // the same index leaves the map empty.
                    if (lastPosition > position) {
                        map.put("target_page_id", mTabName.get(position));
                        map.put("page_id", mTabName.get(lastPosition).toLowerCase());
                    } else if (lastPosition < position) {
                        map.put("target_page_id", mTabName.get(position));
                        map.put("page_id", mTabName.get(lastPosition).toLowerCase());
                    }
                    lastPosition = position;
                    // The event is skipped while isTVShowsLIVETV is set. The flag is cleared on
                    // the first scroll-state change, so only selections made before it are
                    // suppressed.
                    if (!isTVShowsLIVETV) {
                        Util.appEventCM("navigate_general", map);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                isTVShowsLIVETV = false;
            }
        });

        setActiveTabInPager();

    }

    /**
     * Adds the video, originals and tv show tabs to the pager.
     *
     * @param viewPager ViewPager container in which view needed to show.
     */
    private void createViewPager(CustomViewPager viewPager) {
        // Adds pages in a fixed order, keeping tabMap, mTabName and the adapter lists in step.
        // Example: with no originals URL and a TV shows URL, Videos is index 0 and TV shows is
        // index 1.
        try {
            tabMap = new HashMap<>();
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

            // Put before getVideoBundle runs. At that moment tabMap holds only this entry, which
            // decides refferIndexing there.
            tabMap.put(Util.getNameVideos(), pagePosition);
            // This list holds one id per added tab. onPageSelected indexes
            // it by page position.
            mTabName.add("videos_videos");
            viewPagerAdapter.addFragment(VideoListingFragment.newInstance(getVideoBundle()), Util.getNameVideos());
            pagePosition++;

            // Each optional tab is added only when its feed URL is non-empty.
            if (!TextUtils.isEmpty(ABPLiveApiUrl.getABPOriginalsUrl())) {
                tabMap.put(Util.getNameAbpOriginals(), pagePosition);
                mTabName.add("videos_uncut");
                viewPagerAdapter.addFragment(AbpOriginalsFragment.newInstance(getAbpOriginalsBundle()), Util.getNameAbpOriginals());
                pagePosition++;
            }

            if (!TextUtils.isEmpty(ABPLiveApiUrl.getUrlTVShows())) {
                tabMap.put(Util.getNameTVShows(), pagePosition);
                mTabName.add("tv_shows_details");
                viewPagerAdapter.addFragment(TVShowFragment.newInstance(getTvShowsBundle()), Util.getNameTVShows());
            }

            viewPager.setAdapter(viewPagerAdapter);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "createViewPager: ", e);
        }
    }

    /**
     * Replaces each tab's default title with a custom view whose click selects the page and then
     * forwards the click to baseFragment. Keys are checked with containsKey first, because
     * unboxing a missing tabMap entry would throw.
     */
    private void createTabIcons() {
        try {
            TextView tcVideo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tcVideo.setText(Util.getNameVideos());
            tcVideo.setTextSize(18);
            tcVideo.setTypeface(Typeface.create("cambay", Typeface.NORMAL));

            // Videos is always added first at index 0, so this is 0.
            int tipsPosition = tabMap.get(Util.getNameVideos());
            tcVideo.setOnClickListener(v -> {
                viewPager.setCurrentItem(tipsPosition);
                if (baseFragment != null) {
                    baseFragment.onTabClickListener(tcVideo, tabLayout, tipsPosition);
                }
            });

            TabLayout.Tab tabOne = tabLayout.getTabAt(tipsPosition);
            if (tabOne != null) {
                tabOne.setCustomView(tcVideo);
            }

            /*Now set icon for abp originals if that tab is available*/
            if (tabMap.containsKey(Util.getNameAbpOriginals())) {
                // The originals tab shows an image 80 by 35 dp instead of text. Its click passes
                // null as the tab view, and onTabSelected leaves it unstyled because it is not a
                // TextView.
                ImageView originalsIcon = new ImageView(this);
                float density = getResources().getDisplayMetrics().density;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) (80 * density),
                        (int) (35 * density));

                params.gravity = Gravity.TOP;

                originalsIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                originalsIcon.setLayoutParams(params);

                PicasoImageLoader.getInstance().loadBanerImage(originalsIcon, ABPLiveApiUrl.getUncutImage());

                originalsIcon.setOnClickListener(v -> {
                    viewPager.setCurrentItem(tabMap.get(Util.getNameAbpOriginals()));
                    if (baseFragment != null) {
                        baseFragment.onTabClickListener(null, tabLayout, tabMap.get(Util.getNameAbpOriginals()));
                    }
                });

                TabLayout.Tab tabTwo = tabLayout.getTabAt(tabMap.get(Util.getNameAbpOriginals()));
                if (tabTwo != null) {
                    tabTwo.setCustomView(originalsIcon);
                }
            }

            /*Now set icon for Tv Shows if that tab is available*/
            if (tabMap.containsKey(Util.getNameTVShows())) {
                TextView tvShow = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                tvShow.setText(Util.getNameTVShows());
                tvShow.setTextSize(18);
                tvShow.setTypeface(Typeface.create("cambay", Typeface.NORMAL));
                tvShow.setOnClickListener(v -> {
                    viewPager.setCurrentItem(tabMap.get(Util.getNameTVShows()));
                    if (baseFragment != null) {
                        baseFragment.onTabClickListener(tvShow, tabLayout, tabMap.get(Util.getNameTVShows()));
                    }
                });

                TabLayout.Tab tabThree = tabLayout.getTabAt(tabMap.get(Util.getNameTVShows()));
                if (tabThree != null) {
                    tabThree.setCustomView(tvShow);
                }
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "createTabIcons: ", e);
        }
    }

    /**
     * Tightens each tab around its custom view so the indicator matches the title width. The first
     * tab gets externalMargin at its start, the last gets it at its end, and every other side gets
     * internalMargin. With one tab only the first branch applies. findViewId passes 22 dp for
     * both, so adjacent tabs end up 44 dp apart.
     */
    private void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int
            internalMargin) {
        // TabLayout's first child is the strip holding the individual tab views; any other child
        // type is left alone.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                //set minimum width to 0 for instead for small texts, indicator is not wrapped as expected
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        // left
                        settingMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // right
                        settingMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        settingMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }

            // Margin and padding changes take effect only after a new layout pass.
            tabLayout.requestLayout();
        }
    }

    /**
     * To fallback on customize size of margin
     *
     * @param layoutParams Layout parameters of ViewGroup
     * @param start        Starting margin value
     * @param end          Ending margin value
     */
    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        // From API 17, start/end margins follow layout direction, so they flip in right-to-left
        // layouts; older versions use fixed left/right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
        } else {
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        }
    }

    /**
     * activeTabPosition should be a key of tabMap. A name whose tab was not added falls back to
     * the first tab.
     */
    private void setActiveTabInPager() {
        ABPLogs.getInstance().i(TAG, "setActiveTabInPager: activeTabPosition :: " + activeTabPosition);
        // Example: if activeTabPosition names TV shows but no TV shows URL was set, the lookup is
        // null and page 0 opens.
        Integer activeTab = tabMap.get(activeTabPosition);
        int activeIndex = activeTab != null ? activeTab : 0;
        viewPager.setCurrentItem(activeIndex);
        // The custom view of the text tabs has id tab itself, so findViewById returns it. For the
        // originals image it returns null and no styling is applied.
        View view = tabLayout.getTabAt(activeIndex).getCustomView();
        if (view != null) {
            TextView textView = view.findViewById(R.id.tab);
            if (textView != null) {
                updateTab(textView, true);
            }
        }
    }

    /**
     * refferIndexing is 1 only when activeTabPosition maps to index 0. Because this runs while
     * tabMap holds only Videos, that means activeTabPosition is the Videos name. Any other name
     * gives position + 1, so position 4 yields 5. related_video_index gets the raw position.
     */
    public Bundle getVideoBundle() {
        ABPLogs.getInstance().i(TAG, "getVideoBundle: isLiveTvSectionUrl :: " + isLiveTvSectionUrl);
        Bundle bundle = new Bundle();

        if (tabMap.containsKey(activeTabPosition)) {
            if (tabMap.get(activeTabPosition) == 0) {
                bundle.putInt("refferIndexing", 1);
            } else {
                bundle.putInt("refferIndexing", position + 1);
            }
        } else {
            bundle.putInt("refferIndexing", position + 1);
        }

        bundle.putBoolean("playLiveTvSectionUrl", isLiveTvSectionUrl);
        bundle.putString("videoUrl", videoUrl);

        bundle.putInt("comeFromCard", comeFromCard);
        bundle.putBoolean("autoPlay", autoPlay);
        bundle.putString("campaignId", campaignId);
        bundle.putString("refferOrigin", refferOrigin);
        bundle.putString("refferMedium", refferMedium);
        bundle.putString("campaignId", campaignId);
        bundle.putInt("comeFrom", comeFrom);
        bundle.putString("news_id", newsId);

        bundle.putInt("related_video_index", position);

        return bundle;
    }


    /**
     * Unlike the video bundle, this one takes its URL from the originals feed, fixes
     * refferIndexing at 1 and carries no comeFrom or live-TV flag.
     */
    private Bundle getAbpOriginalsBundle() {
        ABPLogs.getInstance().i(TAG, "getTvShowsBundle: activeTabPosition :: " + activeTabPosition);
        ABPLogs.getInstance().e(TAG, "getTvShowsBundle: url" + ABPLiveApiUrl.getABPOriginalsUrl());
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", ABPLiveApiUrl.getABPOriginalsUrl());
        bundle.putInt("comeFromCard", comeFromCard);
        bundle.putBoolean("autoPlay", autoPlay);
        bundle.putString("campaignId", campaignId);
        bundle.putString("refferOrigin", refferOrigin);
        bundle.putString("refferMedium", refferMedium);
        bundle.putInt("refferIndexing", 1);
        bundle.putString("campaignId", campaignId);
        bundle.putString("news_id", newsId);
        return bundle;
    }

    /**
     * Same shape as the originals bundle, with the TV shows feed URL as videoUrl.
     */
    private Bundle getTvShowsBundle() {
        ABPLogs.getInstance().i(TAG, "getTvShowsBundle: activeTabPosition :: " + activeTabPosition);
        ABPLogs.getInstance().e(TAG, "getTvShowsBundle: url" + ABPLiveApiUrl.getUrlTVShows());
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", ABPLiveApiUrl.getUrlTVShows());
        bundle.putInt("comeFromCard", comeFromCard);
        bundle.putBoolean("autoPlay", autoPlay);
        bundle.putString("campaignId", campaignId);
        bundle.putString("refferOrigin", refferOrigin);
        bundle.putString("refferMedium", refferMedium);
        bundle.putInt("refferIndexing", 1);
        bundle.putString("campaignId", campaignId);
        bundle.putString("news_id", newsId);
        return bundle;
    }

    /**
     * Selected tabs get 19 sp bold in the selected colour; the others get 18 sp regular in black,
     * matching the sizes used by the tab listener. This uses the system "cambay" family, while the
     * listener loads font files from assets.
     */
    void updateTab(TextView tabTextView, boolean isTabSelected) {
        if (isTabSelected) {
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.tab_text_color_selected));
            tabTextView.setTextSize(19);
            tabTextView.setTypeface(Typeface.create("cambay", Typeface.BOLD));
        } else {
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.black_color));
            tabTextView.setTextSize(18);
            tabTextView.setTypeface(Typeface.create("cambay", Typeface.NORMAL));
        }
    }

    /**
     * All three callbacks just record the reporting fragment as the target for later tab clicks.
     */
    @Override
    public void onViewCreatedFirstSight(BaseFragment baseFragment, View v) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onUserFirstSight(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onUserVisibleChanged(BaseFragment baseFragment, boolean isVisuble) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only text tabs are restyled; the originals image tab and tabs without a custom view are
        // skipped.
        if (tab != null && tab.getCustomView() instanceof TextView) {
            final TextView mTextView = (TextView) tab.getCustomView();
            if (mTextView != null) {
                mTextView.setTextSize(19);
                mTextView.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
                mTextView.setTypeface(Typeface.createFromAsset(getAssets(), "cambay_bold.ttf"));
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null && tab.getCustomView() instanceof TextView) {
            final TextView mTextView = (TextView) tab.getCustomView();
            if (mTextView != null) {
                mTextView.setTextSize(18);
                mTextView.setTextColor(getResources().getColor(R.color.black_color));
                mTextView.setTypeface(Typeface.createFromAsset(getAssets(), "cambay_regular.ttf"));
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.backImageView:
                performBackAction(v);
                break;
        }
    }

    /**
     * This is viewpager adapter class to add tab items in viewpager
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages are supplied up front through addFragment. mFragmentList and mFragmentTitleList
         * stay parallel by index, and getPageTitle gives the tab text used before custom views
         * replace it.
         */
        private final FragmentManager mFragmentManager;
        private final Map<Integer, String> mFragmentTags;
        private final List<Fragment> mFragmentList;
        private final List<String> mFragmentTitleList;

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
            mFragmentManager = manager;
            mFragmentTags = new HashMap<>();
            mFragmentList = new ArrayList<>();
            mFragmentTitleList = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass can reuse a fragment it already holds under its tag instead of
            // calling getItem. Recording the tag lets getFragment return that live instance.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                // record the fragment tag here.
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Returns null for a page that has not been instantiated yet, because no tag is recorded
         * for it.
         */
        Fragment getFragment(int position) {
            String tag = mFragmentTags.get(position);
            if (tag == null)
                return null;
            return mFragmentManager.findFragmentByTag(tag);
        }
    }


}
