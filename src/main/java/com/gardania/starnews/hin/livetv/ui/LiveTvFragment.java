/*
 * Shows a live TV header with a play thumbnail above a paged list of video items, and passes
 * native ads to the list adapter. onActivityCreated builds the header views, then either refills
 * the list from items kept in memory or starts a fresh download at offset zero. Each download
 * result is appended to the list and triggers another round of native ad loading. Scrolling to the
 * end requests the next page of ten, and clicks on the header or a row go to the host's play
 * listener. The feed URL and page offset are saved in the bundle, and detaching cancels requests
 * and drops references.
 */
package com.gardania.starnews.hin.livetv.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vidfy.manager.VidfyManager;
import com.gardania.starnews.hin.vidfy.model.VidfyItem;
import com.gardania.starnews.hin.vod.ui.VidfyAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveTvFragment extends BaseFragment implements Constans.FragmentType, AdapterView.OnItemClickListener, View.OnClickListener, Constans.RequestTags, AbsListView.OnScrollListener, Constans.FbAdCode {

    /**
     * Upper bound on the page offset: paging continues while the offset is below 91, so starting
     * from 0 the requested offsets run 10, 20, up to 100 before paging stops.
     */
    private static final int MAX_NO_OF_VIDFY = 91;
    /**
     * Page size: the offset advances by this much per request, and paging is not tried until the
     * list holds at least this many rows.
     */
    private static final int MAX_NO_OF_VIDFY_DWNLD_ONCE = 10;
    /**
     * Feed used when the selected language has no configured channel.
     */
    private static final String VIDFY_DEFAULT_URL = "http://feeds.example/Feed.Manager.getCategoryMediaList";
    private ImageView mPlayBtn;
    private UtilInterface mSetImageInterface;
    private VideoPlayBtnListener mPlayBtnClickListener;
    private FrameLayout mVideoLayout;
    private ListView mVidfyListView;
    private VidfyAdapter mVidfyAdapter;
    private TextView mVidfyHeader, mEmptyView;
    private NetworkImageView mThumbnailImg;
    /**
     * Items shown by the adapter. It is null before the first onActivityCreated and again after
     * cleanUp, and that null check chooses between the refill path and the fresh-download path.
     */
    private List<VidfyItem> mVidfyItems;
    private ProgressBar mListProgressBar;
    /**
     * mIsHeader marks list position 0 as the header row for click handling; mIsViewDestroyed stops
     * new native ad requests once the view is gone.
     */
    private boolean mLoadingMore, mIsDataDownloaded, mIsHeader, mVideoHidden, mIsViewDestroyed;
    /**
     * mPageNumber is an item offset, not a page index; mAdPos is the list index where the next
     * loaded native ad is placed.
     */
    private int mPageNumber = 0, mPageNumberRestore, mAdPos;
    private String mVidfyUrl, mVidfyUrlRestore;
    /**
     * Copy of every downloaded item, used to refill mVidfyItems when the view is rebuilt.
     */
    private List<VidfyItem> mTempArrayList = new ArrayList<VidfyItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the restore fields are filled here; setAdapter applies them later, and only on the
        // in-memory path.
        if (savedInstanceState != null) {
            mPageNumberRestore = savedInstanceState.getInt("com.gardania.starnews.hin.item_pos");
            mVidfyUrlRestore = savedInstanceState.getString("com.gardania.starnews.hin.item_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_tv_layout, container, false);
    }

    private void initViews(ViewGroup view) {
        mVidfyListView = (ListView) view.findViewById(R.id.vod_videos);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mListProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_list);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The header is inflated against the list without being attached, so its layout params
        // suit the ListView, and it is then added as row 0.
        View vodHeaderView = inflater.inflate(R.layout.vod_header_layout, mVidfyListView, false);
        mVideoLayout = (FrameLayout) vodHeaderView.findViewById(R.id.video_view_layout);
        mPlayBtn = (ImageView) vodHeaderView.findViewById(R.id.play_btn);
        mThumbnailImg = (NetworkImageView) vodHeaderView.findViewById(R.id.thumbnail_img);
        mVidfyHeader = (TextView) vodHeaderView.findViewById(R.id.vod_header);
        mVidfyListView.addHeaderView(vodHeaderView);
        mIsHeader = true;
        hideVideo();
    }

    /**
     * Shows the video frame only when the channel for the current language has a live URL. With no
     * config, below HoneyComb, or with no channel, the frame and mVideoHidden are left as they
     * were.
     */
    private void hideVideo() {
        PreferencesManager prefManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
        Channel channel;
        if (ConfigManager.getInstance().getConfig() != null) {
            channel = ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId());
            if (Utility.isHoneyCombAndAbove()) {

                if (channel != null) {

                    if (!TextUtils.isEmpty(channel.liveTV_url)) {
                        mVideoLayout.setVisibility(View.VISIBLE);
                        mVideoHidden = false;
                    } else {
                        mVideoHidden = true;
                        mVideoLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackScreenView(Utility.getConcatString(PreferencesManager.getInstance(getActivity().getApplicationContext()).
                        getLanguageName(), getString(R.string.live_tv_event),
                "", "", ""));
        // cleanUp sets this listener to null, so it is checked before use.
        if (mActionBarIconListener != null) {
            mActionBarIconListener.HandleIcons(1002);
            mActionBarIconListener.setHeaderName(getString(R.string.live_tv_txt));
            mActionBarIconListener.changeBackBtn(false);
        }

        // Host listeners are fetched again each time the view is created, because cleanUp clears
        // several of them on detach.
        mSlidingPaneListener = castToSlideListener();
        mSlidingPaneListener.shouldSwipe(true);
        mSetImageInterface = castToUtilInterface();
        mListItemClkListner = castToListClkListner();
        mPlayBtnClickListener = castToPlayBtnListener();
        mAdListener = castToAdListener();
        initViews((ViewGroup) getView());
        initListeners();
        loadVideoThumbnail();
        mIsViewDestroyed = false;
        // Ad placement restarts at index 10 for each new view, because the adapter is rebuilt.
        mAdPos = 10;
        // A non-null list means this fragment instance kept its data, so items are refilled from
        // mTempArrayList instead of being downloaded again.
        if (mVidfyItems != null) {
            mVidfyItems.clear();
            mVidfyItems.addAll(mTempArrayList);
            setAdapter();
            showNativeAd();
        } else {
            // Fresh start: paging resets to offset 0 with empty item stores. The adapter is bound
            // before loadVods, so appended results appear through notifyDataSetChanged.
            mListProgressBar.setVisibility(View.VISIBLE);
            mVidfyItems = new ArrayList<>();
            mTempArrayList = new ArrayList<VidfyItem>();
            mPageNumber = 0;
            mLoadingMore = false;
            mVidfyUrlRestore = null;
            mVidfyAdapter = new VidfyAdapter(getActivity().getApplicationContext(), mVidfyItems, mSetImageInterface);
            mVidfyListView.setAdapter(mVidfyAdapter);
            hideVideoLayout();
            loadVods();
        }
        mAdListener.onRefreshAd();

    }

    @Override
    protected void initialiseBannerAd() {
        castToAdListener().initBannerAd(LiveTvFragment.class.getSimpleName());
    }

    /**
     * Chooses the channel's feed URL or the default one and requests items from the current
     * offset. The URL is kept in mVidfyUrl for later pages and for saved state.
     */
    private void loadVods() {
        PreferencesManager prefManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
        if (ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId()) != null) {
            Channel channel = ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId());
            mVidfyUrl = channel.vidfyUrl;
        } else {
            mVidfyUrl = VIDFY_DEFAULT_URL;
        }
        VidfyManager.getInstance().downloadVidfyVideoItems(mVidfyUrl, mPageNumber, getActivity().getApplicationContext(), getVodDownloadListener());
    }

    private BaseManager.VidfyDownloadListener getVodDownloadListener() {
        return new BaseManager.VidfyDownloadListener() {

            @Override
            public void onVidfyDownloaded(ArrayList<VidfyItem> response) {
                // Results are ignored once the fragment has no activity, since its views may be
                // gone.
                if (getActivity() != null) {
                    // Each page is appended to both the shown list and mTempArrayList, keeping the
                    // two in step for a later rebuild.
                    mVidfyItems.addAll(response);
                    mIsDataDownloaded = true;
                    // Clearing mLoadingMore lets onScroll request the next page.
                    mLoadingMore = false;
                    mEmptyView.setVisibility(View.GONE);
                    mListProgressBar.setVisibility(View.GONE);
                    mVidfyAdapter.notifyDataSetChanged();
                    mTempArrayList.addAll(response);
                    // Ad loading runs again after every page, so later pages can receive ads at
                    // the advancing mAdPos.
                    showNativeAd();
                }
            }

            @Override
            public void onVidfyDownloadFailed() {
                if (getActivity() != null) {
                    if (!Utility.isInternetOn(getActivity().getApplicationContext())) {
                        mEmptyView.setText(R.string.article_no_cache_msg);
                    }
                    mListProgressBar.setVisibility(View.GONE);
                    // Removing the scroll listener stops all further paging; if this was a page
                    // request, mLoadingMore also stays true.
                    mVidfyListView.setOnScrollListener(null);
                    // The empty view appears only if no page has ever loaded; otherwise the
                    // earlier items stay visible.
                    if (!mIsDataDownloaded) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    /**
     * Binds a new adapter to the refilled list on the in-memory path.
     */
    private void setAdapter() {
        mListProgressBar.setVisibility(View.GONE);
        // Saved paging state from a bundle is cleared when a fresh download starts, so an offset
        // reached since then is kept.
        if (mVidfyUrlRestore != null) {
            mVidfyUrl = mVidfyUrlRestore;
            mPageNumber = mPageNumberRestore;
        }
        mVidfyAdapter = new VidfyAdapter(getActivity().getApplicationContext(), mVidfyItems, mSetImageInterface);
        mVidfyListView.setAdapter(mVidfyAdapter);
    }

    /**
     * When the live video is hidden, the header title is hidden too and mIsHeader is cleared, so
     * onItemClick no longer skips position 0.
     */
    private void hideVideoLayout() {
        if (mVideoHidden) {
            mVidfyHeader.setVisibility(View.GONE);
            mVidfyAdapter.notifyDataSetChanged();
            mIsHeader = false;
        }
    }

    private void loadVideoThumbnail() {
        if (mThumbnailImg != null) {
            PreferencesManager prManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
            // Language 5 gets its own placeholder but leaves the play button's visibility as
            // inflated; every other language also makes the play button visible.
            switch (prManager.getLanguageId()) {
                case 5:
                    mThumbnailImg.setDefaultImageResId(R.drawable.ph_livetv_gujarati);
                    break;
                case 2:
                    mThumbnailImg.setDefaultImageResId(R.drawable.ph_livetv_marati);
                    mPlayBtn.setVisibility(View.VISIBLE);
                    break;
                default:
                    mThumbnailImg.setDefaultImageResId(R.drawable.ph_livetv);
                    mPlayBtn.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // setThumbnail dereferences mThumbnailImg, so initViews must run before this method.
        setThumbnail(View.VISIBLE);
    }

    private void setThumbnail(int visibility) {
        mThumbnailImg.setVisibility(visibility);
    }

    /**
     * The play button and the thumbnail share onClick; the list handles row clicks and end-of-list
     * paging.
     */
    private void initListeners() {
        mPlayBtn.setOnClickListener(this);
        mThumbnailImg.setOnClickListener(this);
        mVidfyListView.setOnItemClickListener(this);
        mVidfyListView.setOnScrollListener(this);
    }

    /**
     * Plays the channel's live URL through the host listener, marked as live with an empty title.
     * When offline, a no-network dialog is shown instead, and below GingerBread or without a
     * channel nothing happens.
     */
    @Override
    public void onClick(View view) {
        if (Utility.isInternetOn(getActivity().getApplicationContext())) {
            String liveTvUrl;
            Channel channel = getChannel();
            if (Utility.isGingerBreadAndAbove() && channel != null) {

                // Uri.encode leaves the listed characters unescaped, so ':', '/', '?', '&' and '='
                // keep the URL's structure while characters such as spaces are percent-encoded.
                // Because '%' is in the list, existing escapes are not encoded twice.
                liveTvUrl = Uri.encode(channel.liveTV_url, "@#&=*+-_.,:!?()/~'%");
                mPlayBtnClickListener.onPLayClick(liveTvUrl, true, "", "LIVE-TV");
            }
        } else {
            showNoNetworkDialogAndDismiss();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private Channel getChannel() {
        Channel channel = null;
        PreferencesManager prefManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
        if (ConfigManager.getInstance().getConfig() != null) {
            channel = ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId());
        }
        return channel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row while mIsHeader is set.
        if (mIsHeader && position == 0) {
            return;
        }

        if (null == mVidfyAdapter) {
            return;
        }
        // The header occupies list position 0, so list position 3 maps to adapter item 2.
        VidfyItem vidfyItem = mVidfyAdapter.getItem(position - 1);
        if (vidfyItem != null) {
            mPlayBtnClickListener.onPLayClick(vidfyItem.hlsUrl, false, vidfyItem.title, vidfyItem.mediaId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the feed URL and the current offset; onCreate reads them back into the restore
        // fields.
        outState.putString("com.gardania.starnews.hin.item_url", mVidfyUrl);
        outState.putInt("com.gardania.starnews.hin.item_pos", mPageNumber);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleanup runs only while an activity is still attached, since cleanUp needs it to reach
        // the request queue.
        if (getActivity() != null) {
            if (null != mVidfyAdapter) {
                mVidfyAdapter.clear();
            }
            cleanUp();
        }

    }

    /**
     * Cancels requests under the live TV tag, resets the Vidfy manager and drops references.
     * Because mVidfyItems becomes null, the next onActivityCreated takes the fresh-download path.
     */
    private void cleanUp() {
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.live_tv_request");
        VidfyManager.getInstance().cleanUp();
        mVidfyListView = null;
        mSetImageInterface = null;
        mPlayBtnClickListener = null;
        mVidfyItems = null;
        mTempArrayList = null;
        mActionBarIconListener = null;
        mListItemClkListner = null;
        mAdListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // showNativeAd checks this flag, so no ads are requested for a view that is gone.
        mIsViewDestroyed = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Intentionally left empty
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // lastInScreen equals totalItemCount only when the last row, counting the header, is on
        // screen.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // Example: with the header and ten items, totalItemCount is 11. With firstVisibleItem 4
        // and 7 visible rows, lastInScreen is 11, so the offset goes from 0 to 10 and the next
        // page is requested. mLoadingMore blocks repeat requests until the download listener
        // clears it.
        if (lastInScreen == totalItemCount && !mLoadingMore && totalItemCount >= MAX_NO_OF_VIDFY_DWNLD_ONCE
                && mPageNumber < MAX_NO_OF_VIDFY) {
            mListProgressBar.setVisibility(View.VISIBLE);
            mLoadingMore = true;
            mPageNumber = mPageNumber + MAX_NO_OF_VIDFY_DWNLD_ONCE;
            if (mVidfyUrl != null) {
                VidfyManager.getInstance().downloadVidfyVideoItems(mVidfyUrl, mPageNumber, getActivity().getApplicationContext(), getVodDownloadListener());
            }

        }

    }

    /**
     * Requests up to two native ads per call. Each loaded ad is placed at mAdPos only if the list
     * already has more items than that index, and mAdPos then moves on by 11. With 25 items, ads
     * land at 10 and 21 and mAdPos ends at 32; with 15 items, only one ad is placed and the other
     * is dropped.
     */
    private void showNativeAd() {
        if (mVidfyItems != null) {
            for (int i = 0; i < 2 && !mIsViewDestroyed; i++) {
                final NativeAd nativeAd = new NativeAd(getActivity().getApplicationContext(), getString(R.string.fb_placment_id_video));
                nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Intentionally left empty
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The load callback can arrive after the view or the activity is gone, so
                        // both are checked.
                        if (getActivity() != null && getView() != null) {
                            if (mVidfyItems.size() > mAdPos) {
                                mVidfyAdapter.adNativeAd(nativeAd, mAdPos, mVidfyListView);
                                mAdPos = mAdPos + 11;
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Intentionally left empty
                    }
                });
                nativeAd.loadAd();
            }
        }
    }
}
