/*
 * Sits between screens and BookmarkConnectionManager, turning Volley responses into calls on
 * BookmarksDownloadListener or BookmarkedListener. Download and set pass the configured URL
 * straight through. Remove and is-bookmarked first fill the article, channel and sns placeholders
 * of a template URL through getFinalUrl. Set and remove share one pair of listener factories, with
 * a flag choosing which callback fires, and failures report false. The instance is a lazily
 * created singleton that cleanUp discards.
 */
package com.gardania.starnews.hin.bookmark.io;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.bookmark.BookmarkItem;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.utils.Constans;

public class BookmarkManager extends BaseManager implements Constans.ParameterKeys {

    private static BookmarkManager sInstance = null;

    public static synchronized BookmarkManager getInstance() {
        if (sInstance == null) {
            sInstance = new BookmarkManager();
        }
        return sInstance;
    }

    /**
     * Only a null context stops the call here. An empty url is ignored further down, and then no
     * callback arrives.
     */
    public void downloadBookmarks(String url, Context context, String snsId,
            String channelId, BookmarksDownloadListener bookDownloadListener) {
        if (context != null) {
            BookmarkConnectionManager.downloadBookmarks(url, snsId,channelId,
                    context, createSuccessListener(bookDownloadListener),
                    createErrorListener(bookDownloadListener));
        }
    }

    /**
     * Unlike the set and remove listeners, this one and its error counterpart call the listener
     * without a null check, so downloadBookmarks needs a non-null listener.
     */
    private Response.Listener<BookmarkItem> createSuccessListener(
            final BookmarksDownloadListener listener) {
        return new Response.Listener<BookmarkItem>() {
            @Override
            public void onResponse(BookmarkItem response) {
                listener.onBookmarksDownloaded(response);
            }
        };
    }

    private Response.ErrorListener createErrorListener(
            final BookmarksDownloadListener listener) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The message is logged only when present, and the failure callback fires either
                // way.
                if (error != null && error.getMessage() != null) {
                    Log.i("BOOKMARK", error.getMessage());
                }
                listener.onBookmarksDownloadFailed();
            }
        };
    }

    private BookmarkManager() {

    }

    /**
     * Requires a non-empty snsId and channelId. Unlike removeBookmark, the ids travel as POST
     * parameters rather than inside the URL.
     */
    public void setBookmark(String url, Context context, String[] articleId,
            String snsId, String channelId,
            BookmarksDownloadListener bookDownloadListener) {
        if (context != null && !TextUtils.isEmpty(snsId)
                && !TextUtils.isEmpty(channelId)) {
            BookmarkConnectionManager.setBookmark(url, snsId, channelId,
                    articleId, context, createSetBookmarkSuccessListener(
                            bookDownloadListener, true),
                    createSetBookmarkErrorListener(bookDownloadListener, true));
        }
    }

    public void removeBookmark(String url, Context context, String articleId,
            String snsId, String channelId,
            BookmarksDownloadListener bookDownloadListener) {
        // An empty finalUrl means one of the inputs was empty; no request is then sent and no
        // callback fires.
        String finalUrl = getFinalUrl(url, articleId, snsId, channelId);
        if (context != null && !TextUtils.isEmpty(finalUrl)) {
            BookmarkConnectionManager.removeBookmark(finalUrl, context,
                    createSetBookmarkSuccessListener(bookDownloadListener,
                            false),
                    createSetBookmarkErrorListener(bookDownloadListener, false));
        }
    }

    private String getFinalUrl(String url, String articleId, String snsId,
            String channelId) {
        String finalUrl = "";
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(snsId) && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(articleId)) {
            finalUrl = url.replace("@article_id", articleId)
                    .replace("@channel_id", channelId)
                    .replace("@sns_id", snsId);
        }
        return finalUrl;
    }

    /**
     * The listener captures isSet, so one factory serves both operations: true routes the server's
     * Boolean to onSetBookmark, and false routes it to onRemoveBookmark.
     */
    private Response.Listener<Boolean> createSetBookmarkSuccessListener(
            final BookmarksDownloadListener listener, final boolean isSet) {
        return new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (listener != null) {
                    if (isSet) {
                        listener.onSetBookmark(response);
                    } else {
                        listener.onRemoveBookmark(response);
                    }
                }
            }
        };
    }

    /**
     * Any network or parse failure is reported as false to whichever callback matches isSet.
     */
    private Response.ErrorListener createSetBookmarkErrorListener(
            final BookmarksDownloadListener listener, final boolean isSet) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    if (isSet) {
                        listener.onSetBookmark(false);
                    } else {
                        listener.onRemoveBookmark(false);
                    }
                }
            }
        };
    }

    /**
     * Does nothing unless the config contains a Bookmarks section. An incomplete set of ids yields
     * an empty URL, which the connection manager drops without sending a request.
     */
    public void isBookmarked(Context context, String articleId, String snsId,
            String channelId, BookmarkedListener listener) {
        if (context != null) {
            Configuration configuration = ConfigManager.getInstance().getConfig();
            if(configuration != null && configuration.config != null && configuration.config.Bookmarks != null){
                String isBookmarkedUrl = getFinalUrl(
                        configuration.config.Bookmarks.is_bookmarked_API,
                        articleId, snsId, channelId);
                BookmarkConnectionManager.isBookmarked(isBookmarkedUrl, context,
                        createIsBookmarkedListener(listener),
                        createIsBookmarkedErrorListener(listener));
            }
        }
    }

    private Response.Listener<Boolean> createIsBookmarkedListener(
            final BookmarkedListener listener) {
        return new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (listener != null) {
                    listener.onBookmarked(response);
                }
            }
        };
    }

    /**
     * On failure nothing is called, so BookmarkedListener hears only of successful responses.
     */
    private Response.ErrorListener createIsBookmarkedErrorListener(
            final BookmarkedListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    public static interface BookmarksDownloadListener {
        public void onBookmarksDownloaded(BookmarkItem bookmarks);

        public void onBookmarksDownloadFailed();
        
        public void onSetBookmark(boolean response);
        
        public void onRemoveBookmark(boolean response);
    }

    public interface BookmarkedListener {

        void onBookmarked(boolean response);
    }

    /**
     * Discards the singleton so the next getInstance creates a new manager; the fragment calls
     * this from its cleanUp.
     */
    @Override
    public void cleanUp() {
        sInstance = null;
    }
}
