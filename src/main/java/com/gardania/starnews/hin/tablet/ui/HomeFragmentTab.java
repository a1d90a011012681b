/*
 * Builds the tablet home screen: a grid of home stories, with an optional news express block,
 * cricket cards and native ads, all handed to a HomeFragmentTab adapter. onActivityCreated reads
 * the fragment arguments and decides from a stored date whether the express block is due. It then
 * creates the adapter and either downloads the home and express feeds through the GeneralManager
 * singleton or reuses that singleton's stored responses. The sorted-stories callback fills the
 * story list, requests native ads and replays a pending widget click. Clicks are dispatched by
 * content_type to news, gallery or video handlers that pass the story on to listener interfaces.
 * onDetach cancels tagged Volley requests and clears the manager singletons unless the activity is
 * only changing configuration.
 */
package com.gardania.starnews.hin.tablet.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.HomeVidfyManager;
import com.gardania.starnews.hin.common.ItemManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.model.ExpressStory;
import com.gardania.starnews.hin.common.model.HomePageVidfyList;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.model.NewsExpress;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.cricket.model.Cricket;
import com.gardania.starnews.hin.cricket.model.CricketModel;
import com.gardania.starnews.hin.cricket.model.Matchdetail;
import com.gardania.starnews.hin.storyfeeds.manager.GeneralManager;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.adapters.HomeAdapterTab;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment displaying the news home screen on tablets.
 */
public class HomeFragmentTab extends BaseFragment implements Constans.FragmentType, Constans.BundleKeys, BaseFragment.SectionBtnClickListener, Constans.CricketTags, Constans.FbAdCode, Constans.ChannelIds, Constans.RequestTags, Constans.DateKeys {

    private RecyclerView mHomeRecyclerView;

