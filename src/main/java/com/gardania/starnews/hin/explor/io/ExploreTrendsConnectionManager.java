/*
 * Static helpers that queue Volley GET requests through VolleyHelper's shared queue. One parses
 * the trending keywords endpoint into a Section, and the other parses a search result URL into a
 * TrendsItem. Each passes the caller's context straight to the request and gives it its own tag,
 * so the two kinds of request can be told apart.
 */
package com.gardania.starnews.hin.explor.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.explor.model.TrendsItem;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.utils.Constans;

public class ExploreTrendsConnectionManager implements Constans.RequestTags {
    /**
     * To downaload trends keywords(downloading section feeds using trends end point ) content
     */
    public static void downloadTrendsTags(Context context, String url,
                                          Response.Listener<Section> responseListener,
                                          Response.ErrorListener errorListener) {
        // setShouldCache is not called here, unlike in the cricket request.
        GsonObjectRequest<Section> trendTagsReq = new GsonObjectRequest<Section>(
                Request.Method.GET, url, Section.class, null, responseListener,
                errorListener, context);

        // This tag differs from the feed request's tag below, so each kind can be cancelled on its
        // own.
        trendTagsReq.setTag("com.gardania.starnews.hin.dwnld_trend_request");
        VolleyHelper.getInstance(context).addToRequestQueue(trendTagsReq);
    }

    /**
     * To download feeds for the particular trend keyword(search url request)
     */
    public static void downloadTrendsFeeds(Context context, String url,
                                           Response.Listener<TrendsItem> responseListener,
                                           Response.ErrorListener errorListener) {
        // The URL is used as given, so any search placeholders must already be filled in by the
        // caller.
        GsonObjectRequest<TrendsItem> trendFeedsReq = new GsonObjectRequest<TrendsItem>(
                Request.Method.GET, url, TrendsItem.class, null,
                responseListener, errorListener, context);

        trendFeedsReq.setTag("com.gardania.starnews.hin.dwnld_trend_feed_request");

        VolleyHelper.getInstance(context).addToRequestQueue(trendFeedsReq);
    }
}
