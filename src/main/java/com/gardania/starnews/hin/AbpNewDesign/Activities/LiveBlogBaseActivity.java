/*
 * Sends a tapped FeaturedNews item to the detail screen that matches its type, passing along the
 * caller's referral and position extras. onClickNews first makes this item's URL the only entry in
 * the application's urlListForDetail. It then compares news_type and sub_news_type
 * case-insensitively and calls one perform* launcher, each of which builds an explicit Intent and
 * starts it. The video and live-TV launchers first finish any videoDetailActivity or
 * activityLiveTv2 held on the application object, so the new player opens without the old one
 * behind it. If routing throws, onClickNews shows a toast and opens the plain news-detail screen
 * instead.
 */
package com.gardania.starnews.hin.AbpNewDesign.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpManch.NetworkLogic.VolleySingleton;
import com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2;
import com.gardania.starnews.hin.activities.LiveBlogActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;

/**
 * Subclasses get the feed-click routing on top of the YouTube player base activity, and
 * implementing the Constants interfaces puts their constants in scope.
 */
public class LiveBlogBaseActivity extends YouTubeBaseActivity implements Constants, Constants.GAEventActionName, Constants.GAEventLabelName {

    private final String TAG = "LiveBlogBaseActivity-->>";


    /**
     * Branch order matters: a quote in either type field wins over every other type, so a quote
     * whose news_type is video opens the live blog. A type matching no branch, including a null
     * news_type, launches nothing. Constant-first equalsIgnoreCase returns false for null instead
     * of throwing.
     */
    public void onClickNews(FeaturedNews feature, int position, int comeFrom, int comeFromCard, String refferOrigin, String refferMedium, String viewSeeAll) {
        // Clearing before adding leaves the list holding exactly one URL, the one for this tap.
        ABPLiveApplication.getInstance().urlListForDetail.clear();
        ABPLiveApplication.getInstance().urlListForDetail.add(feature.getUrl());
        VolleySingleton.getInstance(LiveBlogBaseActivity.this);
        try {

            if ("quote".equalsIgnoreCase(feature.getSub_news_type())
                    || "quote".equalsIgnoreCase(feature.getNews_type())) {
                if (feature.getUrl_live_blog_new() != null) {
                    if (!feature.getUrl_live_blog_new().startsWith("https://")) {
                        performLiveBlogSelection(ABPLiveApiUrl.getLiveBlogUrlNew(feature.getUrl_live_blog_new()), feature.getId(), "", position, comeFrom, comeFromCard,
                                feature.getCampaignId(), refferOrigin, refferMedium);

                    } else
                        performLiveBlogSelection(feature.getUrl_live_blog_new(), feature.getId(), "", position, comeFrom, comeFromCard,
                                feature.getCampaignId(), refferOrigin, refferMedium);
                } else if (feature.getAbp_liveblog_id() != null) {
                    // The liveblog id is used only when no live blog URL is set. If both are null,
                    // a quote item opens nothing.
                    performLiveBlogSelection(ABPLiveApiUrl.getLiveBlogUrlNew(feature.getAbp_liveblog_id()), feature.getId(), "", position, comeFrom, comeFromCard,
                            feature.getCampaignId(), refferOrigin, refferMedium);

                }
            } else if ("web".equalsIgnoreCase(feature.getNews_type())) {
                // Web items always open with isComeFromNewsDetail false, isComeFrom 16 and origin
                // Home. The caller's comeFrom and referral values are not forwarded.
                performCricketCardInAppWebView(false, 16, "Home", feature.getUrl(), feature.getId());
            } else if ("video".equalsIgnoreCase(feature.getNews_type())
                    || "videos".equalsIgnoreCase(feature.getNews_type())) {

                performVideoSelection(feature, position, comeFrom, comeFromCard,
                        feature.getCampaignId(), refferOrigin, refferMedium);


            } else if ("gallery".equalsIgnoreCase(feature.getNews_type())) {
                performImageGalleryDetailSelection(feature.getUrl(), feature.getSection(), position, comeFrom,
                        comeFromCard, feature.getCampaignId(), refferOrigin, refferMedium);
            } else if (feature.getNews_type() != null && feature.getNews_type().contains("live-tv")) {
                // A null campaign id becomes an empty string. The referral origin and medium are
                // fixed at empty and News Detail rather than taken from the caller.
                performLiveTV(feature.getCampaignId() == null ? "" : feature.getCampaignId(), "",
                        "News Detail");
            } else if ("article".equalsIgnoreCase(feature.getNews_type()) || "news".equalsIgnoreCase(feature.getNews_type()) || "standard".equalsIgnoreCase(feature.getNews_type())) {
                // The item id goes into the url parameter, which is sent as the newsId extra. The
                // section fills both category slots.
                performNewsDetailSelection(feature.getId(), feature.getSection(), feature.getSection(), position,
                        comeFrom, comeFromCard, feature.getCampaignId(),
                        refferOrigin, refferMedium, feature.isRecoStory());
            }
        } catch (Exception e) {
            // Any exception from parsing the item or starting an activity lands here. The fallback
            // call below is outside the try, so a failure there propagates to the caller.
            e.printStackTrace();
            Toast.makeText(LiveBlogBaseActivity.this, "Exception " +
                    feature.getNews_type(), Toast.LENGTH_LONG).show();
            performNewsDetailSelection(feature.getId(), feature.getSection(), feature.getSection(), position,
                    comeFrom, comeFromCard, feature.getCampaignId(),
                    refferOrigin, refferMedium, feature.isRecoStory());
        }
    }

