package com.gardania.starnews.hin.common;

import com.gardania.starnews.hin.common.model.HomePageVidfyList;
import com.gardania.starnews.hin.config.model.ChannelSections;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.vidfy.model.VidfyItem;
import com.gardania.starnews.hin.vod.model.PlayListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Super class for all manager classes
 */
public abstract class BaseManager {

    // Default timeout to be used for doing a network call. Value is 1 mins
    public static final int DEFAULT_SEARCH_TIMEOUT = 60 * 1000;

    /***
     * Cleans up any state, listeners etc. associated with the manager
     */
    public abstract void cleanUp();

    /***
     * Callback for returning the result from the download/search
     *
     */
    public interface configDownloadListener {

        /**
         * Callback for when the configuration is downloaded successfully
         *
         * @param config - the downloaded {@link Configuration}
         */
        void onConfigDownloaded(Configuration config);

        /**
         * Callback for when the download fails
         */
        void onConfigDownloadFailed();
    }

    /***
     * Callback for returning the result from the download/search
     *
     */
    public interface VidfyDownloadListener {

        /**
         * Callback for when the contents are downloaded successfully
         *
         * @param vidfyItems - List of {@link VidfyItem} downloaded
         */
        void onVidfyDownloaded(ArrayList<VidfyItem> vidfyItems);

        /**
         * Callback for when the download fails
         */
        void onVidfyDownloadFailed();
    }
    /***
     * Callback for returning the result from the download/search
     *
     */
    public interface VodDownloadtListener {

        /**
         * Callback for when the contents are downloaded successfully
         *
         * @param videoList - List of {@link PlayListItem} downloaded
         */
        void onVodDownloaded(List<PlayListItem> videoList);

        /**
         * Callback for when the download fails
         */
        void onVodDownloadFailed();
    }
    /***
     * Callback for returning the result from the download
     *
     */
    public interface YoutubeChannelDownloadtListener {

        /**
         * Callback for when the contents are downloaded successfully
         */
        void onChannelDownloaded();

        /**
         * Callback for when the download fails
         */
        void onChannelDownloadFailed();
    }

    /**
     * Callback for returning the result of downloading a channel's sections. Exactly one of the
     * two methods is expected per request: onChannelSectionsDownloaded with the parsed
     * ChannelSections on success, or onChannelSectionsDownloadFailed when the download fails.
     */
    public interface SectionDownloadListener {

        /**
         * Callback for when the contents are downloaded successfully
         *
         * @param playListItem - the downloaded {@link ChannelSections}
         */
        void onChannelSectionsDownloaded(ChannelSections playListItem);

        /**
         * Callback for when the download fails
         */
        void onChannelSectionsDownloadFailed();
    }


    /**
     * Callback for returning the result from the download/search
     *
     */
    public interface HomeVidfyDownloadListener {
        /**
         * Callback for when the contents are downloaded successfully
         *
         * @param ottVidfyList - the downloaded {@link HomePageVidfyList}
         */
        void onHomePageVidfyDownloaded(HomePageVidfyList ottVidfyList);

        /**
         * Callback for when the download fails
         */
        void onHomePageVidfyDownloadFailed();
    }
}
