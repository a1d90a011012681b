/*
 * Shows the notification center: on creation it zeroes the per-channel notification counter and
 * requests the notification list (request type 42). When onResponse receives that list, each entry
 * becomes a FeaturedNews and the list is handed to a RecyclerView adapter. A tap either opens the
 * entry's own URL in a web view, sends a second request (type 43) for "quote" items, or opens the
 * news detail. The type-43 response goes to fillerLiveBlogData, which uses the position remembered
 * in itemPosition to open the live blog. The application-wide comeFrom value is replaced while
 * this screen is alive and put back in onDestroy.
 */
package com.gardania.starnews.hin.activities;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.NotificationListAdapter;
import com.gardania.starnews.hin.adapter.base.BaseAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.notification.Data;
import com.gardania.starnews.hin.model.notification.MyNotificationModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationList extends BaseActivity implements BaseAdapter.OnNewsItemClickListener {

    /**
     * A content id equal to this value marks an entry whose own URL is used as it is, both when
     * building the list and when handling a tap.
     */
    public final String SALES_NOTIFICATION = "2";

    private RecyclerView notificationList;
    private NotificationListAdapter notificationAdapter;
    /**
     * Same list the adapter was created with; onNewsItemClick indexes into it by adapter position.
     */
    private ArrayList<FeaturedNews> arrFeaturedNewsArrayList;

    /**
     * Position of the tapped live-blog item, saved by executeLiveBlog and read back when the
     * type-43 response reaches fillerLiveBlogData.
     */
    private int itemPosition;

    /**
     * Previous application-wide comeFrom value, kept so onDestroy can restore it after this screen
     * sets it to 5.
     */
    private int comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_list);
        // Opening the center clears the unread counter; the key is prefixed with the current
        // channel, so each channel keeps its own count.
        PreferencesManager.getInstance().putIntPref(this, PreferencesManager.getInstance().channelSelection + "NOTIFICATION_COUNTER", 0);
        setHeaderInfo("Notification Center");
        findViewId();
        comeFrom = getABPLiveApplication().comeFrom;
        getABPLiveApplication().comeFrom = 5;
        trackScreenView(Util.getConcatString("Home:Header Notification Centre", "", ""));
        pABPBannerAdController.setBottomBannerInfoOrAdCriteoBannerAd(this, "restOfPageBottomBannerId");
        Util.screenTracker("Notification Center", "Home", getIntent().getStringExtra("refferMedium"));
        // The list is fetched on every creation; nothing is shown until onResponse delivers
        // request type 42.
        callNotificationRequest();
    }

    @Override
    protected void onDestroy() {
        getABPLiveApplication().comeFrom = comeFrom;
        super.onDestroy();
    }

    private void callNotificationRequest() {
        // 42 is the request type that onResponse matches to parse the notification list.
        executeHeaderGetRequest(42, ABPLiveApiUrl.getLorneniaNotificationUrl(), false);
    }

    @Override
    public boolean onResponse(int reqType, String params, JSONObject obj) {
        // Any exception while parsing is logged, a failed notification list also ends in the
        // toast, and true is returned in every case.
        stopBusy();
        try {
            switch (reqType) {
                // notification list
                case 42:
                    Gson gson = new Gson();
                    // Gson maps the whole response object; a null model, a missing data array or
                    // an empty one is treated as no news and shows the toast.
                    MyNotificationModel myNotification = gson.fromJson(obj.toString(), MyNotificationModel.class);
                    if (null != myNotification && myNotification.getData() != null
                            && myNotification.getData().size() > 0) {
                        setFeatureNews(myNotification.getData());
                    } else {
                        showToastMessge("News Not Available");
                    }
                    break;
                // live blog detail
                case 43:
                    fillerLiveBlogData(obj);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            printException(e);
            if (reqType == 42) {
                showToastMessge("News Not Available");
            }
        }
        return true;
    }

    @Override
    public void fillerLiveBlogData(JSONObject obj) {
        try {
            // getJSONObject throws when there is no "content" object, which sends control to the
            // fallback below that reads the same fields from the top level.
            JSONObject jSONObject = obj.getJSONObject("content");
            String newsType = jSONObject.getString("news_type");
            // Only "quote" items that carry an abp_liveblog_id open anything; any other news type
            // is parsed and then dropped without a message.
            if ("quote".equalsIgnoreCase(newsType)) {
                ABPLogs.getInstance().e("LIVE-BLOG", "obj.has(abp_liveblog_id) " + jSONObject.has("abp_liveblog_id"));
                if (jSONObject.has("abp_liveblog_id")) {
                    String abpLiveBlogId = jSONObject.getString("abp_liveblog_id");
                    String fullPostUrl = getABPLiveApplication().onCreateLiveBlogUrl(abpLiveBlogId);

                    ABPLogs.getInstance().e("LIVE-BLOG", "abpLiveBlogId " + abpLiveBlogId + " fullPostUrl " + fullPostUrl);
                    final FeaturedNews featuredNews = new FeaturedNews();
                    featuredNews.setUrl_live_blog(fullPostUrl);
                    featuredNews.setSub_news_type(newsType);
                    // itemPosition still holds the position stored by executeLiveBlog just before
                    // the request was sent.
                    performNewsSelectionNotificationCenter(featuredNews, itemPosition, ABPLiveApplication.getInstance().comeFrom, 1000, "Notification Center", featuredNews.getSection());
                }
            }
        } catch (Exception e) {
            // response may carry the fields at the top level instead of under "content"
            try {
                printException(e);
                String newsType = obj.getString("news_type");
                if ("quote".equalsIgnoreCase(newsType)) {
                    ABPLogs.getInstance().e("LIVE-BLOG", "obj.has(abp_liveblog_id) " + obj.has("abp_liveblog_id"));
                    if (obj.has("abp_liveblog_id")) {
                        String abpLiveBlogId = obj.getString("abp_liveblog_id");
                        String fullPostUrl = getABPLiveApplication().onCreateLiveBlogUrl(abpLiveBlogId);

                        ABPLogs.getInstance().e("LIVE-BLOG", "abpLiveBlogId " + abpLiveBlogId + " fullPostUrl " + fullPostUrl);
                        final FeaturedNews featuredNews = new FeaturedNews();
                        featuredNews.setUrl_live_blog(fullPostUrl);
                        featuredNews.setSub_news_type(newsType);
                        performNewsSelectionNotificationCenter(featuredNews, itemPosition, ABPLiveApplication.getInstance().comeFrom, 1000, "Notification Center", featuredNews.getSection());
                    }
                }
            } catch (Exception ex) {
                // If neither layout parses, the tap ends here with only a log entry.
                printException(ex);
            }
        }
    }

    private void setFeatureNews(ArrayList<Data> myNotificationList) {
        // Built fresh on every response and then assigned to the field, so taps index the same
        // list that the adapter is given.
        ArrayList<FeaturedNews> arrFeaturedNewsArrayList = new ArrayList<>();
        for (Data data : myNotificationList) {
            FeaturedNews featuredNews = new FeaturedNews();
            featuredNews.setTitle(data.getTitle());
            featuredNews.setThumbnail_url(data.getImageUrl());
            featuredNews.setNews_type(data.getType());
            // Example: an entry with cntId "2" keeps its server URL, while an entry with cntId
            // "1234" gets a post URL built from that id and its language.
            if (SALES_NOTIFICATION.equalsIgnoreCase(data.getCntId())) {
                featuredNews.setUrl(data.getUrl());
            } else {
                featuredNews.setUrl(Util.getPostUrl(data.getCntId(), this,data.getLang()));
            }
            featuredNews.setId(data.getCntId());
            arrFeaturedNewsArrayList.add(featuredNews);
        }
        this.arrFeaturedNewsArrayList = arrFeaturedNewsArrayList;
        setRecyclerViewList(arrFeaturedNewsArrayList);
    }

    private void findViewId() {
        notificationList = (RecyclerView) findViewById(R.id.notificationList);
    }

    private void setRecyclerViewList(ArrayList<FeaturedNews> data) {
        // The adapter, layout manager and click listener are set up only on the first call; later
        // calls just ask the existing adapter to redraw.
        if (notificationAdapter == null) {
            notificationAdapter = new NotificationListAdapter(this, data);
            notificationAdapter.setLinearLayoutManager(notificationList, RecyclerView.VERTICAL, false);
            notificationList.setAdapter(notificationAdapter);
            notificationAdapter.setOnNewsItemClickListener(this);
        } else {
            notificationAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onNewsItemClick(View view, int position) {
        // Ignores taps before the list has loaded or at a position past its end, e.g. position 5
        // in a 5-item list.
        if (null != arrFeaturedNewsArrayList && position < arrFeaturedNewsArrayList.size()) {
            FeaturedNews featuredNewsPos = arrFeaturedNewsArrayList.get(position);
            // An entry needs both the sales id and a non-empty URL to open in the web view; a
            // sales entry with an empty URL falls through to the checks below.
            if (SALES_NOTIFICATION.equalsIgnoreCase(featuredNewsPos.getId()) && !TextUtils.isEmpty(featuredNewsPos.getUrl())) {
                performAppLinkWebViewActivity(featuredNewsPos.getUrl(), PreferencesManager.getInstance().actionBarTitle);
            } else {
                if ("quote".equalsIgnoreCase(featuredNewsPos.getNews_type())) {
                    executeLiveBlog(featuredNewsPos, position);
                } else {
                    // Receives the full list, the tapped item and its position before the detail
                    // screen opens.
                    Util.getShamDigestNewsArrayListForNewsDetail(arrFeaturedNewsArrayList, featuredNewsPos, position);
                    performNewsSelectionNotificationCenter(featuredNewsPos, position, ABPLiveApplication.getInstance().comeFrom, 1000, "Notification Center", featuredNewsPos.getSection());
                }
            }
        }
    }

    public void executeLiveBlog(FeaturedNews featuredNews, int position) {
        String id = featuredNews.getId();
        String fullPostUrl = featuredNews.getUrl();
        // Nothing happens for ids that Util.isDigitContainInUrl rejects.
        boolean isDigitContainInUrl = Util.isDigitContainInUrl(id);
        ABPLogs.getInstance().i("LIVE-BLOG", " isDigitContainInUrl true fullPostUrl " + fullPostUrl);
        ABPLogs.getInstance().i("LIVE-BLOG", " isDigitContainInUrl isDigitContainInUrl " + isDigitContainInUrl);
        if (isDigitContainInUrl) {
            ABPLogs.getInstance().i("LIVE-BLOG", " isDigitContainInUrl true fullPostUrl " + fullPostUrl);
            // For URLs on this site, every "english" substring is replaced before the request is
            // sent; any other URL is used unchanged.
            if(fullPostUrl.contains("http://www.moviesite.example") || fullPostUrl.contains("https://www.moviesite.example")){
                fullPostUrl = fullPostUrl.replace("english","filmymonkey");
            }
            // Stored before the request so the response handler can pass the tapped item's
            // position on.
            itemPosition = position;
            // Tagged 43, the type that onResponse hands to fillerLiveBlogData.
            executeGetRequest(fullPostUrl, 43);
        }
    }

}