    /**
     * The live-blog screen receives refferIndexing as the zero-based position plus one, so tap
     * position 0 is sent as 1.
     */
    public void performLiveBlogSelection(String liveBlogUrl, String news_id, String sectionNewsName, int refferIndexing, int comeFrom, int comeFromCard, String campaignID, String refferOrigin, String refferMedium) {
        ABPLogs.getInstance().i(TAG, "performLiveBlogSelection: position :: " + refferIndexing + " :: newsId :: " + news_id + " :: section :: " + sectionNewsName + " :: blogUrl :: " + liveBlogUrl);
        Intent liveActivityDetail = new Intent(LiveBlogBaseActivity.this, LiveBlogActivity.class);
        liveActivityDetail.putExtra("blogUrl", liveBlogUrl);
        liveActivityDetail.putExtra("refferIndexing", refferIndexing + 1);
        liveActivityDetail.putExtra("refferOrigin", refferOrigin);
        liveActivityDetail.putExtra("refferMedium", refferMedium);
        liveActivityDetail.putExtra("campaignId", campaignID);
        liveActivityDetail.putExtra("comeFrom", comeFrom);
        liveActivityDetail.putExtra("comeFromCard", comeFromCard);
        liveActivityDetail.putExtra("news_id", news_id);
        liveActivityDetail.putExtra("SECTION_TITLE", sectionNewsName);
        startActivity(liveActivityDetail);
    }

