/*
 * Creates the footer banner ad view for a screen and keeps list ad bookkeeping in step with row
 * inserts. getFooterAddView asks getAdUnitId for a unit id, which combines two inputs: the page
 * kind, found by matching the root fragment's simple class name in getAdUnitIdFromResource, and
 * the language id stored in PreferencesManager. Each pair of language and page kind selects one
 * string resource. shiftAdPositions is separate: it renumbers a caller's ad positions and cached
 * ad views after a row is inserted into a list.
 */
package com.gardania.starnews.hin.common.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.NewsDetailFragment;
import com.gardania.starnews.hin.common.ui.NewsDetailFragmentForPunjabi;
import com.gardania.starnews.hin.home.ui.HomeFragment;
import com.gardania.starnews.hin.livetv.ui.LiveTvFragment;
import com.gardania.starnews.hin.livetv.ui.LiveTvVodFragment;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailArticleFragmentTab;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailArticleFragmentTabForPunjabi;
import com.gardania.starnews.hin.tablet.ui.HomeFragmentTab;
import com.gardania.starnews.hin.tablet.ui.LiveTVFragmentTab;
import com.gardania.starnews.hin.tablet.ui.LiveTvVodFragmentTab;

import java.util.HashSet;
import java.util.Set;

public class AdManager {
    private static final int HOME_PAGE = 0;
    private static final int LIVE_TV = 1;
    private static final int DETAIL_PAGE = 2;
    private static final int REST_APP = 3;

    // Create an ad.
    public static PublisherAdView getFooterAddView(String rootFragment, Context ctx) {
        // No ad request is made here. The returned view only has its unit id and size set, so the
        // caller still has to place it in a layout and load it.
        PublisherAdView mAdView = new PublisherAdView(ctx);
        String adUnitId = getAdUnitId(rootFragment, ctx);
        mAdView.setAdUnitId(adUnitId);
        // A single fixed banner size is requested, whichever page the ad is for.
        mAdView.setAdSizes(AdSize.BANNER);
        return mAdView;
    }

    /**
     * Matching ignores case and compares against simple class names only, so any name not listed
     * falls through to REST_APP. For example "livetvvodfragment" matches LiveTvVodFragment and
     * gives LIVE_TV. A null rootFragment throws, because equalsIgnoreCase is called on it.
     */
    private static int getAdUnitIdFromResource(String rootFragment) {
        int apgeNumber = REST_APP;
        if (rootFragment.equalsIgnoreCase(HomeFragment.class.getSimpleName()) ||
        		rootFragment.equalsIgnoreCase(HomeFragmentTab.class.getSimpleName())) {
            apgeNumber = HOME_PAGE;
        } else if (rootFragment.equalsIgnoreCase(LiveTvFragment.class.getSimpleName()) ||
                rootFragment.equalsIgnoreCase(LiveTvVodFragment.class.getSimpleName()) ||
                rootFragment.equalsIgnoreCase(LiveTVFragmentTab.class.getSimpleName()) ||
                rootFragment.equalsIgnoreCase(LiveTvVodFragmentTab.class.getSimpleName())) {
            apgeNumber = LIVE_TV;
        } else if (rootFragment.equalsIgnoreCase(NewsDetailFragmentForPunjabi.class.getSimpleName()) ||
                rootFragment.equalsIgnoreCase(NewsDetailFragment.class.getSimpleName()) ||
                rootFragment.equalsIgnoreCase(DetailArticleFragmentTab.class.getSimpleName()) ||
                rootFragment.equalsIgnoreCase(DetailArticleFragmentTabForPunjabi.class.getSimpleName())) {
            apgeNumber = DETAIL_PAGE;
        }
        return apgeNumber;
    }