    /**
     * Home stories shown in the grid, refilled from the sorted response each time the story filter
     * callback fires; the adapter receives this list at creation.
     */
    private List<SectionStory> mStoriesList = new ArrayList<>();
    /**
     * Raw news express stories; its size drives the full-width rows in the span lookup, so
     * clearing it collapses the express block.
     */
    private List<ExpressStory> mExpressStory = new ArrayList<>();
    private List<Cricket> mCricketFeed = new ArrayList<>();
    private Section mHomeFeed;
    private HomeAdapterTab mAdapter;
    private String mHomeFeedUrl;
    private String mNewsExpressUrl;
    private UtilInterface mSetImageInterfce;
    private static final int ONE = 1;
    private boolean mIsFragmentDetached;
    private ProgressBar mProgressBar;
    private boolean mIisFromWidget;
    private int mWidgetClickPos;
    private VideoPlayBtnListener mPlayBtnClickListener;
    private static final String IDENTIFIER = "@identifier";
    private String mEngageUrl;
    /**
     * SectionStory copies of mExpressStory built by setNewsExpressData, index for index, so
     * express clicks can use the same fields as home stories.
     */
    private List<SectionStory> mExpSectionStory = new ArrayList<SectionStory>();
    /**
     * Column count: 4 in landscape, lowered to 3 in portrait by onCreateView before the layout
     * manager is built.
     */
    private int mFixedNoOfGrid = 4;
    /**
     * Snapshot of the sorted stories, used by onCrossButtonClick to refill mStoriesList after the
     * express block is dismissed.
     */
    private List<SectionStory> mTempArrayList = new ArrayList<>();
    /**
     * Story index at which the next loaded native ad is inserted; it starts at 10 and moves 11
     * further after each insertion.
     */
    private int mAdPos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_recycler_view_tab, container, false);
        mHomeRecyclerView = (RecyclerView) view.findViewById(R.id.home_recycler_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.home_progress_bar);
        // This check must run before the GridLayoutManager is created, because the span count is
        // fixed at construction.
        if (!isLandScapeMode()) {
            mFixedNoOfGrid = 3;
        }

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), mFixedNoOfGrid);
        mHomeRecyclerView.setLayoutManager(gridLayoutManager);

        // Rows that span the full width: position 0 always, plus positions 1 to size+1 when
        // express stories exist; every other item fills one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return mFixedNoOfGrid;
                } else if ((mExpressStory.size() > 0) && ((mExpressStory.size() + 1) > position)) {
                    return mFixedNoOfGrid;
                } else if ((mExpressStory.size() > 0) && (position == mExpressStory.size() + 1)) {
                    return mFixedNoOfGrid;
                } else {
                    return 1;
                }

            }
        });

        initViews();

        return view;
    }

    private void initViews() {
        // Assumes the host activity layout contains both tabs_group and article_tabs_group,
        // because neither lookup result is checked for null.
        getActivity().findViewById(R.id.tabs_group).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.article_tabs_group).setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActionBarIconListener != null) {
            mActionBarIconListener.HandleIcons(ONE + (1000));
            mActionBarIconListener.setHeaderName(getString(R.string.home_txt));
            mActionBarIconListener.changeBackBtn(false);
        }

        // Cleared here and set again in onDestroyView; showNativeAd reads it to stop creating ads
        // once the view is gone.
        mIsFragmentDetached = false;
        // The image interface must be cast before setAdapter runs below, because the adapter
        // receives mSetImageInterfce at construction.
        mSetImageInterfce = castToUtilInterface();
        mListItemClkListner = castToListClkListner();
        mAdListener = castToAdListener();
        mPlayBtnClickListener = castToPlayBtnListener();
        SlidingPaneListener slideListner = castToSlideListener();
        slideListner.shouldSwipe(true);
        mAdListener.onRefreshAd();
        extractArguments();
        // Ad slots restart at story index 10 each time the activity is created, matching the reset
        // in onDestroyView.
        mAdPos = 10;

        PreferencesManager preferencesManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
        // Reads the date on which the user last dismissed the express block; isNewsExpRequired
        // returns false when that date is today.
        boolean isNewsExpReq = isNewsExpRequired(preferencesManager.getNewsExpressFlag());

        // The adapter has to exist before any download callback fires, because every callback
        // calls into mAdapter.
        setAdapter();
        // Network fetch happens only when GeneralManager holds neither an express response nor a
        // home response; otherwise the stored data is reused without a new request.
        if (GeneralManager.getNewsInstance().getNewsExpressResponse().size() <= 0
                && GeneralManager.getNewsInstance().getResponse() == null) {
            mProgressBar.setVisibility(View.VISIBLE);
            if (isNewsExpReq) {
                downloadNewsExpressFeed();
            }
            downloadHomeFeed();
        } else {
            // Reuse path: the home feed is still re-sorted through the same filter listener, so
            // mStoriesList is filled by the same callback in both paths.
            mHomeFeed = GeneralManager.getNewsInstance().getResponse();
            mExpressStory.clear();
            if (isNewsExpReq) {
                mExpressStory.addAll(GeneralManager.getNewsInstance().getNewsExpressResponse());
            }
            if (mHomeFeed != null) {
                GeneralManager.getNewsInstance().getSortedSectionStoriesHome(getActivity().getApplicationContext(), mHomeFeed.content, getStoryFilterListener());
            }
            // mExpressStory was just filled from the stored response, so all of its entries are
            // copied into mExpSectionStory.
            if (isNewsExpReq && mExpressStory.size() > 0) {
                setNewsExpressData(mExpressStory.size());
            }
        }

        // Cricket is fetched on every creation, in both the download path and the reuse path.
        downloadCricketFeed();
        String langName = preferencesManager.getLanguageName();
        // The screen-view label joins the stored language name with the home category string.
        String trackLabel = Utility.getConcatString(langName, getString(R.string.home_category), "", "", "");
        trackScreenView(trackLabel);
    }

    /**
     * @param newsExpressFlag Getting Current Date and compare with Preference date flag
     * @return TRUE, if date is Different
     * FALSE, if the date is same
     */

    private boolean isNewsExpRequired(String newsExpressFlag) {
        // Defaults to true, so an empty or missing flag always shows the express block.
        boolean isNewsExpHit = true;

        if (!TextUtils.isEmpty(newsExpressFlag)) {
            // Formats today in the same yyyy-MM-dd pattern and English locale used when
            // onCrossButtonClick stores the flag, so the two strings can be compared with equals.
            String formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
            if (newsExpressFlag.equals(formatDate)) {
                isNewsExpHit = false;
            }
        }
        return isNewsExpHit;
    }

    /**
     * To initialise banner ad on home screen
     */
    @Override
    protected void initialiseBannerAd() {
        AdListener adListener = castToAdListener();
        // The class simple name is passed so the ad listener can tell which screen requested the
        // banner.
        adListener.initBannerAd(HomeFragmentTab.class.getSimpleName());
    }

    private void extractArguments() {
        if (null != getArguments()) {
            mHomeFeedUrl = getArguments().getString("com.gardania.starnews.hin.home_feed_url");
            mNewsExpressUrl = getArguments().getString("com.gardania.starnews.hin.news_express_url");
            mEngageUrl = getArguments().getString("com.gardania.starnews.hin.engage_url");
            String launch_type = getArguments().getString("com.gardania.starnews.hin.launch_type");
            // Removing the launch type means a later onActivityCreated on the same arguments
            // bundle does not set the widget flag again and replay the click.
            getArguments().remove("com.gardania.starnews.hin.launch_type");
            // getInt returns 0 when the key is absent, so a missing position means the first
            // story.
            mWidgetClickPos = getArguments().getInt("com.gardania.starnews.hin.list_item_pos");
            if ("com.gardania.starnews.hin.widget_news".equals(launch_type)) {
                mIisFromWidget = true;
            }

        }
    }

    private void downloadNewsExpressFeed() {
        GeneralManager.getNewsInstance().downloadNewsExpressDetails(mNewsExpressUrl, getActivity().getApplicationContext(), new GeneralManager.NewsExpressDwnldListener() {
            @Override
            public void onNewsExpressDownloaded(NewsExpress newsExpressResponse) {
                // Empty or missing story lists are ignored, so the express block stays hidden.
                if (getActivity() != null && newsExpressResponse != null && newsExpressResponse.stories != null && newsExpressResponse.stories.size() > 0) {

                    // Appended rather than replaced; this path runs only when no express response
                    // was stored.
                    mExpressStory.addAll(newsExpressResponse.stories);

                    setNewsExpressData(newsExpressResponse.stories.size());
                }
            }

            @Override
            public void onNewsExpressDownloadFailed() {

            }
        });
    }

    /**
     * size is the number of leading mExpressStory entries to mirror, and callers pass at most
     * mExpressStory.size().
     */
    private void setNewsExpressData(int size) {

        // The adapter is told the full express count before the mirror list is rebuilt, so the
        // grid's full-width rows follow mExpressStory immediately.
        mAdapter.setNewsExpressSize(mExpressStory.size());
        mAdapter.notifyDataSetChanged();
        mExpSectionStory.clear();

        for (int i = 0; i < size; i++) {
            // Only title, id, link and content type are copied; code is not set, which affects the
            // fallback in the express video listener.
            SectionStory mSectionStoryNewsExp = new SectionStory();
            mSectionStoryNewsExp.title = mExpressStory.get(i).title;
            mSectionStoryNewsExp.story_id = mExpressStory.get(i).id;
            mSectionStoryNewsExp.content_link = mExpressStory.get(i).url;
            mSectionStoryNewsExp.content_type = mExpressStory.get(i).content_type;

            mExpSectionStory.add(mSectionStoryNewsExp);
        }

    }

    private void downloadHomeFeed() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The last argument is the same ONE + 1000 value passed to HandleIcons in
        // onActivityCreated.
        GeneralManager.getNewsInstance().downloadSectionStories(mHomeFeedUrl, getActivity().getApplicationContext(), getSectionDownloadListener(), ONE + (1000));
    }

    private GeneralManager.SectionDownloadListener getSectionDownloadListener() {
        return new GeneralManager.SectionDownloadListener() {

            @Override
            public void onSectionDownloaded(Section homefeed) {
                if (getActivity() != null && homefeed != null) {
                    mHomeFeed = homefeed;

                    // Storing the feed in the singleton lets a later creation take the reuse path
                    // instead of downloading again.
                    GeneralManager.getNewsInstance().setResponse(mHomeFeed);
                    // Sorting reports back through getStoryFilterListener, which is where the grid
                    // is actually filled.
                    GeneralManager.getNewsInstance().getSortedSectionStoriesHome(getActivity().getApplicationContext(), mHomeFeed.content, getStoryFilterListener());
                }
            }

            @Override
            public void onSectionDownloadFailed() {
                if (getActivity() != null) {
                    // On failure only the spinner is hidden, leaving whatever stories were already
                    // listed.
                    mProgressBar.setVisibility(View.GONE);
                }
            }

        };
    }

    private GeneralManager.StoryFilterListener getStoryFilterListener() {
        return new GeneralManager.StoryFilterListener() {
            @Override
            public void onStoryFilterOnFavorite() {
                if (getActivity() != null) {
                    mProgressBar.setVisibility(View.GONE);

                    // Reads the sorted stories from the singleton's response, not from mHomeFeed,
                    // so both load paths show the same data.
                    Section response = GeneralManager.getNewsInstance().getResponse();
                    if (response == null || response.content == null || response.content.mSortedStories == null) {
                        return;
                    }
                    mStoriesList.clear();
                    mStoriesList.addAll(response.content.mSortedStories);
                    // The adapter count is set before notifying so the grid is rebuilt with the
                    // new story total.
                    mAdapter.setTotalItemCount(mStoriesList.size());
                    mAdapter.notifyDataSetChanged();
                    // A separate copy is taken so later changes to mStoriesList do not alter the
                    // list the cross button restores from.
                    mTempArrayList = new ArrayList<>(response.content.mSortedStories);
                    // Ads are requested only after the story count is known, because showNativeAd
                    // sizes its requests from mStoriesList.
                    showNativeAd();
                    // The widget click is replayed once, after the stories exist, so
                    // handleItemClick can index into mStoriesList; the flag is cleared first so a
                    // second sort does not repeat it.
                    if (mIisFromWidget) {
                        mIisFromWidget = false;
                        if (mListItemClkListner != null) {
                            handleItemClick(mWidgetClickPos);
                        }
                    }

                }
            }
        };
    }

    private void downloadCricketFeed() {
        Configuration config = ConfigManager.getInstance().getConfig();
        // Without a configured cricket feed URL no request is made and the cricket cards stay
        // empty.
        if (config == null || config.config == null || TextUtils.isEmpty(config.config.cricketFeed)) {
            return;
        }
        GeneralManager.getNewsInstance().downloadCricketDetails(config.config.cricketFeed, getActivity().getApplicationContext(), new GeneralManager.CricketDownloadListener() {
            @Override
            public void onCricketDownloaded(CricketModel cricketfeed) {
                if (getActivity() != null && cricketfeed != null) {
                    // An empty cricket list keeps the previous cards rather than clearing them.
                    if (cricketfeed.cricket != null && cricketfeed.cricket.size() > 0) {
                        mCricketFeed.clear();
                        mCricketFeed.addAll(cricketfeed.cricket);
                        mAdapter.setCricketSize(mCricketFeed.size());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCricketDownloadFailed() {

            }
        });
    }

    /**
     * Sets adapter instance to RecyclerView.
     */
    private void setAdapter() {
        if (getActivity() != null) {
            // The adapter receives the fragment's lists, this fragment as the section button
            // listener and mOnNewsClickListener for item clicks.
            mAdapter = new HomeAdapterTab(getActivity(), mSetImageInterfce, mStoriesList, mExpressStory, mCricketFeed, this, mOnNewsClickListener);
            mHomeRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Routes the adapter's item clicks: home and express stories by content type, engage and
     * cricket to web views, and the cross button to dismiss the express block.
     */
    private BaseFragment.OnNewsClickListener mOnNewsClickListener = new BaseFragment.OnNewsClickListener() {

        @Override
        public void onHomeItemClick(int position) {
            handleItemClick(position);
        }

        @Override
        public void onEngageItemClick() {
            trackEvent(R.string.engage);
            // Engage opens mEngageUrl from the fragment arguments in a WebviewFragment that
            // replaces the current container content.
            WebviewFragment engageFragment = WebviewFragment.newInstance(getString(R.string.abp_engage), mEngageUrl, false);
            FragmentHelper.replaceAndAddFragment(getActivity(), R.id.fragment_container, engageFragment);
        }

        @Override
        public void onCricketItemClick(int position) {
            trackEvent(R.string.cricket_module);
            setCricketData(position);
        }

        @Override
        public void onNewsExpressItemClick(int position) {
            handleNewsExpItemClick(position);
        }

        @Override
        public void onCrossButtonClick() {
            // Example: 2 cricket cards and 30 saved stories give a reset count of 1 + 2 + 30 = 33.
            mAdapter.ResetTotalItemCount(1 + mCricketFeed.size() + mTempArrayList.size());
            // Clearing mExpressStory makes the span lookup treat only position 0 as full width
            // from now on.
            mExpressStory.clear();
            mStoriesList.clear();
            // mStoriesList is rebuilt from the snapshot taken in the story filter callback.
            mStoriesList.addAll(mTempArrayList);
            mAdapter.notifyDataSetChanged();
            // Storing today's date keeps the news express block hidden until the date changes,
            // through isNewsExpRequired on the next creation.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String formatDate = formatter.format(new Date());
            PreferencesManager preferencesManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
            preferencesManager.setNewsExpressFlag(formatDate);

            // Ads are requested again because the story list was just rebuilt.
            showNativeAd();
        }
    };

    private void setCricketData(int position) {
        String cricketDetailUrl;
        // Starts empty so a card without match details opens the base cricket URL with no query.
        String idMatch = "";
        if (mCricketFeed.size() > position) {
            Matchdetail matchDetail = mCricketFeed.get(position).matchdetail;
            if (matchDetail != null) {
                String matchId = mCricketFeed.get(position).matchdetail.matchId;
                // Example: a match id of M1 makes the URL the cricket_detail_url string followed
                // by ?matchid=M1.
                idMatch = "?matchid=" + matchId;
            }
            cricketDetailUrl = getString(R.string.cricket_detail_url) + idMatch;
            WebviewFragment cricketFragment = WebviewFragment.newInstance(getString(R.string.live_cricket), cricketDetailUrl, false);
            FragmentHelper.replaceAndAddFragment(getActivity(), R.id.fragment_container, cricketFragment);
        }
    }

    private void handleNewsExpItemClick(int position) {
        // Positions past the mirror list are ignored; content types other than News, Gallery and
        // Video are compared without case and otherwise ignored.
        if (mExpSectionStory.size() > position) {
            if ("News".equalsIgnoreCase(mExpSectionStory.get(position).content_type)) {
                onNewsExpNewsItemClick(position);
            } else if ("Gallery".equalsIgnoreCase(mExpSectionStory.get(position).content_type)) {
                onNewsExpPhotoItemClick(position);
            } else if ("Video".equalsIgnoreCase(mExpSectionStory.get(position).content_type)) {
                onNewsExpVideoItemClick(position);
            }
        }
    }

    private void onNewsExpNewsItemClick(int position) {
        if (mListItemClkListner != null && mExpSectionStory.size() > position) {
            // Example: for express entries News A, Video B and News C, a click on position 2 gives
            // the News-only list A, C and passes index 1 of that list.
            List<SectionStory> sortedList = GeneralManager.getNewsInstance().getSectionStoryOfType(mExpSectionStory, "News");
            if (sortedList != null) {
                mListItemClkListner.onHomeItemClick(sortedList.indexOf(mExpSectionStory.get(position)),
                        0, getStoryUrlList(sortedList), getNewsExpStoryTitle(position), sortedList);
            }
        }
    }

    private void onNewsExpPhotoItemClick(int position) {
        if (mListItemClkListner != null && mExpSectionStory.size() > position) {
            // Galleries pass the fixed code 1003 and the story's content link on to the listener.
            mListItemClkListner.onPhotoItemClicked(1003, mExpSectionStory.get(position).content_link);
        }

    }

    private void onNewsExpVideoItemClick(int position) {
        if (mListItemClkListner != null && mExpSectionStory.size() > position) {
            // The item details must be downloaded first to learn whether the video has a media id.
            ItemManager.getNewsInstance().downloadItem(mExpSectionStory.get(position).content_link, getActivity().getApplicationContext(), getVideoItemDownloadListener(position));
        }
    }

    private ItemManager.ItemDownloadListener getVideoItemDownloadListener(final int position) {
        return new ItemManager.ItemDownloadListener() {

            @Override
            public void onItemDownloaded(Item item) {
                if (getActivity() != null) {
                    // Conditions are checked again when the download returns, because the listener
                    // or the list may have changed while the request was pending.
                    if (mListItemClkListner == null || mExpSectionStory.size() <= position) {
                        return;
                    }
                    if (item != null && item.content != null && !TextUtils.isEmpty(item.content.mediaID)) {
                        // A media id in the downloaded item selects onVidfyVideoItemClick with the
                        // story id; otherwise the entry's code is tried.
                        mListItemClkListner.onVidfyVideoItemClick(mExpSectionStory.get(position).story_id, mExpSectionStory.get(position).title);
                    } else if (mExpSectionStory.size() > position && mListItemClkListner != null) {
                        // setNewsExpressData copies no code field, so this branch reaches
                        // onYoutubeItemClicked only if code was set on the entry another way.
                        String videoCode = mExpSectionStory.get(position).code;
                        if (!TextUtils.isEmpty(videoCode)) {
                            mListItemClkListner.onYoutubeItemClicked(videoCode, mExpSectionStory.get(position).title);
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onItemDownloadFailed() {

            }
        };
    }

    private String getNewsExpStoryTitle(int position) {
        return mExpSectionStory.get(position).title;
    }

    /**
     * A null list yields an empty list; otherwise the links keep the order of the given stories.
     */
    private List<String> getStoryUrlList(List<SectionStory> sortedList) {
        List<String> urlList = new ArrayList<String>();
        if (sortedList != null) {
            for (SectionStory sectionStory : sortedList) {
                urlList.add(sectionStory.content_link);
            }
        }
        return urlList;
    }

    private String getStoryTitle(int position) {
        return mStoriesList.get(position).title;
    }

    @Override
    public void onSectionBtnClick(ContentSectionDetails contentSectionDetails) {
        if (mListItemClkListner != null && contentSectionDetails != null) {
            // Section clicks pass the section id and title, with the home category string and an
            // empty final value.
            mListItemClkListner.onsectionBtnClicked(contentSectionDetails.contentSectionId, contentSectionDetails.contentSectionTitle, true, getString(R.string.home_category), "");
        }
    }

    /**
     * Shared by adapter clicks and the replayed widget click; positions past the list and other
     * content types do nothing.
     */
    private void handleItemClick(int position) {
        if (mStoriesList.size() > position) {
            if ("News".equalsIgnoreCase(mStoriesList.get(position).content_type)) {
                onNewsItemClick(position);
            } else if ("Gallery".equalsIgnoreCase(mStoriesList.get(position).content_type)) {
                onPhotoItemClick(position);
            } else if ("Video".equalsIgnoreCase(mStoriesList.get(position).content_type)) {
                onVideoItemClick(position);
            }
        }
    }

    private void trackEvent(int event) {
        if (getActivity() != null) {
            // Unlike onActivityCreated, this uses the activity itself rather than the application
            // context to get the preferences.
            PreferencesManager preferencesManager = PreferencesManager.getInstance(getActivity());
            String langName = preferencesManager.getLanguageName();
            String trackLabel = Utility.getConcatString(langName, getString(event), "", "", "");
            trackScreenView(trackLabel);
        }
    }

    private void onNewsItemClick(int position) {
        // Relies on mHomeFeed being set, which both load paths do before the sorted list reaches
        // mStoriesList.
        if (mListItemClkListner != null && mHomeFeed.content.mSortedStories != null) {
            // The News-only list comes from the feed's sorted stories, the same source copied into
            // mStoriesList, so the clicked story is found by indexOf.
            List<SectionStory> sortedList = GeneralManager.getNewsInstance().getSectionStoryOfType(mHomeFeed.content.mSortedStories, "News");
            if (sortedList != null) {
                mListItemClkListner.onHomeItemClick(sortedList.indexOf(mStoriesList.get(position)),
                        0, getStoryUrlList(sortedList), getStoryTitle(position), sortedList);
            }
        }

    }

    private void onPhotoItemClick(int position) {
        // Unlike the other handlers, this one checks the element for null but not the index, so
        // the caller's bounds check in handleItemClick is needed.
        if (mListItemClkListner != null && mStoriesList.get(position) != null) {
            mListItemClkListner.onPhotoItemClicked(1003, mStoriesList.get(position).content_link);
        }

    }

    private void onVideoItemClick(int position) {
        if (mListItemClkListner == null || mStoriesList.size() <= position) {
            return;
        }
        // A story with a videoID is played straight from the channel's VOD call; otherwise the
        // item details are downloaded to choose how to play it.
        String vidfyId = mStoriesList.get(position).videoID;
        if (!TextUtils.isEmpty(vidfyId)) {
            Channel channel = Utility.getChannel(getActivity());
            if (channel != null) {
                String vodCall = channel.vod;
                // Example: a vod template ending in /@identifier and a videoID of v9 produce a
                // call ending in /v9.
                vodCall = vodCall.replace(IDENTIFIER, vidfyId);
                HomeVidfyManager.getInstance().dwnldHomeVidfyItems(vodCall, getActivity().getApplicationContext(), getHomeVidfyItemDwnldListener());
            }
        } else {
            ItemManager.getNewsInstance().downloadItem(mStoriesList.get(position).content_link, getActivity().getApplicationContext(), getItemDownloadListener(position));
        }
    }

    private BaseManager.HomeVidfyDownloadListener getHomeVidfyItemDwnldListener() {
        return new BaseManager.HomeVidfyDownloadListener() {

            @Override
            public void onHomePageVidfyDownloaded(HomePageVidfyList homeVidfyItems) {
                // An empty or missing result is ignored without a message; only a failed download
                // shows the toast.
                if (getActivity() == null || homeVidfyItems == null || homeVidfyItems.size() < ONE) {
                    return;
                }
                // Only the first returned entry is played, using its HLS URL, title and video id.
                mPlayBtnClickListener.onPLayClick(homeVidfyItems.get(0).hlsUrl, false,
                        homeVidfyItems.get(0).mediaTitle, homeVidfyItems.get(0).videoID);
            }

            @Override
            public void onHomePageVidfyDownloadFailed() {
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private ItemManager.ItemDownloadListener getItemDownloadListener(final int position) {
        return new ItemManager.ItemDownloadListener() {

            @Override
            public void onItemDownloaded(Item item) {
                if (getActivity() != null) {
                    // Rechecked after the asynchronous download, since mStoriesList may have been
                    // rebuilt while it ran.
                    if (mListItemClkListner == null || mStoriesList.size() <= position) {
                        return;
                    }
                    // Order of preference: a media id goes to onVidfyVideoItemClick, then a story
                    // code goes to onYoutubeItemClicked, and otherwise a toast says there is no
                    // video.
                    if (item != null && item.content != null && !TextUtils.isEmpty(item.content.mediaID)) {
                        mListItemClkListner.onVidfyVideoItemClick(mStoriesList.get(position).story_id, mStoriesList.get(position).title);
                    } else if (mStoriesList.size() > position && mListItemClkListner != null) {
                        String videoCode = mStoriesList.get(position).code;
                        if (!TextUtils.isEmpty(videoCode)) {
                            mListItemClkListner.onYoutubeItemClicked(videoCode, mStoriesList.get(position).title);
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
                    }


                }
            }

            @Override
            public void onItemDownloadFailed() {

            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the ad slot so a recreated view starts inserting ads at index 10 again.
        mAdPos = 10;
        // Stops showNativeAd from starting new ad loads against a view that no longer exists.
        mIsFragmentDetached = true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null) {
            // Singletons and requests are torn down only on tablets and only when the activity is
            // not being recreated for a configuration change, so the stored responses survive a
            // rotation.
            if (Utility.isTablet(getActivity().getApplicationContext())) {
                if (!getActivity().isChangingConfigurations()) {
                    cleanUp();
                }
            }
            // The adapter is cleared on every detach, whether or not cleanUp ran.
            if (mAdapter != null) {
                mAdapter.clear();
            }
        }
    }

    private void cleanUp() {
        // Each call cancels pending Volley requests under one tag, covering the section, general,
        // cricket, news express and home vidfy requests.
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.section_story_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.general_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.cricket_request");
        VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.news_exp_request");
        VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.home_vidfy_request");

        // The manager singletons are cleaned after the cancels, so late responses from cancelled
        // requests are not delivered to this fragment.
        ItemManager.getNewsInstance().cleanUp();
        GeneralManager.getNewsInstance().cleanUp();
        FontManager.getInstance().cleanUp();
        HomeVidfyManager.getInstance().cleanUp();

        // Listener references are dropped so this fragment no longer reaches into the activity
        // after detach.
        mSetImageInterfce = null;
        mActionBarIconListener = null;
        mListItemClkListner = null;
        mAdListener = null;
        mTempArrayList = null;
    }

    private void showNativeAd() {
        if (mStoriesList == null) {
            return;
        }
        // One ad is requested for each full 10 stories; for example 35 stories give 3 requests and
        // 9 stories give none.
        int aroundSize = mStoriesList.size() / 10;
        for (int i = 0; i < aroundSize; i++) {
            // Once the view is destroyed, the loop stops and no further ads are requested.
            if (!mIsFragmentDetached) {
                final NativeAd nativeAd = new NativeAd(getActivity(), getString(R.string.fb_placment_id_home));
                nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Loads finish asynchronously and may arrive after the view is gone, so
                        // the insert is skipped then.
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        // Ads are inserted at indexes 10, 21, 32 and so on, in the order the loads
                        // complete; an ad whose slot is past the end of the story list is dropped.
                        if (mStoriesList.size() > mAdPos) {
                            mAdapter.setTotalItemCount(ONE);
                            mAdapter.adNativeAd(nativeAd, mAdPos);
                            // Moving the slot on by 11 leaves ten stories between ads, with the
                            // inserted ad taking one extra position.
                            mAdPos = mAdPos + ONE + 10;
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                });
                nativeAd.loadAd();
            } else {
                break;
            }


        }
    }

}
