/*
 * Builds the home screen list, which joins news express stories, cricket scores and sorted home
 * feed stories, with native ads placed after every ten stories. When the activity is created the
 * fragment reads its arguments and attaches a HomeAdapter to its own story, express and cricket
 * lists. It then either rebuilds the list from the stories it kept from an earlier load or
 * downloads the feeds through GeneralManager. Download callbacks fill those lists and call
 * notifyDataSetChanged, and the home feed only reaches the list after GeneralManager has sorted it
 * and the StoryFilterListener fires. Item clicks go through mOnNewsClickListener to handlers that
 * dispatch on content type to the host's click listener. A pull to refresh clears everything and
 * downloads again, and onDetach cancels the tagged requests and nulls the fields.
 */
package com.gardania.starnews.hin.home.ui;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.gardania.starnews.hin.common.model.HomePageVidfyItem;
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
import com.gardania.starnews.hin.tablet.ui.WebviewFragment;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends BaseFragment implements Constans.FragmentType,BaseFragment.SectionBtnClickListener,
        Constans.BundleKeys, Constans.CricketTags, SwipeRefreshLayout.OnRefreshListener, Constans.FbAdCode, Constans.ChannelIds, Constans.DateKeys
{

    /**
     * Placeholder in the channel's vod URL template; the video handlers replace it with the
     * story's videoID to get the request URL.
     */
    private static final String IDENTIFIER = "@identifier";

    /**
     * List view Model Object
     */
    private List<SectionStory> mStoriesList = new ArrayList<SectionStory>();

    /**
     * List view Model Object
     */
    private List<Cricket> mCricketFeed = new ArrayList<Cricket>();

    /**
     * Home feed response
     */
    private Section mHomeFeed;

    /**
     * Copy of the last sorted home stories, with no news express or ads in it. It is used to
     * rebuild mStoriesList when the view is created again and when the news express block is
     * dismissed.
     */
    private List<SectionStory> mTempArrayList = new ArrayList<>();

    /**
     * The same list object is handed to the adapter, so clearing it or adding to it changes what
     * the adapter shows after the next notifyDataSetChanged.
     */
    private List<ExpressStory> mExpressStory = new ArrayList<ExpressStory>();

    /**
     * Kept parallel to mExpressStory: index i here is built from index i there, so a news express
     * click position can be used on either list.
     */
    private List<SectionStory> mExpSectionStory = new ArrayList<SectionStory>();

    /**
     * boolean variable to hold status of widget start up screen
     */
    private boolean mIsFromWidget;

    /**
     * int variable holding the item position to start activity from widget
     */
    private int mWidgetClickPos;

    /**
     * RecyclerView Adapter
     */
    private HomeAdapter mAdapter;

    /**
     * RecyclerView Object
     */
    private RecyclerView mHomeRecyclerView;
    /**
     * Shown while the home feed downloads. It is hidden when sorting finishes or the download
     * fails.
     */
    private ProgressBar mProgressBar;

    /**
     * URL to download Home page list
     */
    private String mHomeFeedUrl;

    /**
     * URL to download news express details
     */
    private String mNewsExpressUrl;

    /**
     * SwipeRefreshLayout
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * URL to download engage details
     */
    private String mEngageUrl;

    /**
     * Instance to set Images
     */
    private UtilInterface mSetImageInterface;

    /**
     * integer holding value to display ad after 10th position
     */
    private int mAdPos;

    /**
     * Set in onDestroyView so showNativeAd stops starting new ad requests once the view is gone.
     */
    private boolean mIsViewDestroyed;

    /**
     * Play button Listener
     */
    private VideoPlayBtnListener mPlayBtnClickListener;

    /*
     * (non-Javadoc)
     *
     * @see
     * androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the recycler view, the progress bar and the swipe refresh layout
        // looked up below. Listeners are attached later in initListener, not here.
        View view = inflater.inflate(R.layout.home_recycler_view, container, false);
        mHomeRecyclerView = (RecyclerView) view.findViewById(R.id.home_recycler_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.home_progress_bar);
        // A vertical LinearLayoutManager is required: the scroll listener casts the layout manager
        // to LinearLayoutManager to find the first visible item.
        LinearLayoutManager recommendedManager = new LinearLayoutManager(getActivity());
        recommendedManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHomeRecyclerView.setLayoutManager(recommendedManager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.blue, R.color.green, R.color.orange);
        return view;
    }

    /**
     * Initialise Listeners
     */
    private void initListener()
    {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Enables pull to refresh only while the list is scrolled to the very top. Otherwise a
        // downward swipe in the middle of the list would start a refresh instead of scrolling.
        mHomeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stays false when the list has no children, which leaves refresh disabled until
                // something is laid out.
                boolean enable = false;
                if (mHomeRecyclerView != null && mHomeRecyclerView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mHomeRecyclerView.getLayoutManager();
                    // Position 0 being the first visible item is not enough, because it may be
                    // partly scrolled off. The check on its top edge being at 0 covers that case.
                    boolean firstItemVisible = linearLayoutManager.findFirstVisibleItemPosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mHomeRecyclerView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mSwipeRefreshLayout.setEnabled(enable);

            }
        });
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * androidx.fragment.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshing Home Page UI
        if(mActionBarIconListener != null)
        {
            // 1001 is the same fragment type code that downloadHomeFeed passes to GeneralManager.
            mActionBarIconListener.HandleIcons(1001);
            mActionBarIconListener.setHeaderName(getString(R.string.home_txt));
            mActionBarIconListener.changeBackBtn(false);
        }

        initListener();
        // The listener casts must run before extractArguments and the downloads. Click and ad
        // callbacks use mListItemClkListner, mAdListener and mPlayBtnClickListener.
        castToSlideListener().shouldSwipe(true);

        // Initialisation of Instances
        mSetImageInterface = castToUtilInterface();
        mListItemClkListner = castToListClkListner();
        mAdListener = castToAdListener();
        mPlayBtnClickListener = castToPlayBtnListener();

        extractArguments();

        // The first native ad slot. showNativeAd moves it 11 places forward after each ad that
        // loads.
        mAdPos = 10;

        mIsViewDestroyed = false;

        PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
        // Read once here. The same result decides whether the adapter gets a news express size and
        // whether the news express feed is downloaded.
        boolean isNewsExpReq = isNewsExpRequired(preMgr.getNewsExpressFlag());
        // The adapter must exist before any download starts, because every download callback calls
        // mAdapter.
        setAdapter();

        // If stories from an earlier load are still held, the list is rebuilt from mTempArrayList
        // without downloading. The same happens if this fragment still holds its news express
        // stories. Otherwise the feeds are fetched.
        if (mExpressStory.size() > 0 || mTempArrayList.size() > 0) {
            // mStoriesList is rebuilt from the saved copy rather than reused. Ads that
            // showNativeAd placed earlier are requested again.
            mStoriesList.clear();
            mStoriesList.addAll(mTempArrayList);
            if (isNewsExpReq) {
                mAdapter.setNewsExpressSize(mExpressStory.size());
            }
            mAdapter.setTotalItemCount(mStoriesList.size());
            mAdapter.notifyDataSetChanged();
            showNativeAd();
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            if (isNewsExpReq) {
                downloadNewsExpressFeed();
            }
            // Runs whether or not news express is needed. The two downloads are independent and
            // can finish in either order.
            downloadHomeFeed();
        }
        // The cricket feed is fetched on both paths, so scores are refreshed even when stories are
        // rebuilt from memory.
        downloadCricketFeed();

        // tracking screen view for home
        trackScreenView(Utility.getConcatString(preMgr.getLanguageName(), getString(R.string.home_category), "", "", ""));
        // Runs after the list setup on both paths, including the path that waits for downloads.
        mAdListener.onRefreshAd();
    }

    /**
     * Check for news Express refresh Once Per day
     * @param newsExpressFlag : contains current date if request has been made for same else empty
     * @return boolean: false if news express has been downloaded
     */
    private boolean isNewsExpRequired(String newsExpressFlag) {
        // An empty or null flag means news express has never been dismissed, so it is required.
        // Any flag that differs from today's formatted date also makes it required.
        boolean status = true;
        if (!TextUtils.isEmpty(newsExpressFlag)) {
            // The format and locale must match the ones used in onCrossButtonClick, or the
            // comparison below never succeeds and the block comes back on every launch.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String currentDate = simpleDateFormat.format(new Date());
            // An exact string match: a flag saved on any earlier day differs from today's string,
            // so news express shows again the next day.
            if(newsExpressFlag.equals(currentDate)) {
                status = false;
            }
        }
        return status;
    }

    @Override
    protected void initialiseBannerAd() {
        castToAdListener().initBannerAd(HomeFragment.class.getSimpleName());
    }

    /**
     * Extract the arguments passed while creating Instance
     */
    private void extractArguments()
    {
        if (getArguments() != null) {
            // Each getString returns null when its key is absent. The downloads then receive a
            // null URL.
            mHomeFeedUrl = getArguments().getString("com.gardania.starnews.hin.home_feed_url");
            mNewsExpressUrl = getArguments().getString("com.gardania.starnews.hin.news_express_url");
            mEngageUrl = getArguments().getString("com.gardania.starnews.hin.engage_url");
            String launchType = getArguments().getString("com.gardania.starnews.hin.launch_type");
            // Removing the launch type means that if the fragment reads the same arguments again,
            // for example when its view is created anew, it does not reopen the widget item a
            // second time.
            getArguments().remove("com.gardania.starnews.hin.launch_type");
            // getInt gives 0 when the key is missing, so a widget launch without a position opens
            // the first story.
            mWidgetClickPos = getArguments().getInt("com.gardania.starnews.hin.list_item_pos");

            // Only the widget launch type sets the flag. The flag is never cleared here; onRefresh
            // clears it.
            if ("com.gardania.starnews.hin.widget_news".equals(launchType)) {
                mIsFromWidget = true;
            }
        }
    }

    /**
     * Downloads the News Express Feed from the server
     */
    private void downloadNewsExpressFeed() {
        GeneralManager.getNewsInstance().downloadNewsExpressDetails(mNewsExpressUrl, getActivity().getApplicationContext(), new GeneralManager.NewsExpressDwnldListener() {
            @Override
            public void onNewsExpressDownloaded(NewsExpress newsExpress) {
                // getActivity() returning null means the fragment is detached, so the result is
                // dropped. A null or empty story list keeps the current news express content.
                if (getActivity() != null && newsExpress != null) {
                    if (newsExpress.stories != null && newsExpress.stories.size() > 0) {
                        // Both lists are cleared together so mExpSectionStory keeps the same
                        // indices as mExpressStory.
                        mExpressStory.clear();
                        mExpSectionStory.clear();
                        mExpressStory.addAll(newsExpress.stories);
                        mAdapter.setNewsExpressSize(mExpressStory.size());
                        mAdapter.notifyDataSetChanged();
                        // Only title, id, url and content type are copied into each SectionStory.
                        // Other fields keep their defaults, and the click handlers read them from
                        // these copies.
                        for (int i = 0; i < newsExpress.stories.size(); i++) {
                            SectionStory story = new SectionStory();
                            story.title = mExpressStory.get(i).title;
                            story.story_id = mExpressStory.get(i).id;
                            story.content_link = mExpressStory.get(i).url;
                            story.content_type = mExpressStory.get(i).content_type;
                            mExpSectionStory.add(story);
                        }

                    }
                }
            }

            // A failed download leaves the list as it was and shows no message.
            @Override
            public void onNewsExpressDownloadFailed() {

            }
        });
    }

    /**
     * Downloads the Home Feed from the server
     */
    private void downloadHomeFeed() {
        // Also shown here because onRefresh calls this method directly without the setup in
        // onActivityCreated.
        mProgressBar.setVisibility(View.VISIBLE);
        GeneralManager.getNewsInstance().downloadSectionStories(mHomeFeedUrl,
                getActivity().getApplicationContext(), new GeneralManager.SectionDownloadListener() {
                    @Override
                    public void onSectionDownloaded(Section homefeed) {
                        if (getActivity() != null) {
                            if (homefeed != null) {
                                // Kept so onNewsItemClick can read the full sorted story list when
                                // a news item is clicked.
                                mHomeFeed = homefeed;
                                // setting the response
                                GeneralManager.getNewsInstance().setResponse(homefeed);
                                GeneralManager.getNewsInstance().getSortedSectionStoriesHome(getActivity().getApplicationContext(), homefeed.content, getStoryFilterListener());
                                // Only the pull-to-refresh spinner stops here. The progress bar
                                // stays visible until sorting finishes in the filter listener.
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onSectionDownloadFailed() {
                        // The progress bar and refresh spinner are turned off, but the list and
                        // adapter keep whatever they already held.
                        if (getActivity() != null) {
                            mProgressBar.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1001);
    }

    /**
     * Listener to know sorting of stories completed or not
     *
     * @return Listener
     */
    private GeneralManager.StoryFilterListener getStoryFilterListener() {
        return new GeneralManager.StoryFilterListener() {
            @Override
            public void onStoryFilterOnFavorite() {
                // Runs when sorting of the home feed stories finishes. Results that arrive after
                // the fragment is detached are dropped.
                if (getActivity() != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mProgressBar.setVisibility(View.GONE);
                    Section sectionResponse = GeneralManager.getNewsInstance().getResponse();
                    // If the sorted list is missing, the progress bar is still hidden but no
                    // stories are added.
                    if (sectionResponse != null && sectionResponse.content != null && sectionResponse.content.mSortedStories != null) {
                        // The sorted stories are appended, not swapped in. Callers clear
                        // mStoriesList first (onRefresh) or start from an empty list.
                        mStoriesList.addAll(sectionResponse.content.mSortedStories);
                        mAdapter.setTotalItemCount(mStoriesList.size());
                        mAdapter.notifyDataSetChanged();
                        // A separate copy: the ads that showNativeAd inserts later must not end up
                        // in the saved list used for rebuilding.
                        mTempArrayList = new ArrayList<>(sectionResponse.content.mSortedStories);
                        showNativeAd();
                        // A widget launch opens its story only after the sorted list exists, so
                        // mWidgetClickPos indexes the final order. onRefresh clears the flag so
                        // later loads do not open it again.
                        if(mIsFromWidget && mListItemClkListner != null) {
                            handleItemClick(mWidgetClickPos);
                        }
                    }
                }
            }
        };
    }

    /**
     * Downloads the Cricket Feed from the server
     */
    private void downloadCricketFeed() {
        Configuration configuration= ConfigManager.getInstance().getConfig();
        // Without a configured cricket feed URL no request is made and the cricket section stays
        // empty.
        if(configuration != null && configuration.config != null && !TextUtils.isEmpty(configuration.config.cricketFeed)) {
            GeneralManager.getNewsInstance().downloadCricketDetails( configuration.config.cricketFeed,
                    getActivity().getApplicationContext(), new GeneralManager.CricketDownloadListener() {
                        @Override
                        public void onCricketDownloaded(CricketModel cricketfeed) {
                            // An empty or null cricket list keeps the current cricket entries.
                            if (getActivity() != null && cricketfeed != null) {
                                if (cricketfeed.cricket != null && cricketfeed.cricket.size() > 0) {
                                    mCricketFeed.clear();
                                    mCricketFeed.addAll(cricketfeed.cricket);
                                    mAdapter.setCricketSize(mCricketFeed.size());
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Failures are ignored, so older scores stay on screen.
                        @Override
                        public void onCricketDownloadFailed() {

                        }
                    });
        }
    }

    /**
     * Set the adapter
     */
    private void setAdapter() {
        // Each call builds a new adapter over the same list objects, which is how onRefresh resets
        // ad slots and counts.
        if(getActivity() != null) {
            mAdapter = new HomeAdapter(getActivity(), mSetImageInterface, mStoriesList, mExpressStory, mCricketFeed, this, mOnNewsClickListener);
            mHomeRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Opens the live cricket web page for the match at pos. Positions beyond the cricket list are
     * ignored.
     */
    private void setCricketData(int pos) {
        // Without match details the base cricket URL is opened with no query. With matchId 123 the
        // URL is the base string followed by ?matchid=123.
        String url = "";
        if (mCricketFeed.size() > pos) {
            Matchdetail matchDetail = mCricketFeed.get(pos).matchdetail;
            if (matchDetail != null) {
                String matchId = mCricketFeed.get(pos).matchdetail.matchId;
                url = "?matchid=" + matchId;
            }
            String cricketDetailUrl = getString(R.string.cricket_detail_url) + url;
            WebviewFragment webviewFragment = WebviewFragment.newInstance(getString(R.string.live_cricket), cricketDetailUrl, false);
            FragmentHelper.replaceAndAddFragment(getActivity(), R.id.fragment_container, webviewFragment);
        }
    }



    @Override
    public void onSectionBtnClick(ContentSectionDetails contentSectionDetails) {
        if (mListItemClkListner != null) {
            // Passes the section id and title together with the home category so the host can open
            // that section.
            mListItemClkListner.onsectionBtnClicked(contentSectionDetails.contentSectionId, contentSectionDetails.contentSectionTitle, true, getString(R.string.home_category), "");
        }
    }

    /**
     * Listeners to handle click of items inside home page
     */
    private OnNewsClickListener mOnNewsClickListener = new OnNewsClickListener() {

        @Override
        public void onHomeItemClick(int pos) {
            // pos is a position in mStoriesList, not a raw adapter position; handleItemClick
            // checks it against the list size.
            handleItemClick(pos);
        }

        @Override
        public void onEngageItemClick() {
            // The engage page opens in a web view using the URL taken from the arguments.
            trackEvent(R.string.engage);
            WebviewFragment webviewFragment = WebviewFragment.newInstance(getString(R.string.abp_engage), mEngageUrl, false);
            FragmentHelper.replaceAndAddFragment(getActivity(), R.id.fragment_container, webviewFragment);
        }

        @Override
        public void onCricketItemClick(int pos) {
            trackEvent(R.string.cricket_module);
            setCricketData(pos);
        }

        @Override
        public void onNewsExpressItemClick(int pos) {
            handleNewsExpItemClick(pos);
        }

        @Override
        public void onCrossButtonClick() {
            // The new count covers the saved stories plus the cricket entries plus one more item.
            // With 20 stories and 2 cricket entries it is 23.
            mAdapter.ResetTotalItemCount(mTempArrayList.size() + mCricketFeed.size() + 1);
            // Clearing mExpressStory empties the news express data held by the adapter.
            // mExpSectionStory is left as it is.
            mExpressStory.clear();
            mStoriesList.clear();
            mStoriesList.addAll(mTempArrayList);
            mAdapter.notifyDataSetChanged();
            // Storing today's date hides news express until the date changes. isNewsExpRequired
            // compares against this exact format.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String currentDate = simpleDateFormat.format(new Date());
            // Saving today's date makes isNewsExpRequired return false for the rest of the day.
            PreferencesManager.getInstance(getActivity().getApplicationContext()).setNewsExpressFlag(currentDate);
            // The ads are requested again because mStoriesList was rebuilt without them.
            showNativeAd();
        }
    };

    /**
     * Handles Click of Home Items
     *
     * @param pos Position of the item clicked from Home Recycler View
     */

    private void handleItemClick(int pos) {
        // Out of range positions are ignored. Content types other than News, Gallery and Video,
        // compared without regard to case, do nothing.
        if (mStoriesList.size() > pos) {
            if ("News".equalsIgnoreCase(mStoriesList.get(pos).content_type)) {
                onNewsItemClick(pos);
            } else if ("Gallery".equalsIgnoreCase(mStoriesList.get(pos).content_type)) {
                onPhotoItemClick(pos);
            } else if ("Video".equalsIgnoreCase(mStoriesList.get(pos).content_type)) {
                onVideoItemClick(pos);
            }
        }
    }

    /**
     * Handles Click of News Express Items
     *
     * @param pos Position of the item clicked from Home Recycler View
     */

    private void handleNewsExpItemClick(int pos) {
        // Same dispatch as handleItemClick, but over the news express stories. The position must
        // be valid in mExpSectionStory.
        if (mExpSectionStory.size() > pos) {
            if ("News".equalsIgnoreCase(mExpSectionStory.get(pos).content_type)) {
                onNewsExpNewsItemClick(pos);
            } else if ("Gallery".equalsIgnoreCase(mExpSectionStory.get(pos).content_type)) {
                onNewsExpPhotoItemClick(pos);
            } else if ("Video".equalsIgnoreCase(mExpSectionStory.get(pos).content_type)) {
                onNewsExpVideoItemClick(pos);
            }
        }
    }

    /**
     * Handles click on News Express News item
     *
     * @param pos Position of the Item clicked
     */
    private void onNewsExpNewsItemClick(int pos) {
        if (mListItemClkListner != null && mExpSectionStory.size() > pos) {
            // The host gets only the news stories. The index passed is the clicked story's place
            // within that filtered list; indexOf gives -1 when the story is not found there.
            List<SectionStory> newsArticleList = GeneralManager.getNewsInstance().getSectionStoryOfType(mExpSectionStory, "News");
            if (newsArticleList != null) {
                mListItemClkListner.onHomeItemClick(newsArticleList.indexOf(mExpSectionStory.get(pos)), 0,
                        getStoryUrlList(newsArticleList), getNewsExpStoryTitle(pos), newsArticleList);
            }
        }
    }

    /**
     * Handles click on Photo Item
     *
     * @param pos Position of the Item clicked
     */
    private void onNewsExpPhotoItemClick(int pos) {
        if (mListItemClkListner != null && mExpSectionStory.size() > pos) {
            // 1003 is passed with the gallery's content link so the host can open the photo view.
            mListItemClkListner.onPhotoItemClicked(1003, mExpSectionStory.get(pos).content_link);
        }

    }

    /**
     * Handles Click on Video item
     *
     * @param pos Position of the Item clicked
     */
    private void onNewsExpVideoItemClick(int pos) {
        if (mListItemClkListner != null && mExpSectionStory.size() > pos) {
            // The videoID field is not copied by downloadNewsExpressFeed, so these stories usually
            // take the item download branch below.
            String vidfyId = mExpSectionStory.get(pos).videoID;
            if (!TextUtils.isEmpty(vidfyId)) {
                Channel channel = Utility.getChannel(getActivity());
                if (channel != null) {
                    // The clicked video's id replaces the @identifier placeholder in the channel's
                    // template to form the request URL. If no channel is found, the click does
                    // nothing.
                    String url = channel.vod.replace(IDENTIFIER, vidfyId);
                    HomeVidfyManager.getInstance().dwnldHomeVidfyItems(url, getActivity().getApplicationContext(), getHomeVidfyItemDwnldListener());
                }
            } else {
                // With no video id, the item is downloaded first. Its listener decides between an
                // in-app video, a YouTube code or a message.
                ItemManager.getNewsInstance().downloadItem(mExpSectionStory.get(pos).content_link, getActivity().getApplicationContext(), getVideoItemDownloadListener(pos));
            }
        }

    }
    /**
     * Send Tracker Event
     *
     * @param eventName Name of the event to be sent
     */
    private void trackEvent(int eventName) {
        // Tracking event for the clicked module
        if(getActivity() != null) {
            // The tracked name joins the language name with the event's string resource. It is
            // skipped once the fragment is detached.
            trackScreenView(Utility.getConcatString(PreferencesManager.getInstance(getActivity().getApplicationContext())
                    .getLanguageName(), getString(eventName), "", "", ""));
        }
    }

    /**
     * Handles click on News item
     *
     * @param pos Position of the Item clicked
     */
    private void onNewsItemClick(int pos) {
        // The news list passed on comes from the sorted home feed, not from mStoriesList, so ads
        // in mStoriesList do not shift the index. Bounds were already checked by handleItemClick.
        if (mListItemClkListner != null && mHomeFeed.content.mSortedStories != null) {
            List<SectionStory> newsArticleList = GeneralManager.getNewsInstance().getSectionStoryOfType(mHomeFeed.content.mSortedStories, "News");
            if (newsArticleList != null) {
                // indexOf maps the clicked story to its place among news stories only. For
                // example, the third news story in the feed gives index 2 even if videos come
                // before it.
                mListItemClkListner.onHomeItemClick(newsArticleList.indexOf(mStoriesList.get(pos)), 0, getStoryUrlList(newsArticleList), getStoryTitle(pos), newsArticleList);
            }
        }
    }

    /**
     * Handles click on Photo Item
     *
     * @param pos Position of the Item clicked
     */
    private void onPhotoItemClick(int pos) {
        if (mListItemClkListner != null && mStoriesList.size() > pos) {
            // The same 1003 code as the news express gallery click, with the story's content link.
            mListItemClkListner.onPhotoItemClicked(1003, mStoriesList.get(pos).content_link);
        }
    }


    /**
     * Handles Click on Video item
     *
     * @param pos Position of the Item clicked
     */
    private void onVideoItemClick(int pos) {
        // The two video paths are the same as for news express clicks. Only the source list and
        // the item listener differ.
        if (mListItemClkListner != null && mStoriesList.size() > pos) {
            String vidfyId = mStoriesList.get(pos).videoID;
            if (!TextUtils.isEmpty(vidfyId)) {
                Channel channel = Utility.getChannel(getActivity());
                if (channel != null) {
                    String url = channel.vod.replace(IDENTIFIER, vidfyId);
                    HomeVidfyManager.getInstance().dwnldHomeVidfyItems(url, getActivity().getApplicationContext(), getHomeVidfyItemDwnldListener());
                }
            } else {
                // getItemDownloadListener re-reads mStoriesList at pos when the download finishes,
                // so the list must still hold the same story then.
                ItemManager.getNewsInstance().downloadItem(mStoriesList.get(pos).content_link, getActivity().getApplicationContext(), getItemDownloadListener(pos));
            }
        }
    }

    /**
     * HomeVideoFeedListener
     * @return HomeVidfyItems
     */
    private BaseManager.HomeVidfyDownloadListener getHomeVidfyItemDwnldListener() {
        return new BaseManager.HomeVidfyDownloadListener() {
            @Override
            public void onHomePageVidfyDownloaded(HomePageVidfyList response) {
                // Only the first entry of the response is played, using its HLS URL, title and
                // video id. An empty response does nothing.
                if(getActivity() != null && response != null && response.size() != 0) {
                    HomePageVidfyItem item = response.get(0);
                    mPlayBtnClickListener.onPLayClick(item.hlsUrl,false, item.mediaTitle,item.videoID);
                }
            }

            @Override
            public void onHomePageVidfyDownloadFailed() {
                if (getActivity() != null) {
                    // The user sees a short message when the video details cannot be downloaded.
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Listener for Item Download Listener
     *
     * @param pos position of the click item
     * @return Item listener
     */
    private ItemManager.ItemDownloadListener getVideoItemDownloadListener(final int pos) {
        return new ItemManager.ItemDownloadListener() {
            @Override
            public void onItemDownloaded(Item item) {
                // The checks are repeated because the list may have been cleared or replaced by a
                // refresh while the item was downloading.
                if (getActivity() != null && mListItemClkListner != null && mExpSectionStory.size() > pos) {
                    if (item != null && item.content != null && !TextUtils.isEmpty(item.content.mediaID)) {
                        // A media id in the downloaded item means the in-app player is used.
                        // Otherwise the story's YouTube code is tried, and with neither a message
                        // is shown.
                        mListItemClkListner.onVidfyVideoItemClick(mExpSectionStory.get(pos).story_id, mExpSectionStory.get(pos).title);
                    } else if (mExpSectionStory.size() > pos && mListItemClkListner != null) {
                        String code = mExpSectionStory.get(pos).code;
                        if (!TextUtils.isEmpty(code)) {
                            mListItemClkListner.onYoutubeItemClicked(code, mExpSectionStory.get(pos).title);
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
                        }
                    }
                }


            }

            // Failed item downloads are ignored: nothing plays and no message is shown.
            @Override
            public void onItemDownloadFailed() {

            }
        };
    }

    /**
     * Listener for Item Download Listener
     *
     * @param pos position of the click item
     * @return Item listener
     */
    private ItemManager.ItemDownloadListener getItemDownloadListener(final int pos) {
        return new ItemManager.ItemDownloadListener() {
            @Override
            public void onItemDownloaded(Item item) {
                // Same decision as the news express listener, but pos indexes mStoriesList.
                if (getActivity() != null && mListItemClkListner != null && mStoriesList.size() > pos) {
                    if (item != null && item.content != null && !TextUtils.isEmpty(item.content.mediaID)) {
                        mListItemClkListner.onVidfyVideoItemClick(mStoriesList.get(pos).story_id, mStoriesList.get(pos).title);
                    } else if (mStoriesList.size() > pos && mListItemClkListner != null) {
                        String code = mStoriesList.get(pos).code;
                        if (!TextUtils.isEmpty(code)) {
                            mListItemClkListner.onYoutubeItemClicked(code, mStoriesList.get(pos).title);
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


    /**
     * Create a sorted List of URL for News items
     *
     * @param newsArticleList News stories
     * @return List of URL
     */
    private List<String> getStoryUrlList(List<SectionStory> newsArticleList) {
        List<String> storyUrlList = new ArrayList<String>();
        // The URLs keep the order of newsArticleList, so the index given to the host points at the
        // matching URL.
        for (SectionStory sectionStory : newsArticleList) {
            storyUrlList.add(sectionStory.content_link);
        }
        return storyUrlList;
    }

    /**
     * Return Story title for a position
     *
     * @param pos Position of the story
     * @return String Title
     */
    private String getStoryTitle(int pos) {
        // No bounds check here; callers have already checked pos against mStoriesList.
        return mStoriesList.get(pos).title;
    }

    /**
     * Return Story title for News Express Items
     *
     * @param pos Position of the story
     * @return String : Title
     */
    private String getNewsExpStoryTitle(int pos) {
        // Callers have already checked pos against mExpSectionStory.
        return mExpSectionStory.get(pos).title;
    }

    /**
     * Clears the lists and downloads all feeds again
     */
    @Override
    public void onRefresh() {
        // Cleared so a refresh does not open the widget story again when the new feed arrives.
        mIsFromWidget = false;
        mSwipeRefreshLayout.setRefreshing(true);
        // Reset because the new adapter starts with no ads, so placement starts again from the
        // first slot.
        mAdPos = 10;
        mExpressStory.clear();
        mStoriesList.clear();
        // The saved copy is cleared too; if the home download fails, nothing is left to rebuild
        // from.
        mTempArrayList.clear();
        mCricketFeed.clear();
        mExpSectionStory.clear();
        // A new adapter over the cleared lists drops the old counts and ads before the downloads
        // fill the lists again.
        setAdapter();
        // The news express flag is read again, so a dismissal made today still keeps the block
        // hidden after a refresh.
        boolean isNewsExpReq = isNewsExpRequired(PreferencesManager.getInstance(getActivity().getApplicationContext()).getNewsExpressFlag());
        if (isNewsExpReq) {
            downloadNewsExpressFeed();
        }
        downloadHomeFeed();
        downloadCricketFeed();
    }

    @Override
    public void onDestroyView() {
        // Must be set before the view is torn down so ad callbacks and the ad loop see it.
        mIsViewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The cleanup below runs only if getActivity() still returns an activity at this point,
        // because cleanUp needs a context.
        super.onDetach();
        if (getActivity() != null) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                // The listener is removed so the layout no longer calls back into this fragment.
                mSwipeRefreshLayout.setOnRefreshListener(null);
            }
            if (mAdapter != null) {
                mAdapter.clear();
            }
            cleanUp();
        }
    }

    /**
     * Clean Up all the used Instances
     */
    private void cleanUp()
    {

        // cancelling all the requests
        VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.section_story_request");
        // Each tag cancels one kind of request (section stories, general, news express, cricket,
        // home video). Their callbacks then do not run.
        VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.general_request");
        VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.news_exp_request");
        VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.cricket_request");
        VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.home_vidfy_request");

        // These managers are shared singletons; their cleanUp runs whenever this fragment
        // detaches.
        ItemManager.getNewsInstance().cleanUp();
        GeneralManager.getNewsInstance().cleanUp();
        FontManager.getInstance().cleanUp();
        HomeVidfyManager.getInstance().cleanUp();

        mAdapter = null;
        mSwipeRefreshLayout = null;
        mSetImageInterface = null;
        mListItemClkListner = null;
        mAdListener = null;
        mHomeRecyclerView = null;
        mActionBarIconListener = null;
        // After this the list fields are null. showNativeAd checks mStoriesList for null before
        // using it.
        mStoriesList = null;
        mTempArrayList = null;
        mExpressStory = null;
        mExpSectionStory = null;
        mCricketFeed = null;
    }

    /**
     * Method to creator Native Ad
     */
    private void showNativeAd() {
        // One ad request per full group of ten stories: 25 stories gives 2 requests and 9 stories
        // gives none.
        if(mStoriesList != null) {
            int iterations = mStoriesList.size() / 10;
            // Requests stop being started once the view is destroyed, even partway through the
            // loop.
            for(int i = 0; i < iterations && !mIsViewDestroyed; i++) {
                // Instantiate a NativeAd object.
                final NativeAd nativeAd = new NativeAd(getActivity().getApplicationContext(), getString(R.string.fb_placment_id_home));

                // Set a listener to get notified when the ad was loaded.
                nativeAd.setAdListener(new com.facebook.ads.AdListener() {

                    // A failed ad load is ignored, and its slot is left for the next ad that does
                    // load.
                    @Override
                    public void onError(Ad arg0, AdError arg1) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // An ad is placed only when more stories exist than the target slot, and
                        // only while the view is still there; otherwise it is dropped.
                        if(getActivity() != null && getView() != null && mStoriesList.size() > mAdPos)
                        {
                            mAdapter.setTotalItemCount(1);
                            mAdapter.adNativeAd(nativeAd, mAdPos);
                            // The next slot is 11 further on: ten stories plus the ad just
                            // inserted. With 25 stories ads go to 10 and then 21, and mAdPos ends
                            // at 32.
                            mAdPos = mAdPos + 11;
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                });

                // Request an ad
                nativeAd.loadAd();
            }

        }
    }


}
