/*
 * Sends feed downloads through Volley and reports each outcome to a caller-supplied listener, with
 * one success method and one failure method per feed. Section feeds are queued directly as Gson
 * requests, while news express and cricket go through their own connection managers. Two pieces of
 * state outlive a call on the shared instance: the home Section that screens store with
 * setResponse and read with getResponse, and the news express list, which each non-empty download
 * overwrites. cleanUp drops the shared instance, so the next getNewsInstance starts with both
 * empty.
 */
package com.gardania.starnews.hin.storyfeeds.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.ExpressStory;
import com.gardania.starnews.hin.common.model.NewsExpress;
import com.gardania.starnews.hin.common.utils.GsonObjectRequest;
import com.gardania.starnews.hin.config.manager.NewsExpressConnectionManager;
import com.gardania.starnews.hin.cricket.io.CricketConnectionManager;
import com.gardania.starnews.hin.cricket.model.CricketModel;
import com.gardania.starnews.hin.storyfeeds.model.Content;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the story feeds of the home screen and the sections (stories, news express, cricket)
 * and keeps the home feed and the news express stories for the screens that come back to them.
 */
public class GeneralManager extends BaseManager {

    /**
     * This is the shared instance; getNewsInstance creates it lazily and cleanUp sets it back to
     * null.
     */
    private static GeneralManager sNewsManager;

    /**
     * Set only through setResponse; the downloads here never write it.
     */
    private Section mResponse;

    /**
     * final, so the list object never changes: downloads clear and refill it, and
     * getNewsExpressResponse hands out this same list.
     */
    private final List<ExpressStory> mNewsExpressResponse = new ArrayList<ExpressStory>();

    public interface SectionDownloadListener {
        void onSectionDownloaded(Section section);

        void onSectionDownloadFailed();
    }

    public interface NewsExpressDwnldListener {
        void onNewsExpressDownloaded(NewsExpress newsExpress);

        void onNewsExpressDownloadFailed();
    }

    public interface CricketDownloadListener {
        void onCricketDownloaded(CricketModel cricketfeed);

        void onCricketDownloadFailed();
    }

    public interface StoryFilterListener {
        void onStoryFilterOnFavorite();
    }

    public static synchronized GeneralManager getNewsInstance() {
        if (sNewsManager == null) {
            sNewsManager = new GeneralManager();
        }
        return sNewsManager;
    }

    /**
     * Downloads a feed of stories for the screen of the given fragment type. The home feed is
     * always fetched afresh; other feeds may come from Volley's cache.
     */
    public void downloadSectionStories(String url, Context context, final SectionDownloadListener listener,
            int fragmentType) {
        GsonObjectRequest<Section> request = new GsonObjectRequest<Section>(Request.Method.GET, url, Section.class,
                null, new Response.Listener<Section>() {
                    @Override
                    public void onResponse(Section response) {
                        listener.onSectionDownloaded(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onSectionDownloadFailed();
                    }
                }, context.getApplicationContext());
        request.setShouldCache(fragmentType != Constans.FragmentType.HOME_FRAGMENT);
        // Every section request shares this tag, so they can be picked out together in the request
        // queue.
        request.setTag(Constans.RequestTags.SECTION_STORY_REQUEST_TAG);
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

    /** Downloads the news express stories; a response with stories replaces the kept ones. */
    public void downloadNewsExpressDetails(String url, Context context, final NewsExpressDwnldListener listener) {
        new NewsExpressConnectionManager().downloadNewsExpress(context, url, new Response.Listener<NewsExpress>() {
            @Override
            public void onResponse(NewsExpress response) {
                // A null response or an empty story list leaves the earlier stories in place, yet
                // the listener still receives that response as it came.
                if (response != null && response.stories != null && !response.stories.isEmpty()) {
                    mNewsExpressResponse.clear();
                    mNewsExpressResponse.addAll(response.stories);
                }
                listener.onNewsExpressDownloaded(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onNewsExpressDownloadFailed();
            }
        });
    }

    public void downloadCricketDetails(String url, Context context, final CricketDownloadListener listener) {
        new CricketConnectionManager().downloadCricketStories(context, url, new Response.Listener<CricketModel>() {
            @Override
            public void onResponse(CricketModel response) {
                listener.onCricketDownloaded(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onCricketDownloadFailed();
            }
        });
    }

    /** Orders the home feed's stories into content.mSortedStories, then tells the listener. */
    public void getSortedSectionStoriesHome(Context context, Content content, StoryFilterListener listener) {
        // A null content skips the ordering, but the listener is still told.
        if (content != null) {
            content.getsectionStoriesHome();
        }
        listener.onStoryFilterOnFavorite();
    }

    /** The stories of the given content type, in their order; null for no list. */
    public List<SectionStory> getSectionStoryOfType(List<SectionStory> stories, String contentType) {
        // null stays null, so callers can tell no input from input with no matches, which yields
        // an empty list.
        if (stories == null) {
            return null;
        }
        List<SectionStory> ofType = new ArrayList<SectionStory>();
        for (SectionStory story : stories) {
            // Matching ignores case, so a contentType of "video" picks stories whose content_type
            // is "Video"; null stories are skipped.
            if (story != null && contentType.equalsIgnoreCase(story.content_type)) {
                ofType.add(story);
            }
        }
        return ofType;
    }

    public Section getResponse() {
        return mResponse;
    }

    public void setResponse(Section response) {
        mResponse = response;
    }

    public List<ExpressStory> getNewsExpressResponse() {
        // The caller gets the live list, so a later download changes what it sees, and any changes
        // the caller makes land in the kept stories.
        return mNewsExpressResponse;
    }

    @Override
    public void cleanUp() {
        // Only the static reference is cleared; a caller still holding the old manager keeps its
        // stored response and stories.
        sNewsManager = null;
    }
}
