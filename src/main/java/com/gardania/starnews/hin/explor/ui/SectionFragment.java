/*
 * Shows the channel's list of news sections inside the explore screen. On activity creation it
 * finds the section feed URL for the current language in the loaded config. It then reuses
 * sections it already holds or downloads them through ExploreManager, showing a progress bar in
 * the meantime. The results go to a tablet or a phone adapter, the English channel gets an extra
 * Events entry, and item clicks are passed to the host, with Events sent down a separate path. On
 * detach it cancels the section request and clears the manager state and listeners, except on a
 * tablet during a configuration change.
 */
package com.gardania.starnews.hin.explor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.ui.ListFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.config.model.Section;
import com.gardania.starnews.hin.explor.manager.ExploreManager;
import com.gardania.starnews.hin.tablet.ui.explor.SectionListAdapterTab;
import com.gardania.starnews.hin.utils.Constans;

import java.util.List;

public class SectionFragment extends ListFragment implements Constans.FragmentType, AdapterView.OnItemClickListener, Constans.RequestTags, Constans.ChannelIds {

    private ArrayAdapter<Section> mSectionListAdapter;
    /**
     * Non-null once a download succeeds; onActivityCreated then reuses it instead of downloading
     * again.
     */
    private List<Section> mSections;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActionBarIconListener != null) {
            mActionBarIconListener.HandleIcons(1014);
            mActionBarIconListener.changeBackBtn(false);
        }
        mListItemClkListner = castToListClkListner();
        mAdListener = castToAdListener();
        // The host must supply an ad listener, because the result is used here without a null
        // check.
        mAdListener.onRefreshAd();
        PreferencesManager preferenceManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
        // Stays as set here when no config is loaded or the current language has no channel.
        String sectionUrl = "";
        if (ConfigManager.getInstance().getConfig() != null) {
            if (ConfigManager.getInstance().getConfig().getChannel(preferenceManager.getLanguageId()) != null) {
                Channel channel = ConfigManager.getInstance().getConfig().getChannel(preferenceManager.getLanguageId());
                sectionUrl = channel.section_url;
            }
        }
        if (mSections != null) {
            setAdapter();
        } else {
            downloadData(sectionUrl);
        }

        trackScreenView(Utility
                .getConcatString(preferenceManager
                                .getLanguageName(), getString(R.string.explore_category),
                        getString(R.string.sections_category), "", ""));
    }

    private void downloadData(String sectionUrl) {
        showProgressBar();
        ExploreManager.getInstance().downloadSectionFeed(sectionUrl, getActivity().getApplicationContext(), new ExploreManager.SectionListDownloadListener() {

            @Override
            public void onSectionListDownloaded() {
                // The callback can arrive after the fragment has left its activity, so UI work is
                // skipped then.
                if (getActivity() != null) {
                    hideProgressBar();
                    // The list is read from the manager singleton, not from the callback; the
                    // Events entry is appended to whatever list this returns.
                    mSections = ExploreManager.getInstance().getSections();
                    if ("English".equalsIgnoreCase(PreferencesManager.getInstance(getActivity()).getLanguageName())) {
                        addEventSubSection();
                    }
                    setAdapter();
                }
            }

            @Override
            public void onSectionDownloadFailed() {
                if (getActivity() != null) {
                    hideProgressBar();
                    // mSections stays null, so the next onActivityCreated tries the download
                    // again.
                    mListView.setEmptyView(mEmptyView);
                }
            }
        });
    }

    /**
     * Builds an Events entry from string resources and appends it last; onItemClick recognises it
     * by this title.
     */
    private void addEventSubSection() {
        Section section = new Section();
        section.title = getString(R.string.events);
        section.url = getString(R.string.event_url);
        mSections.add(section);
    }

    private void setAdapter() {
        if (getActivity() != null) {
            // Tablets get SectionListAdapterTab with the application context; phones get
            // SectionListAdapter with the activity context and a separator divider.
            if (Utility.isTablet(getActivity().getApplicationContext())) {
                mSectionListAdapter = new SectionListAdapterTab(getActivity().getApplicationContext(), mSections);
            } else {
                ((ListView) mListView).setDivider(getResources().getDrawable(R.drawable.separator_line));
                mSectionListAdapter = new SectionListAdapter(getActivity(), mSections);

            }
            ((ListView) mListView).setAdapter(mSectionListAdapter);
            mListView.setEmptyView(mEmptyView);
            mListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        if (mListItemClkListner != null) {
            String url = mSectionListAdapter.getItem(pos).url;
            String title = mSectionListAdapter.getItem(pos).title;
            boolean containsSubSection = mSectionListAdapter.getItem(pos)
                    .containsSubSection();
            // Events is matched by title, not position, so any section with that title takes the
            // event path.
            if (getString(R.string.events).equalsIgnoreCase(title)) {
                mListItemClkListner.onEventSubSectionClicked(title, url, false);
            } else {
                mListItemClkListner.onSectionItemClicked(pos, url, containsSubSection, title);
            }
            trackScreenView(Utility
                    .getConcatString(PreferencesManager
                                    .getInstance(getActivity().getApplicationContext())
                                    .getLanguageName(), getString(R.string.explore_category),
                            getString(R.string.sections_category), title, ""));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (mSwipeRefreshLayout != null) {
            // Pulling to refresh does not reload sections here; after the base handling, the
            // spinner is simply stopped.
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onDetach() {
        super.onDetach();

        // Phones always clean up; tablets skip it during a configuration change such as rotation,
        // so the download and the manager data survive.
        if (getActivity() != null) {
            if (!Utility.isTablet(getActivity())) {
                cleanUp();
            } else if (Utility.isTablet(getActivity())) {
                if (!getActivity().isChangingConfigurations()) {
                    cleanUp();
                }
            }
        }

    }

    /**
     * Cancels by the section request tag, clears ExploreManager's state and the adapter's
     * references, then drops the host listeners.
     */
    private void cleanUp() {
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.section_request");
        ExploreManager.getInstance().cleanUp();
        if (mSectionListAdapter != null) {
            mSectionListAdapter.clear();
        }
        mActionBarIconListener = null;
        mListItemClkListner = null;
        mAdListener = null;
        mSwipeRefreshLayout = null;

    }
}
