/*
 * Shows a live TV header (play button over a thumbnail) above a paged list of channel videos, with
 * native ad rows mixed in. On first load it reads the current language's channel from the config
 * and resolves that channel's uploads playlist through YoutubeManager. It then downloads pages
 * through VodManager and appends each page to both mYouTubeItems (the adapter's list, which also
 * receives ad placeholders) and mTempArrayList (videos only). Scrolling to the bottom asks for the
 * next page using the last response's nextPageToken, with mLoadingMore blocking duplicate
 * requests. When the view is rebuilt while items are still held, the list is refilled from
 * mTempArrayList under a new adapter and ads are requested again. onDetach cancels requests and
 * nulls the shared state.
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
import com.gardania.starnews.hin.vod.manager.VodManager;
import com.gardania.starnews.hin.vod.manager.YoutubeManager;
import com.gardania.starnews.hin.vod.model.PlayListItem;
import com.gardania.starnews.hin.vod.model.Snippet;
import com.gardania.starnews.hin.vod.model.YoutubeChannel;

import java.util.ArrayList;
import java.util.List;

public class LiveTvVodFragment extends BaseFragment implements Constans.FragmentType, AdapterView.OnItemClickListener,
        View.OnClickListener, Constans.RequestTags, AbsListView.OnScrollListener, Constans.FbAdCode {
    /**
     * Placeholder in the channel's Video_RSS URL template that is replaced by the API key string
     * resource.
     */
    private static final String CHANNEL_NAME_KEY = "@key";
    /**
     * Placeholder in the playlist URL template that is replaced by the uploads playlist id.
     */
    private static final String PLAYLIST_ID = "@id";
    /**
     * Paging by scroll stops once the list's total row count reaches this value; that count
     * includes the header and ad rows.
     */
    private static final int MAX_NO_OF_VOD = 100;
    /**
     * Placeholder in the playlist URL that is replaced by the page token; it is empty for the
     * first page.
     */
    private static final String PAGE = "@page";

    private BaseFragment.UtilInterface mSetImageInterface;
    private BaseFragment.VideoPlayBtnListener mPlayBtnClickListener;
    /**
     * Backing list shared with VodAdapter: downloaded videos plus the placeholder items the
     * adapter inserts at ad positions.
     */
    private List<PlayListItem> mYouTubeItems;
    private String mYoutubeItemsUrl;
    private VodAdapter mVodAdapter;
    private ListView mVodListView;
    private ImageView mPlayBtn;
    private NetworkImageView mThumbnailImg;
    private TextView mEmptyView;
    private ProgressBar mListProgressBar;
    private FrameLayout mVideoLayout;
    private TextView mVodHeader;

    /**
     * Page token that is substituted into the playlist URL; it is reset to empty on first load so
     * the first request fetches page one.
     */
    private String mPageCount = "";
    /**
     * List index where the next loaded native ad goes; it starts at 10 and moves 11 rows down
     * after each placed ad.
     */
    private int mAdPos;
    /**
     * True from the moment a next-page request starts until a page arrives, so repeated onScroll
     * calls at the bottom don't send duplicates.
     */
    private boolean mLoadingMore = false;
    /**
     * Whether position 0 is treated as the header in onItemClick; hideVideoLayout clears it.
     */
    private boolean mIsHeader;
    private boolean mIsViewDestroyed;
    /**
     * Set once any page has arrived, so a later page failure keeps the list instead of showing the
     * empty view.
     */
    private boolean mIsDataDownloaded;
    /**
     * Set by hideVideo when the channel has no live TV URL; hideVideoLayout reads it.
     */
    private boolean mVideoHidden;
    /**
     * Videos only, without ad placeholders; used to rebuild mYouTubeItems and to find the tapped
     * video in onItemClick.
     */
    private List<PlayListItem> mTempArrayList = new ArrayList<PlayListItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_tv_layout, container, false);
    }

    /**
     * Finds the list views and adds the inflated live TV header to the list; onActivityCreated
     * calls this before any adapter is set on the list.
     */
    private void initViews(ViewGroup view) {
        mVodListView = (ListView) view.findViewById(R.id.vod_videos);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mListProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_list);

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View vodHeaderView = inflater.inflate(R.layout.vod_header_layout, mVodListView, false);
        mVideoLayout = (FrameLayout) vodHeaderView.findViewById(R.id.video_view_layout);
        mPlayBtn = (ImageView) vodHeaderView.findViewById(R.id.play_btn);
        mThumbnailImg = (NetworkImageView) vodHeaderView.findViewById(R.id.thumbnail_img);
        mVodHeader = (TextView) vodHeaderView.findViewById(R.id.vod_header);
        mVodListView.addHeaderView(vodHeaderView);
        mIsHeader = true;
        hideVideo();
    }

    /**
     * Shows the video block only when the language's channel has a non-empty live TV URL. If the
     * config or channel is missing, or the version check fails, the visibility and mVideoHidden
     * stay unchanged.
     */
    private void hideVideo() {
        PreferencesManager prefManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
        if (ConfigManager.getInstance().getConfig() != null) {
            Channel channel = ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId());
            if (Utility.isHoneyCombAndAbove() && channel != null) {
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

    /**
     * The listener casts run before the views and listeners are set up, because later steps such
     * as cleanUp and the click handlers depend on them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackScreenView(Utility.getConcatString(PreferencesManager.getInstance(getActivity()
                .getApplicationContext()).getLanguageName(), getString(R.string.live_tv_event), "", "", ""));
        if (mActionBarIconListener != null) {
            mActionBarIconListener.HandleIcons(1002);
            mActionBarIconListener.setHeaderName(getString(R.string.live_tv_txt));
            mActionBarIconListener.changeBackBtn(false);
        }
        mSetImageInterface = castToUtilInterface();
        mListItemClkListner = castToListClkListner();
        mPlayBtnClickListener = castToPlayBtnListener();
        mAdListener = castToAdListener();
        initViews((ViewGroup) getView());
        initListeners();
        loadVideoThumbnail();
        mIsViewDestroyed = false;
        // The ad slot restarts at 10 because both branches start from a list that has no ad
        // placeholders.
        mAdPos = 10;
        // Retained-data path: refill from the video-only list so old ad placeholders are dropped,
        // attach a new adapter, then request ads again.
        if (mYouTubeItems != null) {
            mYouTubeItems.clear();
            mYouTubeItems.addAll(mTempArrayList);
            setAdapter();
            showNativeAd();
        } else {
            mAdPos = 10;
            mListProgressBar.setVisibility(View.VISIBLE);
            mYouTubeItems = new ArrayList<PlayListItem>();
            mTempArrayList = new ArrayList<PlayListItem>();
            mPageCount = "";
            mLoadingMore = false;
            mVodAdapter = new VodAdapter(getActivity().getApplicationContext(), mYouTubeItems, mSetImageInterface);
            mVodListView.setAdapter(mVodAdapter);
            hideVideoLayout();
            loadYoutubeChannels();
        }
        mAdListener.onRefreshAd();
    }

    @Override
    protected void initialiseBannerAd() {
        castToAdListener().initBannerAd(LiveTvVodFragment.class.getSimpleName());
    }

    /**
     * When there is no live TV URL, hides the header title and clears mIsHeader.
     */
    private void hideVideoLayout() {
        if (mVideoHidden) {
            mVodHeader.setVisibility(View.GONE);
            mVodAdapter.notifyDataSetChanged();
            mIsHeader = false;
        }
    }

    /**
     * Builds the channel request from the channel's Video_RSS template with the key substituted.
     * With no template, no request is sent.
     */
    private void loadYoutubeChannels() {
        Channel channel = getChannel();
        String videoRss = "";
        if (channel != null) {
            videoRss = channel.Video_RSS;
        }

        if (!TextUtils.isEmpty(videoRss)) {
            String finalUrl = videoRss.replace(CHANNEL_NAME_KEY, getString(R.string.youtube_api_key));
            YoutubeManager.getInstance().downloadnParseChnl(finalUrl, getActivity().getApplicationContext(),
                    getYoutubeChnlDownloadListener());
        }
    }

    private Channel getChannel() {
        Channel channel = null;
        PreferencesManager prefManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
        if (ConfigManager.getInstance().getConfig() != null) {
            channel = ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId());
        }
        return channel;
    }

    /**
     * Each callback checks getActivity first, so a response that arrives after detach touches no
     * views.
     */
    private BaseManager.YoutubeChannelDownloadtListener getYoutubeChnlDownloadListener() {
        return new BaseManager.YoutubeChannelDownloadtListener() {
            @Override
            public void onChannelDownloaded() {
                if (getActivity() != null) {
                    YoutubeChannel youtubeChannel = YoutubeManager.getInstance().getChannelResponse();
                    String playListId = "";
                    // The playlist id is taken only from the first channel item; any missing link
                    // in this chain leaves it empty, and the empty view is shown.
                    if (youtubeChannel != null && youtubeChannel.items != null && !youtubeChannel.items.isEmpty()
                            && youtubeChannel.items.get(0).contentDetails != null
                            && youtubeChannel.items.get(0).contentDetails.relatedPlaylists != null) {
                        playListId = youtubeChannel.items.get(0).contentDetails.relatedPlaylists.uploads;
                    }
                    if (!TextUtils.isEmpty(playListId)) {
                        replacePlayListKey(playListId);
                        // mPageCount is still empty at this point, so this requests the first
                        // page.
                        VodManager.getInstance().downloadnParseVod(replacePageCount(mPageCount),
                                getActivity().getApplicationContext(), getVodDownloadListener());
                    } else {
                        setEmptyView();
                    }
                }
            }

            @Override
            public void onChannelDownloadFailed() {
                if (getActivity() != null) {
                    setEmptyView();
                }
            }
        };
    }

    /**
     * Stores the playlist URL with the id filled in; replacePageCount reads this stored string, so
     * this must run before any page request.
     */
    private void replacePlayListKey(String key) {
        mYoutubeItemsUrl = getString(R.string.youtube_playlist_url).replace(PLAYLIST_ID, key);
    }

    /**
     * Fills the token into the stored playlist URL; an empty token simply removes the placeholder.
     */
    private String replacePageCount(String count) {
        return mYoutubeItemsUrl.replace(PAGE, count);
    }

    private BaseManager.VodDownloadtListener getVodDownloadListener() {
        return new BaseManager.VodDownloadtListener() {
            @Override
            public void onVodDownloaded(List<PlayListItem> response) {
                if (getActivity() != null) {
                    // Appends to both lists so mTempArrayList keeps every video for click lookup
                    // and for later rebuilds.
                    mYouTubeItems.addAll(response);
                    mTempArrayList.addAll(response);
                    mIsDataDownloaded = true;
                    mLoadingMore = false;
                    mEmptyView.setVisibility(View.GONE);
                    mListProgressBar.setVisibility(View.GONE);
                    mVodAdapter.notifyDataSetChanged();
                    // Called after every page, so each page can add up to two more ads at the next
                    // free slots.
                    showNativeAd();
                }
            }

            @Override
            public void onVodDownloadFailed() {
                if (getActivity() != null) {
                    // Removing the scroll listener stops any further page requests after a
                    // failure.
                    mVodListView.setOnScrollListener(null);
                    mListProgressBar.setVisibility(View.GONE);
                    if (!mIsDataDownloaded) {
                        setEmptyView();
                    }
                }
            }
        };
    }

    /**
     * Replaces the text with the no-cache message only when offline; otherwise the layout's own
     * text stays.
     */
    private void setEmptyView() {
        mListProgressBar.setVisibility(View.GONE);
        if (!Utility.isInternetOn(getActivity().getApplicationContext())) {
            mEmptyView.setText(R.string.article_no_cache_msg);
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * A fresh adapter over the refilled list, so ad positions recorded by the previous adapter are
     * not carried over.
     */
    private void setAdapter() {
        mListProgressBar.setVisibility(View.GONE);
        mVodAdapter = new VodAdapter(getActivity().getApplicationContext(), mYouTubeItems, mSetImageInterface);
        mVodListView.setAdapter(mVodAdapter);
    }

    /**
     * The language id picks a placeholder image: id 3 and id 5 each get their own image, and id 5
     * also hides the play button. Any other id keeps the layout's default image.
     */
    private void loadVideoThumbnail() {
        setPlayBtn(View.VISIBLE);
        if (mThumbnailImg != null) {
            PreferencesManager prManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
            NetworkImageView thumbnailImg = mThumbnailImg;
            switch (prManager.getLanguageId()) {
                case 3:
                    thumbnailImg.setDefaultImageResId(R.drawable.ph_livetv_bengali);
                    break;
                case 5:
                    thumbnailImg.setDefaultImageResId(R.drawable.ph_livetv_gujarati);
                    mPlayBtn.setVisibility(View.GONE);
                    break;
                default:
            }
        }
        setThumbnail(View.VISIBLE);
    }

    private void setPlayBtn(int visibility) {
        if (mPlayBtn != null) {
            mPlayBtn.setVisibility(visibility);
        }
    }

    private void setThumbnail(int visibility) {
        mThumbnailImg.setVisibility(visibility);
    }

    private void initListeners() {
        mPlayBtn.setOnClickListener(this);
        mThumbnailImg.setOnClickListener(this);
        mVodListView.setOnItemClickListener(this);
        mVodListView.setOnScrollListener(this);
    }

    /**
     * The play button and the thumbnail both route here.
     */
    @Override
    public void onClick(View view) {
        if (Utility.isInternetOn(getActivity().getApplicationContext())) {
            Channel channel = null;
            PreferencesManager prefManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
            if (ConfigManager.getInstance().getConfig() != null) {
                channel = ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId());
            }
            if (Utility.isGingerBreadAndAbove() && channel != null) {
                // URL punctuation and '%' are left unescaped, so an already-escaped live URL is
                // not encoded twice.
                String liveTvUrl = Uri.encode(channel.liveTV_url, "@#&=*+-_.,:!?()/~'%");
                mPlayBtnClickListener.onPLayClick(liveTvUrl, true, "", "LIVE-TV");
            }
        } else {
            showNoNetworkDialogAndDismiss();
        }
    }

    /**
     * Responds only to rows whose item is found in mTempArrayList. It then opens that video by its
     * resource id and title, and skips it if the snippet or resourceId is null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (mTempArrayList.contains(parent.getItemAtPosition(pos))) {
            if (!(mIsHeader && pos == 0)) {
                PlayListItem item = (PlayListItem) parent.getItemAtPosition(pos);
                int position = mTempArrayList.indexOf(item);
                Snippet snippet = mTempArrayList.get(position).snippet;
                if (snippet != null && snippet.resourceId != null) {
                    mListItemClkListner.onYoutubeItemClicked(snippet.resourceId.videoId, snippet.title);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null) {
            cleanUp();
        }
    }

    /**
     * Cancels pending Volley requests under the live TV tag, clears VodManager, empties the
     * adapter and nulls the references. Because mYouTubeItems is null afterwards, the next
     * onActivityCreated takes the first-load path.
     */
    private void cleanUp() {
        VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests(
                "com.gardania.starnews.hin.live_tv_request");
        VodManager.getInstance().cleanUp();
        if (mVodAdapter != null) {
            mVodAdapter.clear();
        }
        mVodListView = null;
        mSetImageInterface = null;
        mPlayBtnClickListener = null;
        mYouTubeItems = null;
        mTempArrayList = null;
        mActionBarIconListener = null;
        mListItemClkListner = null;
        mAdListener = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing to do
    }

    /**
     * Starts a next-page request when the last row is on screen, no request is pending, and the
     * total is at least 10 and below 100. Example: first=5, visible=6, total=11 gives lastInScreen
     * 11, which equals the total, so a request starts.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastInScreen = firstVisibleItem + visibleItemCount;
        if ((lastInScreen == totalItemCount) && !mLoadingMore && totalItemCount >= 10 && totalItemCount < MAX_NO_OF_VOD) {
            mListProgressBar.setVisibility(View.VISIBLE);
            mLoadingMore = true;
            // The token comes from the last parsed page. If it is missing or empty, only the
            // progress bar is hidden; mLoadingMore stays true, so later scrolls send nothing.
            if (VodManager.getInstance().getVod() != null) {
                mPageCount = VodManager.getInstance().getVod().nextPageToken;
            }
            if (!TextUtils.isEmpty(mPageCount)) {
                VodManager.getInstance().downloadnParseVod(replacePageCount(mPageCount),
                        getActivity().getApplicationContext(), getVodDownloadListener());
            } else {
                mListProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests two native ads per call, and each loads on its own schedule. Each loaded ad is
     * placed only while the list holds more items than mAdPos. Example: with 25 items the ads go
     * at 10 and then 21; with 15 items the second ad is dropped, since 15 is not above 21.
     */
    private void showNativeAd() {
        if (mYouTubeItems != null) {
            int i = 0;
            while (i < 2) {
                if (mIsViewDestroyed) {
                    break;
                }
                final NativeAd nativeAd = new NativeAd(getActivity().getApplicationContext(),
                        getString(R.string.fb_placment_id_video));
                nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(final Ad ad) {
                        if (getActivity() != null && getView() != null) {
                            if (mYouTubeItems.size() > mAdPos) {
                                mVodAdapter.adNativeAd(nativeAd, mAdPos, mVodListView);
                                // Moving 11 rows leaves 10 video rows between consecutive ads,
                                // because the ad just inserted takes one index.
                                mAdPos = mAdPos + 11;
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }
                });
                nativeAd.loadAd();
                i++;
            }
        }
    }

}
