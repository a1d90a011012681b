/*
 * Builds Volley requests for reading and posting recommendations and adds them to the shared queue
 * from VolleyHelper. downloadRecommendations sends a GET whose response is parsed into a Section.
 * setRecommendation first extends the url with sns_id, channel_id and repeated article_id[]
 * parameters through getFinalUrl, then sends a POST whose response is parsed into a Boolean. Each
 * request carries a fixed tag so it can later be cancelled by that tag.
 */
package com.gardania.starnews.hin.Recommendations.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.utils.Constans;

public class RecommendationConnectionManager implements Constans.BookmarkParameterKeys, Constans.RequestTags {

    private static final String EQUAL = "=";
    private static final String AMPERSEND = "&";

    public static void downloadRecommendations(String url, Context context, Response.Listener<Section> successListner,
                                               Response.ErrorListener errorListner) {

        GsonObjectRequest<Section> recommendationRequest = new GsonObjectRequest<Section>(Request.Method.GET,
                url, Section.class, null, successListner, errorListner, context);
        // This tag must match the one RecommendationsFragment.cleanUp cancels; if either string
        // changes, the pending download is no longer cancelled on detach.
        recommendationRequest.setTag("com.gardania.starnews.hin.dwnld_recommendation_request");

        VolleyHelper.getInstance(context).addToRequestQueue(recommendationRequest);
    }

    public static void setRecommendation(String url, String mSnsId, String channelId, String[] articleId,
                                         Context context, Response.Listener<Boolean> successListener,
                                         Response.ErrorListener errorListener) {

        // All values travel in the query string of the POST url, not in a request body.
        final String finalUrl = getFinalUrl(url, mSnsId, channelId, articleId);
        final GsonObjectRequest<Boolean> setRecommendationReq = new GsonObjectRequest<Boolean>(Request.Method.POST,
                finalUrl, Boolean.class, null, null, successListener, errorListener, context);
        setRecommendationReq.setTag("com.gardania.starnews.hin.set_recommendation_request");

        VolleyHelper.getInstance(context).addToRequestQueue(setRecommendationReq);
    }

    // Appends the sns_id, channel_id and article_id[] query parameters to the given url.
    private static String getFinalUrl(String url, String mSnsId, String channelId, String[] articleId) {

        final StringBuilder strBuilder = new StringBuilder();
        // The suffix starts with "&", so it only forms valid query parameters when the incoming
        // url already has a "?" part. Example: snsId "s", channelId "c", articleId {"1","2"} gives
        // "&sns_id=s&channel_id=c&article_id[]=1&article_id[]=2". An empty array leaves a trailing
        // "&" after the channel id.
        strBuilder.append(AMPERSEND);
        strBuilder.append("sns_id");
        strBuilder.append(EQUAL).append(mSnsId);
        strBuilder.append(AMPERSEND).append("channel_id");
        strBuilder.append(EQUAL).append(channelId).append(AMPERSEND);
        for (int pos = 0; pos < articleId.length; pos++) {
            strBuilder.append("article_id[]=");
            strBuilder.append(articleId[pos]);
            // No separator is written after the last id, so the url does not end in "&" when at
            // least one id is present.
            if (pos < articleId.length - 1) {
                strBuilder.append(AMPERSEND);
            }
        }
        return url.concat(strBuilder.toString());
    }
}
