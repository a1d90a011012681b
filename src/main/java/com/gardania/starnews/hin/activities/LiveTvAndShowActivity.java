/*
 * Builds a three-page swipeable screen of live TV, TV shows and videos fragments, tied to a
 * TabLayout whose tabs use custom text views. onCreate reads the launch extras into fields first,
 * then findViewId builds one argument bundle per page from those fields, attaches the adapter and
 * selects the requested starting page. Each page fragment reports itself through the listener
 * callbacks, which store it in baseFragment; tab clicks and back presses are then forwarded to
 * that stored fragment. playVideoInVideoTab lets another page send playback to the videos page,
 * which it finds through the adapter's recorded fragment tags.
 */
package com.gardania.starnews.hin.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.fragment.BaseFragment;
import com.gardania.starnews.hin.fragment.LiveTVFragment;
import com.gardania.starnews.hin.fragment.TVShowFragment;
import com.gardania.starnews.hin.fragment.VideosFragment;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.common.views.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveTvAndShowActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener, TabLayout.OnTabSelectedListener, View.OnClickListener {
    /** The tabs' players post their seek bar updates to it. */
    public final Handler h = new Handler(Looper.getMainLooper());
    /**
     * The fragment that most recently called any of the three listener callbacks; it receives tab
     * clicks and decides back presses, and it stays null until some fragment reports.
     */
    private BaseFragment baseFragment;
    private String campaignId;
    private int comeFrom;
    private int comeFromCard;
    private Context context;
    public FrameLayout flADViewBase;
    public FrameLayout flHeader;
    private boolean isComeFromLiveTvStrip;
    private String liveTvUrl;
    private String liveTvVideoSectionUrl;
    /**
     * Incoming position; the videos bundles send it to the fragment as refferIndexing after adding
     * one.
     */
    private int position;
    private String refferMedium;
    private String refferOrigin;
    private TabLayout tabLayout;
    private String videoUrl;
    private CustomViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Index of the last tab selected, kept current by onTabSelected and passed to baseFragment on
     * each custom tab click; starts at 0.
     */
    private int viewPagerPosition = 0;
    /**
     * These indices must match the order in which createViewPager adds the pages.
     */
    private int PAGER_FIRST = 0;
    private int PAGER_SECOND = 1;
    private int PAGER_THIRD = 2;
    /**
     * Page shown first; it also chooses how getVideoBundle computes refferIndexing.
     */
    private int activeTabPosition = 0;
    private boolean isViewMoreVideos = false;
    private boolean isLiveTvSectionUrl = false;

    /**
     * Returns the pages in the order they were added, with titles at the same indices. Because
     * FragmentPagerAdapter reuses fragments the manager already holds under its own tag, the live
     * fragment for a page can differ from the list entry, so lookups go through the recorded tags.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager mFragmentManager;
        /**
         * Maps page index to the tag of the fragment shown there; an entry appears only after the
         * pager has instantiated that page.
         */
        private Map<Integer, String> mFragmentTags;
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            this.mFragmentManager = fm;
            this.mFragmentTags = new HashMap<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the added range throw, so the count must stay in step with the
            // pages added.
            return this.mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.mFragmentTitleList.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        // Remembers the tag of each created fragment so it can be looked up later
        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass either finds an existing fragment by its tag or calls getItem and
            // adds it; either way the result carries the manager's tag.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                this.mFragmentTags.put(position, ((Fragment) obj).getTag());
            }
            return obj;
        }

        Fragment getFragment(int position) {
            String tag = this.mFragmentTags.get(position);
            // Returns null for a page the pager has not yet instantiated.
            if (tag == null) {
                return null;
            }
            return this.mFragmentManager.findFragmentByTag(tag);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides any framework action bar and sets keep-screen-on before the content view is
        // inflated.
        hideActionBar();
        setContentView(R.layout.activity_live_tv_and_show);
        this.context = this;
        // Must run before findViewId, because the page bundles built there read the fields filled
        // here.
        findIntentData();
        findViewId();
    }

    /**
     * Public so pages can lock swiping; does nothing before findViewId has found the pager.
     */
    public void setPagingEnabled(boolean enabled) {
        if (this.viewPager != null) {
            this.viewPager.setPagingEnabled(enabled);
        }
    }

    private void hideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Keep the screen on while this activity is shown
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Each extra is read only when present, so missing keys leave the field defaults: null
     * strings, false flags and zero ints.
     */
    private void findIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("isComeFromLiveTvStrip")) {
                this.isComeFromLiveTvStrip = intent.getBooleanExtra("isComeFromLiveTvStrip", false);
            }
            if (intent.hasExtra("liveTvUrl")) {
                this.liveTvUrl = intent.getStringExtra("liveTvUrl");
            }
            if (intent.hasExtra("liveTvVideoSectionUrl")) {
                this.liveTvVideoSectionUrl = intent.getStringExtra("liveTvVideoSectionUrl");
            }
            if (intent.hasExtra("videoUrl")) {
                this.videoUrl = intent.getStringExtra("videoUrl");
            }
            if (intent.hasExtra("campaignId")) {
                this.campaignId = intent.getStringExtra("campaignId");
            }
            if (intent.hasExtra("refferMedium")) {
                this.refferMedium = intent.getStringExtra("refferMedium");
            }
            if (intent.hasExtra("refferOrigin")) {
                this.refferOrigin = intent.getStringExtra("refferOrigin");
            }
            if (intent.hasExtra("isViewMoreVideos")) {
                this.isViewMoreVideos = intent.getBooleanExtra("isViewMoreVideos", false);
            }
            if (intent.hasExtra("isLiveTvSectionUrl")) {
                this.isLiveTvSectionUrl = intent.getBooleanExtra("isLiveTvSectionUrl", false);
            }
            if (intent.hasExtra("activeTabPosition")) {
                this.activeTabPosition = intent.getIntExtra("activeTabPosition", 0);
            }
            if (intent.hasExtra("comeFrom")) {
                this.comeFrom = intent.getIntExtra("comeFrom", 0);
            }
            if (intent.hasExtra("comeFromCard")) {
                this.comeFromCard = intent.getIntExtra("comeFromCard", 0);
            }
            if (intent.hasExtra("position")) {
                this.position = intent.getIntExtra("position", 0);
            }
        }
    }

    // Shrinks each tab to its title so the indicator spans only the text
    private void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        // The TabLayout's first child is the strip that holds the tab views; if it is not a
        // ViewGroup, the tabs are left unchanged.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripViewGroup = (ViewGroup) tabStrip;
            int tabCount = tabStripViewGroup.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                View tabView = tabStripViewGroup.getChildAt(i);
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    // The first tab gets the external margin at its start, the last tab at its
                    // end, and middle tabs get the internal margin on both sides. With a single
                    // tab only the first branch runs, so its end margin is internal.
                    if (i == 0) {
                        settingMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == tabCount - 1) {
                        settingMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        settingMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }
            tabLayout.requestLayout();
        }
    }

    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        // From API 17 the margins are relative, so they flip in right-to-left layouts; older
        // devices get fixed left and right margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
            return;
        }
        layoutParams.leftMargin = start;
        layoutParams.rightMargin = end;
    }

    private void findViewId() {
        this.flHeader = (FrameLayout) findViewById(R.id.flHeader);
        this.flADViewBase = (FrameLayout) findViewById(R.id.flADViewBase);
        this.viewPager = (CustomViewPager) findViewById(R.id.pager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
        this.pABPBannerAdController.setBottomBannerInfoOrAdCriteoBannerAd(this, "restOfPageBottomBannerId");
        createViewPager(this.viewPager);
        // This creates one tab per adapter page from the page titles, so createTabIcons must
        // follow it or getTabAt returns null.
        this.tabLayout.setupWithViewPager(this.viewPager);
        createTabIcons();
        this.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this.context, R.color.white));
        // A 2 dp white line is drawn under the selected tab.
        this.tabLayout.setSelectedTabIndicatorHeight((int) Util.convertDpToPixel(2.0f, this.context));
        this.tabLayout.addOnTabSelectedListener(this);
        // The same 22 dp is passed as both margins, so every tab ends up with 22 dp on each side.
        int externalMargin = (int) Util.convertDpToPixel(22.0f, this.context);
        wrapTabIndicatorToTitle(this.tabLayout, externalMargin, externalMargin);
        // A limit of 3 with three pages keeps every page alive once built, so players survive
        // swipes and the videos page stays reachable by its tag.
        this.viewPager.setOffscreenPageLimit(3);
        backImageView.setOnClickListener(this);
        // Runs last so the starting page is chosen after the tabs and their listeners exist;
        // ViewPager clamps an out-of-range index to the page range.
        setActiveTabInPager();
    }

    /**
     * Gives each tab an inflated TextView whose click moves the pager to its page and forwards the
     * click to baseFragment with viewPagerPosition. If an exception is thrown, it is logged and
     * the tabs not yet reached keep their default views.
     */
    private void createTabIcons() {
        try {
            final TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText(getNameLiveTv());
            tabOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveTvAndShowActivity.this.viewPager.setCurrentItem(LiveTvAndShowActivity.this.PAGER_FIRST);
                    if (LiveTvAndShowActivity.this.baseFragment != null) {
                        LiveTvAndShowActivity.this.baseFragment.onTabClickListener(tabOne, LiveTvAndShowActivity.this.tabLayout, LiveTvAndShowActivity.this.viewPagerPosition);
                    }
                }
            });
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(this.PAGER_FIRST);
            if (tabAt != null) {
                tabAt.setCustomView(tabOne);
            }
            final TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabTwo.setText(getNameTVShows());
            tabTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveTvAndShowActivity.this.viewPager.setCurrentItem(LiveTvAndShowActivity.this.PAGER_SECOND);
                    if (LiveTvAndShowActivity.this.baseFragment != null) {
                        LiveTvAndShowActivity.this.baseFragment.onTabClickListener(tabTwo, LiveTvAndShowActivity.this.tabLayout, LiveTvAndShowActivity.this.viewPagerPosition);
                    }
                }
            });
            tabAt = this.tabLayout.getTabAt(this.PAGER_SECOND);
            if (tabAt != null) {
                tabAt.setCustomView(tabTwo);
            }
            final TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabThree.setText(getNameVideos());
            tabThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveTvAndShowActivity.this.viewPager.setCurrentItem(LiveTvAndShowActivity.this.PAGER_THIRD);
                    if (LiveTvAndShowActivity.this.baseFragment != null) {
                        LiveTvAndShowActivity.this.baseFragment.onTabClickListener(tabThree, LiveTvAndShowActivity.this.tabLayout, LiveTvAndShowActivity.this.viewPagerPosition);
                    }
                }
            });
            TabLayout.Tab thirdTab = this.tabLayout.getTabAt(this.PAGER_THIRD);
            if (thirdTab != null) {
                thirdTab.setCustomView(tabThree);
            }
        } catch (Exception exception) {
            printException(exception);
        }
    }

    /**
     * The order of addFragment calls fixes the page indices used by the PAGER constants and by the
     * index 2 in playVideoInVideoTab.
     */
    private void createViewPager(CustomViewPager viewPager) {
        this.viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        this.viewPagerAdapter.addFragment(LiveTVFragment.newInstance(getLiveTvBundle()), getNameLiveTv());
        this.viewPagerAdapter.addFragment(TVShowFragment.newInstance(getTvShowsBundle()), getNameTVShows());
        this.viewPagerAdapter.addFragment(VideosFragment.newInstance(getVideoBundle()), getNameVideos());
        viewPager.setAdapter(this.viewPagerAdapter);
    }

    private String getUrlTVShows() {
        // Uses the default TV shows URL when there is no channel config or it has no TV shows URL.
        if (getChannelConfigModelInstance() == null || getChannelConfigModelInstance().getTvShowsUrl() == null) {
            return ABPLiveApiUrl.getTVShowsUrl();
        }
        return getChannelConfigModelInstance().getTvShowsUrl();
    }

    private void setActiveTabInPager() {
        this.viewPager.setCurrentItem(this.activeTabPosition);
    }

    /**
     * refferIndexing is 1 when the screen opens on the first tab, and position plus one otherwise;
     * for example, position 4 with activeTabPosition 2 gives 5.
     */
    public Bundle getVideoBundle() {
        Bundle bundle = new Bundle();
        if (this.activeTabPosition == 0) {
            bundle.putInt("refferIndexing", 1);
        } else {
            bundle.putInt("refferIndexing", this.position + 1);
        }
        bundle.putBoolean("playLiveTvSectionUrl", this.isLiveTvSectionUrl);
        bundle.putString("videoUrl", this.videoUrl);
        bundle.putInt("comeFromCard", this.comeFromCard);
        bundle.putString("campaignId", this.campaignId);
        bundle.putString("refferOrigin", this.refferOrigin);
        bundle.putString("refferMedium", this.refferMedium);
        bundle.putString("campaignId", this.campaignId);
        bundle.putInt("comeFrom", this.comeFrom);
        return bundle;
    }

    private Bundle getTvShowsBundle() {
        Bundle bundle = new Bundle();
        // The TV shows listing URL goes in the videoUrl key, and refferIndexing is always 1 for
        // this page.
        bundle.putString("videoUrl", getUrlTVShows());
        bundle.putInt("activeTabPosition", this.activeTabPosition);
        bundle.putInt("comeFromCard", this.comeFromCard);
        bundle.putString("campaignId", this.campaignId);
        bundle.putString("refferOrigin", this.refferOrigin);
        bundle.putString("refferMedium", this.refferMedium);
        bundle.putInt("refferIndexing", 1);
        bundle.putString("campaignId", this.campaignId);
        return bundle;
    }

    private Bundle getLiveTvBundle() {
        Bundle bundle = new Bundle();
        // playLiveTvSectionUrl just mirrors isViewMoreVideos.
        if (this.isViewMoreVideos) {
            bundle.putBoolean("playLiveTvSectionUrl", true);
        } else {
            bundle.putBoolean("playLiveTvSectionUrl", false);
        }
        bundle.putString("liveTvUrl", this.liveTvUrl);
        bundle.putString("liveTvVideoSectionUrl", this.liveTvVideoSectionUrl);
        bundle.putBoolean("isComeFromLiveTvStrip", this.isComeFromLiveTvStrip);
        return bundle;
    }

    /**
     * Builds a videos bundle that forces live TV section playback from liveTvVideoSectionUrl, then
     * resets the videos page with it and switches to that page. If that page has not been
     * instantiated yet, the tag lookup returns null and nothing happens.
     */
    public void playVideoInVideoTab(boolean isAudioComeFromLiveTV, FeaturedNews featuredNews, String maxImageUrl, boolean isComeFromLIVETVStrip) {
        Bundle bundle = new Bundle();
        bundle.putInt("refferIndexing", this.position + 1);
        bundle.putBoolean("playLiveTvSectionUrl", true);
        bundle.putString("videoUrl", this.liveTvVideoSectionUrl);
        bundle.putInt("comeFromCard", this.comeFromCard);
        bundle.putBoolean("isAudioComeFromLiveTV", isAudioComeFromLiveTV);
        bundle.putString("campaignId", this.campaignId);
        bundle.putString("refferOrigin", this.refferOrigin);
        bundle.putString("refferMedium", this.refferMedium);
        bundle.putInt("comeFrom", this.comeFrom);
        VideosFragment fragment = (VideosFragment) this.viewPagerAdapter.getFragment(2);
        if (fragment != null) {
            fragment.resetFragmentPlayLiveTvSectionVideos(bundle, featuredNews);
            this.viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the current fragment returns true; while no fragment has
        // reported, every back press is consumed.
        if (this.baseFragment != null && this.baseFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onViewCreatedFirstSight(BaseFragment baseFragment, View view) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onUserFirstSight(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onUserVisibleChanged(BaseFragment baseFragment, boolean isVisible) {
        // The reporting fragment becomes current even when isVisible is false, so whichever
        // fragment calls last wins.
        this.baseFragment = baseFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stored for the custom tab click handlers, which pass it to baseFragment.
        this.viewPagerPosition = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener; its click runs performBackAction.
        if (view.getId() == R.id.backImageView) {
            performBackAction(view);
        }
    }

    /**
     * Returns the given string unchanged, with no parsing or formatting.
     */
    public String getDate(String pubDate) {
        return pubDate;
    }
}
