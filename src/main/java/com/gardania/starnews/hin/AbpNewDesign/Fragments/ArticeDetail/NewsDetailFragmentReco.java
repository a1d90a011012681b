/*
 * Reuses NewsDetailFragment as the article page of the recommendation pager and points its hooks
 * at the NewsArticleActivityReco host. The pager URL list and the related list are the host's
 * fields, and related-news replies go back to the host. The public handlers let the host forward
 * bar actions; each returns at once when the instance is null. Each action sends the current
 * article detail and URL. Offline saving also sends the raw response, and the display actions also
 * send the web view, root view and ads flag.
 */
package com.gardania.starnews.hin.AbpNewDesign.Fragments.ArticeDetail;

import android.os.Bundle;

import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityReco;
import com.gardania.starnews.hin.model.FeaturedNews;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The article page of the recommendation pager (NewsArticleActivityReco): the article page itself, whose pager
 * list, related stories and bar actions (bookmark, offline, share, font size, spacing, day/night) are the Reco
 * host's.
 */
public class NewsDetailFragmentReco extends NewsDetailFragment {

    /**
     * The bundle goes through setArguments, and PageBaseFragment later hands getArguments() to
     * onFragmentViewCreated.
     */
    public static NewsDetailFragmentReco newInstance(Bundle bundle) {
        NewsDetailFragmentReco fragment = new NewsDetailFragmentReco();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires the page to be attached to a NewsArticleActivityReco; the cast and every host read
     * below rely on that.
     */
    private NewsArticleActivityReco host() {
        return (NewsArticleActivityReco) pBaseActivity;
    }

    @Override
    protected ArrayList<String> getPagerUrlList() {
        // Returns the host's list itself, so the page and the host share one list rather than
        // separate copies.
        return host().newsDetailPagerUrlList;
    }

    @Override
    protected ArrayList<FeaturedNews> getArticleRelatedList() {
        return host().articleRelatedList;
    }

    @Override
    protected void implementRelatesNewsPager(JSONObject response) {
        host().implementRelatesNewsPager(response);
    }

    public void onFragmentHandleBookMarkCallToPager(NewsArticleActivityReco instance) {
        // Acts on the page's current article state, so it saves whichever article this page last
        // loaded.
        if (instance != null) instance.performAddBookmark(shareNewsDetail, currentNewsUrl);
    }

    public void onFragmentHandleOfflineCallToDB(NewsArticleActivityReco instance) {
        if (instance != null) instance.performAddToOfflineNews(shareNewsDetail, currentNewsUrl, currentNewsresponse);
    }

    public void onFragmentHandleSharedArticleCallToPager(NewsArticleActivityReco instance) {
        if (instance != null) instance.performShareNews(shareNewsDetail, currentNewsUrl);
    }

    public void onFragmentHandleFontChangesCallToPager(NewsArticleActivityReco instance, int fontSize) {
        if (instance == null) return;
        // A size other than FONT_SMALL, FONT_MEDIUM or FONT_LARGE matches no case, and nothing
        // happens.
        switch (fontSize) {
            case FONT_SMALL:
                instance.performFontSizeSmall(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                break;
            case FONT_MEDIUM:
                instance.performFontSizeMiddle(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                break;
            case FONT_LARGE:
                instance.performFontSizeLarge(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                break;
        }
    }

    public void onFragmentHandleLineSpacingCallToPager(NewsArticleActivityReco instance, int spacing) {
        if (instance == null) return;
        // As with font size, an unmatched spacing value does nothing.
        switch (spacing) {
            case SPACING_SMALL:
                instance.performSpacingSmall(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                break;
            case SPACING_MEDIUM:
                instance.performSpacingMiddle(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                break;
            case SPACING_LARGE:
                instance.performSpacingLarge(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                break;
        }
    }

    public void onFragmentHandleDayNightCallToPager(NewsArticleActivityReco instance, int mode) {
        if (instance == null) return;
        // Only DAY_MODE and NIGHT_MODE act; any other mode is ignored.
        switch (mode) {
            case DAY_MODE:
                instance.performDayMode(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                break;
            case NIGHT_MODE:
                instance.performNightMode(currentNewsUrl, webViewContent, pFragmentView, disableAds);
                break;
        }
    }
}