    /**
     * Launch failures are logged and swallowed here, so onClickNews never reaches its fallback for
     * web items.
     */
    public void performCricketCardInAppWebView(boolean isComeFromNewsDetail, int isComeFrom, String refferOrigin, String extra_url, String newsDetailId) {
        try {

            Intent cricketWebView = new Intent(LiveBlogBaseActivity.this, WebViewActivity.class);
            cricketWebView.putExtra("isComeFromNewsDetail", isComeFromNewsDetail);
            cricketWebView.putExtra("isComeFrom", isComeFrom);
            cricketWebView.putExtra("refferOrigin", refferOrigin);
            cricketWebView.putExtra("extra_url", extra_url);
            cricketWebView.putExtra("news_id", newsDetailId);
            startActivity(cricketWebView);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "performCricketCardInAppWebView: ", e);
        }
    }

    public void performVideoSelection(FeaturedNews featuredNews, int position, int comeFrom, int comeFromCard, String campaignId, String refferOrigin, String refferMedium) {

        // A player left open on the application object is closed before the new video screen
        // starts.
        if (ABPLiveApplication.getInstance().videoDetailActivity == null) {

        } else {
            // finishAndRemoveTask exists from API 21 and also drops the task from recents; older
            // devices can only finish the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ABPLiveApplication.getInstance().videoDetailActivity.finishAndRemoveTask();
            } else {
                ABPLiveApplication.getInstance().videoDetailActivity.finish();
            }
        }

        if (ABPLiveApplication.getInstance().activityLiveTv2 == null) {

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ABPLiveApplication.getInstance().activityLiveTv2.finishAndRemoveTask();
            } else {
                ABPLiveApplication.getInstance().activityLiveTv2.finish();
            }
        }

        Intent intent = new Intent(LiveBlogBaseActivity.this, VideoDetailActivity.class);
        // On API 24 and later, with picture-in-picture supported, the player is kept out of the
        // recents list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        // The whole FeaturedNews object travels as an extra, so it must be Serializable or
        // Parcelable. Position is sent both raw and plus one, for example 3 and 4.
        intent.putExtra("featured_news", featuredNews);
        intent.putExtra("videDetailUrl", featuredNews.getUrl());
        intent.putExtra("isTvShow", false);
        intent.putExtra("comeFromCard", comeFromCard);
        intent.putExtra("refferIndexing", position + 1);
        intent.putExtra("refferOrigin", refferOrigin);
        intent.putExtra("refferMedium", refferMedium);
        intent.putExtra("campaignId", campaignId);
        intent.putExtra("position", position);
        intent.putExtra("news_id", featuredNews.getId());
        startActivity(intent);

    }

    public void performImageGalleryDetailSelection(String url, String categoryName, int position, int comeFrom,
                                                   int comeFromCard, String campaignID,
                                                   String refferOrigin, String refferMedium) {

        Intent imageDetailActivity = new Intent(LiveBlogBaseActivity.this, ImageGalleryDetail.class);
        imageDetailActivity.putExtra("galleryUrl", url);
        imageDetailActivity.putExtra("comeFrom", comeFrom);
        imageDetailActivity.putExtra("position", position);
        imageDetailActivity.putExtra("comeFromCard", comeFromCard);
        imageDetailActivity.putExtra("refferIndexing", position + 1);
        imageDetailActivity.putExtra("refferOrigin", refferOrigin);
        imageDetailActivity.putExtra("refferMedium", refferMedium);
        imageDetailActivity.putExtra("campaignId", campaignID);
        startActivity(imageDetailActivity);

    }

    /**
     * Closes open players the same way as performVideoSelection, then starts live TV with
     * refferIndexing and position both fixed at 1.
     */
    public void performLiveTV(String campaignID, String refferOrigin, String refferMedium) {

        if (ABPLiveApplication.getInstance().videoDetailActivity == null) {

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ABPLiveApplication.getInstance().videoDetailActivity.finishAndRemoveTask();
            } else {
                ABPLiveApplication.getInstance().videoDetailActivity.finish();
            }
        }

        if (ABPLiveApplication.getInstance().activityLiveTv2 == null) {

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ABPLiveApplication.getInstance().activityLiveTv2.finishAndRemoveTask();
            } else {
                ABPLiveApplication.getInstance().activityLiveTv2.finish();
            }
        }


        Intent liveTV = new Intent(LiveBlogBaseActivity.this, ActivityLiveTv2.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            liveTV.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        liveTV.putExtra("refferIndexing", 1);
        liveTV.putExtra("refferOrigin", refferOrigin);
        liveTV.putExtra("refferMedium", refferMedium);
        liveTV.putExtra("campaignId", campaignID);
        liveTV.putExtra("position", 1);
        startActivity(liveTV);
    }

    public void performNewsDetailSelection(String url, String categoryNameForWidget, String categoryName, int position, int comeFrom, int comeFromCard, String campaignID, String refferOrigin, String refferMedium, boolean isRecoStory) {
        Intent i;
        // Recommended stories open NewsArticleActivityReco; all others open
        // NewsArticleActivityDetail.
        if (isRecoStory) {
            i = new Intent(LiveBlogBaseActivity.this, NewsArticleActivityReco.class);
        } else {
            i = new Intent(LiveBlogBaseActivity.this, NewsArticleActivityDetail.class);
        }
        // setFlags replaces any existing flags. CLEAR_TOP reuses an existing instance of the
        // target in the task and drops the activities above it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("newsId", url);
        i.putExtra("position", position);
        i.putExtra("comeFrom", comeFrom);
        i.putExtra("categoryName", categoryName);
        i.putExtra("comeFromCard", comeFromCard);
        i.putExtra("sectionNewsName", categoryNameForWidget);
        i.putExtra("refferIndexing", position + 1);
        i.putExtra("refferOrigin", refferOrigin);
        i.putExtra("refferMedium", refferMedium);
        i.putExtra("campaignId", campaignID);
        startActivity(i);
    }

}
