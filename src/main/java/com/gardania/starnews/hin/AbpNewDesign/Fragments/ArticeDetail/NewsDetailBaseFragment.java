package com.gardania.starnews.hin.AbpNewDesign.Fragments.ArticeDetail;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.PageBaseFragment;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.model.NewsDetailModel;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.utils.ABPLogs;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of a story page in the detail pager: a PageBaseFragment whose host hears of the page as a
 * NewsDetailBaseFragment; it reports the story's screen view and runs the story's other requests (text
 * replies with extras, the forum's latest comments).
 */
public abstract class NewsDetailBaseFragment extends PageBaseFragment<NewsDetailBaseFragment> {

    /** The host of the pages: it hears when a page is first seen, shown or hidden. */
    public interface OnFragmentInteractionListener extends PageListener<NewsDetailBaseFragment> {
    }

    /** Reports the page's screen view: the story, the card it was opened from and its place in the pager. */
    protected void onFragmentTrackScreenView(NewsDetailModel newsDetail, int comeFromCard, int indexOfNews, int position, boolean isFromRecommendation) {
        if (pBaseActivity != null && newsDetail != null) {
            pBaseActivity.trackScreenView(Util.getConcatString("Article:" + newsDetail.getSection_name_english(),
                    newsDetail.getTitle(), String.valueOf(position + 1)));
        }
    }

    public ChannelConfigModel getChannelConfigModelInstance() {
        return pBaseActivity != null ? pBaseActivity.getChannelConfigModelInstance() : null;
    }

    /** Fetches url as text and hands the reply, with the reply's headers and extras, to the page. */
    public void executeGetRequestWithBundle(final String url, final int requestCode, final Bundle extras) {
        if (pBaseActivity == null) {
            return;
        }
        onFragmentShowBusy();
        final Map<String, String>[] replyHeaders = new Map[]{new HashMap<String, String>()};
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    onFragmentStopBusy();
                    onResponse(requestCode, url, response, extras, replyHeaders[0]);
                },
                error -> {
                    onFragmentStopBusy();
                    onErrorResponse(requestCode, url, error, extras);
                }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
                replyHeaders[0] = networkResponse.headers;
                return super.parseNetworkResponse(networkResponse);
            }
        };
        pBaseActivity.getABPLiveApplication().addToRequestQueue(request);
    }

    /** Gets the reply of a post the page made. */
    public interface PostResponseListener {
        void onResponse(int requestId, String url, String response);
    }

    /** Asks the readers' forum for the latest comments on the story articleId; the reply (text) goes to listener. */
    public void executePostRequest(Context context, final String articleId, final PostResponseListener listener) {
        if (pBaseActivity == null) {
            return;
        }
        final String url = ABPLiveApiUrl.getLats2CommentUrl() + articleId;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> listener.onResponse(0, url, response),
                error -> ABPLogs.getInstance().e("NewsDetailBaseFragment", "executePostRequest: ", error)) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return "{}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        };
        pBaseActivity.getABPLiveApplication().addToRequestQueue(request);
    }
}
