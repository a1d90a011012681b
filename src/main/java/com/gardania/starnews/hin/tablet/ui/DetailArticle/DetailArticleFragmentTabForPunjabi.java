/*
 * Downloads one article and lays it out in a vertical RecyclerView with a
 * NewsDetailAdapterTabForPunjabi, then appends recommendation and related-story rows. The article
 * URL and related flag travel in the argument bundle set by getNewInstance. In onActivityCreated
 * they are read, the host's callbacks are looked up, the ad is refreshed and ItemManager starts
 * the download. When the article arrives, the adapter is created over two lists held here. For a
 * story that is not related, Outbrain recommendations are requested next, and after success or
 * failure the stories of the article's section are fetched and capped at five.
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
import com.gardania.starnews.hin.tablet.adapters.NewsDetailAdapterTabForPunjabi;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * Host activities that open related stories implement RelatedItemClickListenerForPunjabi and pass
 * themselves through setRelatedItemClickListenerForPunjabi.
 */
public class DetailArticleFragmentTabForPunjabi extends BaseFragment implements Constans.OutbrainTags,
        RecommendationsListener, Constans.BundleKeys, Constans.ArticleTredsKeys {

    private String mNewsUrl;
    private boolean mIsRelatedStory;
    private UtilInterface mUtilInterface;
    /**
     * The adapter receives these same list objects; they are emptied and refilled in place and
     * never replaced, so results added later reach the lists it holds.
     */
    private List<OBRecommendation> mRecommendedStories = new ArrayList<OBRecommendation>();
    private List<SectionStory> mRelatedStories = new ArrayList<SectionStory>();
    private NewsDetailAdapterTabForPunjabi mAdapter;
    private static final int MAX_RELATED_STORIES = 5;
    private static final String IDENTIFIER = "@identifier";
    /**
     * Saved on download so the Outbrain callbacks, which receive only the response, can still
     * fetch related stories.
     */
    private Item mItem;
    private ProgressBar mProgressBar;
    private TextView mEmptyView;
    /**
     * Handed to the adapter only when the adapter is built, so it must be set before the article
     * download completes to reach it.
     */
    private RelatedItemClickListenerForPunjabi mRelatedItemClickListener;
    private RecyclerView mDetailRecyclerView;

    public void setRelatedItemClickListenerForPunjabi(RelatedItemClickListenerForPunjabi relatedItemClickListener) {
        mRelatedItemClickListener = relatedItemClickListener;
    }

    public interface RelatedItemClickListenerForPunjabi {

        void onRelatedItemClickForPunjabi(List<SectionStory> sectionStory, int pos);

    }

    public static DetailArticleFragmentTabForPunjabi getNewInstance(String newsUrl, boolean isRelatedStory) {

        DetailArticleFragmentTabForPunjabi mDetailArticleFragment = new DetailArticleFragmentTabForPunjabi();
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
        // Arguments are read before the download since it needs mNewsUrl; an empty or missing URL
        // means no request is made.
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
        castToAdListener().initBannerAd(DetailArticleFragmentTabForPunjabi.class.getSimpleName());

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
                // The callback is asynchronous; a fragment without an activity ignores the result
                // and leaves its views alone.
                if (getActivity() != null ) {
                    mProgressBar.setVisibility(View.GONE);
                    mItem = item;
                    setAdapter(item);
                    // For a related story the chain stops here: no Outbrain request, and so no
                    // related-story fetch, which only the Outbrain callbacks trigger.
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

            // Each successful download creates a fresh adapter over the current lists, which may
            // still be empty.
            mAdapter = new NewsDetailAdapterTabForPunjabi(getActivity(), item, mUtilInterface, mRecommendedStories, mRelatedStories, mNewsUrl, mRelatedItemClickListener, mListItemClkListner);
            mDetailRecyclerView.setAdapter(mAdapter);

        }

    }

    protected void downloadRecommendedStories(Item detailArticle) {
        // With no website URL neither Outbrain callback ever runs, so related stories are not
        // fetched for this article.
        if (detailArticle != null && detailArticle.content != null && !TextUtils.isEmpty(detailArticle.content.website_url)) {
            String relatedStoriesUrl = detailArticle.content.website_url;
            final OBRequest request = new OBRequest();
            request.setWidgetId("SDK_3");
            request.setUrl(relatedStoriesUrl);
            Outbrain.fetchRecommendations(request, DetailArticleFragmentTabForPunjabi.this);

        }
    }

    @Override
    public void onOutbrainRecommendationsFailure(Exception e) {
        if (getActivity() != null) {
            // Failure still proceeds to related stories, using the article stored in mItem.
            downloadRelatedStories(mItem);

        }

    }

    @Override
    public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse obRecommendationsResponse) {
        if (getActivity() != null) {
            // removeAll on the list itself clears it before refilling.
            mRecommendedStories.removeAll(mRecommendedStories);
            mRecommendedStories.addAll(obRecommendationsResponse.getAll());
            // The adapter exists here because recommendations are requested only after setAdapter;
            // 7 recommendations set a size of 3, and 4 set 2.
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
        // Needs a section id on the article and a channel configured for the stored language id;
        // without either, no request is sent.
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
                    // Caps the list at MAX_RELATED_STORIES: 10 stories keep the first 5, 2 keep
                    // both; subList is a view, and addAll below copies its elements.
                    if (response.size() < MAX_RELATED_STORIES) {
                        relatedStories = response.subList(0, response.size());
                    } else {
                        relatedStories = response.subList(0, MAX_RELATED_STORIES);
                    }
                }
                // Cleared even when no story list came back, which leaves the related rows empty.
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
     * Both this and setShareItem do nothing before the adapter is built.
     */
    public void changeTextSize() {
        if (mAdapter != null) {
            mAdapter.changeFontSize();
        }

    }

    public void setShareItem(){
        if (mAdapter != null) {
            mAdapter.shareDetails();

        }
    }

}
