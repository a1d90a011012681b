/*
 * Builds Volley requests for the bookmark endpoints, queues them on the shared VolleyHelper queue
 * and hands the results to the caller's listeners. GsonObjectRequest parses each response into a
 * BookmarkItem or a Boolean. Every method returns without sending anything when the URL is empty,
 * and the caller then gets no callback.
 */
package com.gardania.starnews.hin.bookmark.io;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gardania.starnews.hin.bookmark.BookmarkItem;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.utils.Constans;

import java.util.HashMap;

public class BookmarkConnectionManager implements Constans.BookmarkParameterKeys, Constans.RequestTags {

    /**
     * Sends sns_id and channel_id as query parameters, which UrlUtility merges into the URL for a
     * GET request.
     */
    public static void downloadBookmarks(String url, String snsId,
            String channelid, Context context,
            Response.Listener<BookmarkItem> successListener,
            Response.ErrorListener errorListener) {
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("sns_id", snsId);
            params.put("channel_id", channelid);
            String url_string = UrlUtility.getCosntructFullUrl(url,
                    params);
            GsonObjectRequest<BookmarkItem> bookmarkRequest = new GsonObjectRequest<BookmarkItem>(
                    Request.Method.GET, url_string, BookmarkItem.class, null,
                    successListener, errorListener, context);
            // The fragment cancels pending downloads by this exact tag when it cleans up, so the
            // two strings must stay identical.
            bookmarkRequest
                    .setTag("com.gardania.starnews.hin.dwnld_bookmark_request");
            VolleyHelper.getInstance(context).addToRequestQueue(
                    bookmarkRequest);
        }
    }

    /**
     * Posts the ids as form parameters. For articleId {"a","b"} the body carries sns_id,
     * channel_id, article_id[0]=a and article_id[1]=b.
     */
    public static void setBookmark(String url, String snsId, String channelId,
            String[] articleId, Context context,
            Response.Listener<Boolean> successListener, Response.ErrorListener errorListener) {
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("sns_id", snsId);
            params.put("channel_id", channelId);
            // One indexed key per id, as a map keeps only the last value put under a repeated key.
            for (int i = 0; i < articleId.length; i++) {
                params.put("article_id[" + i + "]", articleId[i]);
            }
            GsonObjectRequest<Boolean> setBookmarkReq = new GsonObjectRequest<Boolean>(
                    Request.Method.POST, url, Boolean.class, null, params,
                    successListener, errorListener, context);
            setBookmarkReq.setTag("com.gardania.starnews.hin.set_bookmark_request");
            VolleyHelper.getInstance(context).addToRequestQueue(setBookmarkReq);
        }
    }

    /**
     * The URL must already carry the article, channel and sns ids, because this POST sends no
     * parameters.
     */
    public static void removeBookmark(String url, Context context,
            Response.Listener<Boolean> successListener, Response.ErrorListener errorListener) {
        if (!TextUtils.isEmpty(url)) {
            GsonObjectRequest<Boolean> removeBookmarkReq = new GsonObjectRequest<Boolean>(
                    Request.Method.POST, url, Boolean.class, null, null,
                    successListener, errorListener, context);
            removeBookmarkReq.setTag("com.gardania.starnews.hin.remove_bookmark_request");
            VolleyHelper.getInstance(context).addToRequestQueue(
                    removeBookmarkReq);
        }
    }

    /**
     * This is also a parameterless POST to a fully built URL. It gets no tag, so the fragment's
     * tag-based cancellation does not reach it.
     */
    public static void isBookmarked(String url, Context context,
            Response.Listener<Boolean> successListener, Response.ErrorListener errorListener) {
        if (!TextUtils.isEmpty(url)) {
            GsonObjectRequest<Boolean> bookMarkRequest = new GsonObjectRequest<Boolean>(
                    Request.Method.POST, url, Boolean.class, null, null,
                    successListener, errorListener, context);
            // Volley hands IMMEDIATE requests to its dispatchers ahead of waiting requests of
            // lower priority.
            bookMarkRequest.setPriority(Request.Priority.IMMEDIATE);
            VolleyHelper.getInstance(context).addToRequestQueue(
                    bookMarkRequest);
        }
    }
}
