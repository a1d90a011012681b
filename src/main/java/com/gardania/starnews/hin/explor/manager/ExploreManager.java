/*
 * Lazily created singleton that downloads a channel's section list through ConfigManager and keeps
 * it for later reads. downloadSectionFeed delegates the network call, stores the response, and
 * takes the sections from the root of the first content entry. getSections returns that list once
 * the listener has fired. cleanUp drops the stored data and the singleton, so the next getInstance
 * builds a new, empty instance.
 */
package com.gardania.starnews.hin.explor.manager;

import android.content.Context;

import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.ChannelSections;
import com.gardania.starnews.hin.config.model.Section;

import java.util.List;

public class ExploreManager extends BaseManager {

    private static ExploreManager sExploreManager;
    private List<com.gardania.starnews.hin.config.model.Section> mSectionList;
    private ChannelSections mChannelSections;

    public interface SectionListDownloadListener {
        void onSectionListDownloaded();

        void onSectionDownloadFailed();
    }

    private ExploreManager() {

    }

    /**
     * Returns a singleton instance of ExploreManager.java class
     */
    public static synchronized ExploreManager getInstance() {
        if (sExploreManager == null) {
            sExploreManager = new ExploreManager();
        }
        return sExploreManager;
    }

    /**
     * Downloads section feed from network and passes back to the caller
     */
    public void downloadSectionFeed(String url, Context context, final SectionListDownloadListener sectionListener) {
        // Results arrive only through these callbacks; on success callers read the list with
        // getSections afterwards.
        ConfigManager.getInstance().downloadSectionsOfChannel(url, context, new SectionDownloadListener() {
            @Override
            public void onChannelSectionsDownloadFailed() {
                sectionListener.onSectionDownloadFailed();
            }

            @Override
            public void onChannelSectionsDownloaded(ChannelSections response) {
                mChannelSections = response;

                // Each link of the chain is checked. If any link is missing, mSectionList keeps
                // its earlier value (null on a fresh instance), yet the listener is still told of
                // success.
                if (mChannelSections != null && !mChannelSections.content.isEmpty() && mChannelSections.content.get(0) != null && mChannelSections.content.get(0).root != null) {
                    mSectionList = mChannelSections.content.get(0).root.sections;
                }

                sectionListener.onSectionListDownloaded();
            }
        });

    }

    public List<com.gardania.starnews.hin.config.model.Section> getSections() {
        return mSectionList;
    }

    @Override
    public void cleanUp() {
        mSectionList = null;
        mChannelSections = null;
        // Clearing the static reference means callers holding the old instance no longer share
        // state with new getInstance results.
        sExploreManager = null;
    }
}
