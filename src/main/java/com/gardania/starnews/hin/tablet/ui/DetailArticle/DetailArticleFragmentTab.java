/*
 * Loads one article and shows it in a vertical RecyclerView, then adds recommendation and
 * related-story rows below it. getNewInstance puts the article URL and a related flag in the
 * arguments. onActivityCreated reads them, looks up the host's callbacks, refreshes the ad and
 * asks ItemManager for the article. When the article arrives, a NewsDetailAdapterTab is built over
 * two lists owned here. For a story that is not related, an Outbrain request follows, and
 * whichever way it ends, the article's section stories are fetched and the first five kept.
 */
package com.gardania.starnews.hin.tablet.ui.DetailArticle;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Outbrain;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ItemManager;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.storyfeeds.manager.GeneralManager;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

public class DetailArticleFragmentTab extends BaseFragment implements Constans.OutbrainTags, RecommendationsListener,
        Constans.BundleKeys, Constans.ArticleTredsKeys {

    private String mNewsUrl;
    private boolean mIsRelatedStory;
    private UtilInterface mUtilInterface;
    /**
     * These two list objects are handed to each adapter built here and are only emptied and
     * refilled, never reassigned, so later results go into the lists the adapter was given.
     */
    private List<OBRecommendation> mRecommendedStories = new ArrayList<OBRecommendation>();
    private List<SectionStory> mRelatedStories = new ArrayList<SectionStory>();
    private NewsDetailAdapterTab mAdapter;
    private static final int MAX_RELATED_STORIES = 5;
    private static final String IDENTIFIER = "@identifier";
    /**
     * Kept from the download because the Outbrain callbacks only get the response and still need
     * the article to fetch related stories.
     */
    private Item mItem;
    private ProgressBar mProgressBar;
    private TextView mEmptyView;
    /**
     * Read only when the adapter is built, so it must be set before the article finishes
     * downloading to reach that adapter.
     */
    private RelatedItemClickListener mRelatedItemClickListener;
    private RecyclerView mDetailRecyclerView;

    public void setRelatedItemClickListener(RelatedItemClickListener relatedItemClickListener) {
        mRelatedItemClickListener = relatedItemClickListener;
    }

    public interface RelatedItemClickListener {

        void onRelatedItemClick(List<SectionStory> sectionStory, int pos);

    }

    public static DetailArticleFragmentTab getNewInstance(String newsUrl, boolean isRelatedStory) {

        DetailArticleFragmentTab mDetailArticleFragment = new DetailArticleFragmentTab();
        Bundle bundle = new Bundle();
        bundle.putString("com.gardania.starnews.hin.detail_url", newsUrl);
        bundle.putBoolean("com.gardania.starnews.hin.is_related", isRelatedStory);
        mDetailArticleFragment.setArguments(bundle);
        return mDetailArticleFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.detail_recycler_view, container, false);

        mDetailRecyclerView = (RecyclerView) view.findViewById(R.id.detail_recycler_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.detail_progress);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mDetailRecyclerView.setLayoutManager(manager);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the download because the download uses mNewsUrl; with an empty or missing
        // URL nothing is fetched here.
        extractArguments();
        mUtilInterface = castToUtilInterface();
        mListItemClkListner = castToListClkListner();
        mAdListener = castToAdListener();
        mAdListener.onRefreshAd();
        if (!TextUtils.isEmpty(mNewsUrl)) {
            ItemManager.getNewsInstance().downloadItem(mNewsUrl, getActivity(), getItemDownloadListener());
        }

    }

    @Override
    protected void initialiseBannerAd() {
        castToAdListener().initBannerAd(DetailArticleFragmentTab.class.getSimpleName());

    }

    private void extractArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNewsUrl = bundle.getString("com.gardania.starnews.hin.detail_url");
            mIsRelatedStory = bundle.getBoolean("com.gardania.starnews.hin.is_related");
        }
    }

    private ItemManager.ItemDownloadListener getItemDownloadListener() {

        return new ItemManager.ItemDownloadListener() {

            @Override
            public void onItemDownloaded(Item item) {
                // Results arrive asynchronously; if the fragment has lost its activity by then,
                // they are dropped and no view is touched.
                if (getActivity() != null ) {
                    mProgressBar.setVisibility(View.GONE);
                    mItem = item;
                    setAdapter(item);
                    // A related story shows only the article: the Outbrain request is skipped, and
                    // because related stories are fetched only from its callbacks, they are
                    // skipped too.
                    if (!mIsRelatedStory) {

                        downloadRecommendedStories(item);

                    }
                }

            }

            @Override
            public void onItemDownloadFailed() {
                if (getActivity() != null) {
                    mProgressBar.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }

            }
        };
    }

    private void setAdapter(Item item) {

        if (getActivity() != null) {

            // A new adapter is built on each successful download, taking the current, possibly
            // empty, recommendation and related lists.
            mAdapter = new NewsDetailAdapterTab(getActivity(), item, mUtilInterface, mRecommendedStories, mRelatedStories, mNewsUrl, mRelatedItemClickListener, mListItemClkListner);
            mDetailRecyclerView.setAdapter(mAdapter);

        }

    }

    protected void downloadRecommendedStories(Item detailArticle) {
        // Without a website URL no Outbrain request is made, so neither callback fires and related
        // stories are not loaded for this article.
        if (detailArticle != null && detailArticle.content != null && !TextUtils.isEmpty(detailArticle.content.website_url)) {
            String relatedStoriesUrl = detailArticle.content.website_url;
            final OBRequest request = new OBRequest();
            request.setWidgetId("SDK_3");
            request.setUrl(relatedStoriesUrl);
            Outbrain.fetchRecommendations(request, DetailArticleFragmentTab.this);

        }
    }

    @Override
    public void onOutbrainRecommendationsFailure(Exception e) {
        if (getActivity() != null) {
            // A failed recommendation fetch still goes on to related stories, using the article
            // kept in mItem.
            downloadRelatedStories(mItem);

        }

    }

    @Override
    public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse obRecommendationsResponse) {
        if (getActivity() != null) {
            // Passing the list to its own removeAll empties it before the new batch is added.
            mRecommendedStories.removeAll(mRecommendedStories);
            mRecommendedStories.addAll(obRecommendationsResponse.getAll());
            // mAdapter is set here because the request is sent only after setAdapter; for example
            // 6 recommendations give a size of 3, and 5 give 2.
            if (mRecommendedStories.size() > 5) {
                mAdapter.setRecommendationItemSize(3);
            }
            else{
                mAdapter.setRecommendationItemSize(2);
            }
            mAdapter.notifyDataSetChanged();
            downloadRelatedStories(mItem);

        }
    }

    protected void downloadRelatedStories(Item detailArticle) {
        String url = "";
        // Requires the article's section id and a channel configured for the language id stored in
        // preferences; otherwise nothing is requested.
        if (detailArticle != null && detailArticle.content != null && !TextUtils.isEmpty(detailArticle.content.content_section_ID)) {
            PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
            if (ConfigManager.getInstance().mConfig.getChannel(preMgr.getLanguageId()) != null) {
                String storiesBySection = ConfigManager.getInstance().mConfig.getChannel(preMgr.getLanguageId()).storiesBySection;
                if (!TextUtils.isEmpty(storiesBySection)) {
                    url = storiesBySection.replace(IDENTIFIER, detailArticle.content.content_section_ID);
                }
                GeneralManager.getNewsInstance().downloadSectionStories(url, getActivity(), mSectionDownloadListener,
                        1015);
            }
        }
    }

    private GeneralManager.SectionDownloadListener mSectionDownloadListener = new GeneralManager.SectionDownloadListener() {

        @Override
        public void onSectionDownloadFailed() {
        }

        @Override
        public void onSectionDownloaded(Section section) {

            if (getActivity() != null && section.content != null) {
                List<SectionStory> relatedStories = null;
                List<SectionStory> response = section.content.section_stories;

                if (response != null) {
                    // Keeps at most MAX_RELATED_STORIES: 8 stories give the first 5, 3 give all 3;
                    // subList is only a view, and addAll below copies its elements into
                    // mRelatedStories.
                    if (response.size() < MAX_RELATED_STORIES) {
                        relatedStories = response.subList(0, response.size());
                    } else {
                        relatedStories = response.subList(0, MAX_RELATED_STORIES);
                    }
                }
                // Emptied even when the response has no story list, so in that case the related
                // rows end up empty.
                mRelatedStories.removeAll(mRelatedStories);
                if (relatedStories != null) {
                    mRelatedStories.addAll(relatedStories);
                }
                mAdapter.setRelatedItemSize(1);
                mAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * These calls do nothing until an article has downloaded and the adapter exists.
     */
    public void changeTextSize() {
        if (mAdapter != null) {
            mAdapter.changeFontSize();
        }

    }

    public String getStoryTitle() {
        String storyTitle = "";
        if (mAdapter != null) {
            storyTitle = mAdapter.storyTitle();
        }
        // Empty until the adapter exists.
        return storyTitle;
    }
    
    public void setShareItem() {
    if (mAdapter != null) {
        mAdapter.shareDetails();

    }}

}