    private static String getAdUnitId(String rootFragment, Context ctx) {
        String addUnitId;
        PreferencesManager prManager = PreferencesManager.getInstance(ctx);
        int adPage = getAdUnitIdFromResource(rootFragment);
        // Language ids 0 to 4 each have their own four resources. With no stored id, getLanguageId
        // returns 1, so English is used. Any other id takes the default branch, which returns the
        // English home-page unit whatever the page kind.
        switch (prManager.getLanguageId()) {
            case 1: // English
                if (adPage == HOME_PAGE) {
                    addUnitId = ctx.getString(R.string.english_home_page_bottom_banner);
                } else if (adPage == LIVE_TV) {
                    addUnitId = ctx.getString(R.string.english_video_page_bottom_banner);
                } else if (adPage == DETAIL_PAGE) {
                    addUnitId = ctx.getString(R.string.english_article_page_bottom_banner);
                } else {
                    addUnitId = ctx.getString(R.string.english_roa_page_bottom_banner);
                }
                break;
            case 0: // Hindi
                if (adPage == HOME_PAGE) {
                    addUnitId = ctx.getString(R.string.hindi_home_page_bottom_banner);
                } else if (adPage == LIVE_TV) {
                    addUnitId = ctx.getString(R.string.hindi_video_page_bottom_banner);
                } else if (adPage == DETAIL_PAGE) {
                    addUnitId = ctx.getString(R.string.hindi_article_page_bottom_banner);
                } else {
                    addUnitId = ctx.getString(R.string.hindi_roa_page_bottom_banner);
                }
                break;
            case 2: // Marathi
                if (adPage == HOME_PAGE) {
                    addUnitId = ctx.getString(R.string.marathi_home_page_bottom_banner);
                } else if (adPage == LIVE_TV) {
                    addUnitId = ctx.getString(R.string.marathi_video_page_bottom_banner);
                } else if (adPage == DETAIL_PAGE) {
                    addUnitId = ctx.getString(R.string.marathi_article_page_bottom_banner);
                } else {
                    addUnitId = ctx.getString(R.string.marathi_roa_page_bottom_banner);
                }
                break;
            case 3: // Bengali
                if (adPage == HOME_PAGE) {
                    addUnitId = ctx.getString(R.string.bengali_home_page_bottom_banner);
                } else if (adPage == LIVE_TV) {
                    addUnitId = ctx.getString(R.string.bengali_video_page_bottom_banner);
                } else if (adPage == DETAIL_PAGE) {
                    addUnitId = ctx.getString(R.string.bengali_article_page_bottom_banner);
                } else {
                    addUnitId = ctx.getString(R.string.bengali_roa_page_bottom_banner);
                }
                break;
            case 4: // Punjabi
                if (adPage == HOME_PAGE) {
                    addUnitId = ctx.getString(R.string.punjabi_home_page_bottom_banner);
                } else if (adPage == LIVE_TV) {
                    addUnitId = ctx.getString(R.string.punjabi_video_page_bottom_banner);
                } else if (adPage == DETAIL_PAGE) {
                    addUnitId = ctx.getString(R.string.punjabi_article_page_bottom_banner);
                } else {
                    addUnitId = ctx.getString(R.string.punjabi_roa_page_bottom_banner);
                }
                break;
            default:
                addUnitId = ctx.getString(R.string.english_home_page_bottom_banner);
                break;
        }
        return addUnitId;
    }

    /**
     * Moves the list adapters' stored ad positions and views at or after the given position down
     * by one, after a row is inserted there.
     */
    public static void shiftAdPositions(Set<Integer> adPositions, SparseArray<View> adViews, int position) {
        // Snapshots are taken first because both collections are cleared and rebuilt in place.
        // Reading from the live set while writing to it would mix shifted and unshifted keys.
        Set<Integer> oldPositions = new HashSet<Integer>(adPositions);
        SparseArray<View> oldViews = adViews.clone();
        adPositions.clear();
        adViews.clear();
        for (Integer adPosition : oldPositions) {
            // A position equal to the insert point also moves, because the new row takes that
            // slot. For example {2, 5, 9} with an insert at 5 becomes {2, 6, 10}.
            int newPosition = adPosition >= position ? adPosition + 1 : adPosition;
            adPositions.add(newPosition);
            View adView = oldViews.get(adPosition);
            // A position with no cached view is kept in the set but gets no entry in the array.
            if (adView != null) {
                adViews.put(newPosition, adView);
            }
        }
    }
}
