/*
 * Tablet screen that pairs a live TV thumbnail with a grid of YouTube videos for the user's
 * language channel. On setup it reuses the playlist items VodManager still holds; otherwise it
 * reads the channel's Video_RSS URL from the config, downloads the channel, takes its uploads
 * playlist id, and downloads playlist pages into mVodItems, the list the adapter shows. Scrolling
 * to the end requests the next page by its nextPageToken, and native ads are placed into the grid
 * at positions 10, 21, 32 and so on. Tapping the thumbnail or play button puts an
 * ImaVideoPlayerFragment into a child container. Tapping a grid item passes its video id and title
 * to the list-click listener.
 */
package com.gardania.starnews.hin.tablet.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.livetv.ImaVideoPlayerFragment;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vod.manager.VodManager;
import com.gardania.starnews.hin.vod.manager.YoutubeManager;
import com.gardania.starnews.hin.vod.model.PlayListItem;
import com.gardania.starnews.hin.vod.model.Snippet;
import com.gardania.starnews.hin.vod.model.YoutubeChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * @class LiveTvVodFragmentTab.
 * 
 * @descriptions It is used for Loading video fragment; clicking the play icon invokes the live
 *               video fragment
 */
public class LiveTvVodFragmentTab extends BaseFragment implements Constans.FragmentType,
        AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener, Constans.FbAdCode,
        Constans.RequestTags {

    /**
     * Placeholder in the channel's Video_RSS URL that is replaced with the youtube_api_key string
     * resource.
     */
    private static final String CHANNEL_NAME_KEY = "@key";

    /**
     * Upper bound on grid items: once totalItemCount reaches 100, onScroll stops requesting pages.
     */
    private static final int MAX_NO_OF_VOD = 100;

    /**
     * Placeholder in the youtube_playlist_url resource that is replaced by the channel's uploads
     * playlist id.
     */
    private static final String PLAYLIST_ID = "@id";

    /**
     * Placeholder left in mYoutubeItemsUrl and replaced by the page token for each request.
     */
    private static final String PAGE = "@page";

    private NetworkImageView mThumbnailImg;

    /** plays the live video */
    private ImageView mPlayBtn;

    private TextView mEmptyView;

    private GridView mVodListView;

    private VodAdapterTablet mVodAdapter;

    private ProgressBar mListProgressBar;

    private BaseFragment.UtilInterface mSetImageInterface;

    /**
     * Token for the page to request; empty for the first page, then set from the last response's
     * nextPageToken in onScroll.
     */
    private String mPageCount = "";

    /**
     * Playlist URL with the id filled in but PAGE still present, so replacePageCount can build
     * each page's URL from it; saved in onSaveInstanceState.
     */
    private String mYoutubeItemsUrl;

    /**
     * Saved URL read in onCreate, used by setAdapter when cached items are shown, because that
     * path does not download the channel again.
     */
    private String mYoutubeItemUrlRestore;

    /**
     * True while a page request from onScroll is pending, so only one request runs at a time;
     * cleared when a page arrives.
     */
    private boolean mLoadingMore = false;

    /** flag for data download */
    private boolean mIsDataDownloaded;

    /**
     * Grid index for the next native ad; starts at 10 and moves by 11 after each placed ad (10,
     * 21, 32).
     */
    private int mAdPos;

    /**
     * When true, onActivityCreated skips loadVideoThumbnail; it is reset to false at the end of
     * each onActivityCreated.
     */
    private boolean mIsConfChange;

    /**
     * The same list instance is handed to the adapter, so addAll followed by notifyDataSetChanged
     * updates the grid; cleanUp sets it to null.
     */
    private List<PlayListItem> mVodItems = new ArrayList<>();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the playlist URL saved by onSaveInstanceState under the same key.
			mYoutubeItemUrlRestore = savedInstanceState.getString("com.gardania.starnews.hin.item_url");
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_tv_layout_tab, container, false);
    }

	/**
	 * Must run before any listener or adapter is set, because the view fields stay null until this
	 * lookup.
	 */
	private void initViews(ViewGroup view) {
        mVodListView = (GridView) view.findViewById(R.id.vod_gridview);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mListProgressBar = (ProgressBar) view.findViewById(R.id.vod_progressbar);
        mThumbnailImg = (NetworkImageView) view.findViewById(R.id.thumbnail_img);
        mPlayBtn = (ImageView) view.findViewById(R.id.play_btn);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackScreenView(Utility.getConcatString(
                PreferencesManager.getInstance(getActivity().getApplicationContext()).getLanguageName(),getString(R.string.live_tv_event), "", "", ""));
        if (mActionBarIconListener != null) {
           mActionBarIconListener.HandleIcons(1002);
            mActionBarIconListener.setHeaderName(getString(R.string.live_tv_txt));
            mActionBarIconListener.changeBackBtn(false);
        }
        initViews((ViewGroup) getView());
        mSetImageInterface = castToUtilInterface();
        mListItemClkListner = castToListClkListner();
        mAdListener = castToAdListener();
        mThumbnailImg.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        mVodListView.setOnScrollListener(this);
        mVodListView.setOnItemClickListener(this);
        // Reset on every setup so the ads of a recreated view again start at index 10.
        mAdPos = 10;
        // Items can survive in VodManager because onDetach skips cleanUp during a configuration
        // change, so the grid is rebuilt without network access.
        if (VodManager.getInstance().getPlayListItem().size() > 0) {
            mVodItems.clear();
            mVodItems.addAll(VodManager.getInstance().getPlayListItem());
            setAdapter();
            showNativeAd();

        } else {
            mListProgressBar.setVisibility(View.VISIBLE);
            // Adapter is attached over the still-empty list so that onVodDownloaded only needs to
            // append and notify.
            mVodAdapter = new VodAdapterTablet(getActivity().getApplicationContext(), mVodItems, mSetImageInterface);
            mVodListView.setAdapter(mVodAdapter);
            loadYoutubeChannels();
        }
        mAdListener.onRefreshAd();

        if (!mIsConfChange) {
            loadVideoThumbnail();
		}
        mIsConfChange = false;
    }

    @Override
    protected void initialiseBannerAd() {
        castToAdListener().initBannerAd(LiveTvVodFragmentTab.class.getSimpleName());
    }

    /**
     * @description adds live tv Fragment
     */
    private void addLiveTVFragment() {
        launchLiveTvDatail();
    }

    /**
     * It is used for launch the video detail fragment on clicking the live tv thumbnail. Before
     * launching the video fragment it check the below conditions
     * 
     * 1. It should check the os version for live tv because Live TV is not supported below
     * gingerbread. 2. It should check the channel urls for different channel because Live tv is not
     * supporting for Punjabhi channel
     */
    private void launchLiveTvDatail() {
		Channel channel = getChannel();
		// Opens nothing when there is no channel config, on versions that fail the Gingerbread
		// check, or when the channel id is "Punjabi" (any letter case).
		if (Utility.isGingerBreadAndAbove() && channel != null && !"Punjabi".equalsIgnoreCase(channel.channel_ID)) {
            // Characters in the allowed set stay as they are, so separators such as : / ? & = and
            // already-escaped %XX sequences survive; anything else, such as a space, becomes %20.
            String liveTvUrl = Uri.encode(channel.liveTV_url, "@#&=*+-_.,:!?()/~'%");
			replaceFragment(liveTvUrl, channel.channel_ID);
		}
    }

    /**
     * Returns null when ConfigManager has no config yet; every caller checks for null.
     */
    private Channel getChannel() {
        Channel channel = null;
        PreferencesManager prefManager = PreferencesManager.getInstance(getActivity().getApplicationContext());
        if (ConfigManager.getInstance().getConfig() != null) {
            channel = ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId());
        }
        return channel;
    }

    /**
     * @description replaces the video detail fragment when user clicks the live tv thumbail
     * @param url
     *            url to be loaded when clicked on thumbnail
     * @param channelName
     *            video channel name
     */
    private void replaceFragment(String url, String channelName) {
        Bundle args = new Bundle();
        ImaVideoPlayerFragment videoDetailFrag = new ImaVideoPlayerFragment();
        args.putString("com.gardania.starnews.hin.video_url", url);
        args.putString("com.gardania.starnews.hin.channel_name", channelName);
        args.putBoolean("com.gardania.starnews.hin.is_from_live_tv", true);
        args.putString("com.gardania.starnews.hin.video_title","");
        videoDetailFrag.setArguments(args);
        // The player goes into this fragment's own child container, which onClick checks before
        // adding another one.
        FragmentHelper.replaceAndAddChildFragment(this, R.id.video_view_container, videoDetailFrag);
    }

    /**
     * First step of the download chain: channel, then uploads playlist id, then playlist pages.
     */
    private void loadYoutubeChannels() {
        Channel channel = getChannel();
        String videoRss = "";
		if (channel != null) {
			videoRss = channel.Video_RSS;
		}
		if (!TextUtils.isEmpty(videoRss)) {
			// For example, a Video_RSS value ending in "key=@key" is sent with the API key in
			// place of "@key".
			String finalUrl = videoRss.replace(CHANNEL_NAME_KEY, getString(R.string.youtube_api_key));
            YoutubeManager.getInstance().downloadnParseChnl(finalUrl, getActivity().getApplicationContext(),getYoutubeChnlDownloadListener());
		} else {
			setEmptyView();
		}
	}

    private void replacePlayListKey(String key) {
        // Must run before replacePageCount, which reads mYoutubeItemsUrl and would throw
        // NullPointerException if it were still null.
        mYoutubeItemsUrl = getString(R.string.youtube_playlist_url).replace(PLAYLIST_ID, key);
    }

    private String replacePageCount(String count) {
        return mYoutubeItemsUrl.replace(PAGE, count);
    }

    private BaseManager.YoutubeChannelDownloadtListener getYoutubeChnlDownloadListener() {
        return new BaseManager.YoutubeChannelDownloadtListener() {

            @Override
            public void onChannelDownloaded() {
				// Downloads can finish after the fragment is detached; the isAdded check keeps the
				// callback from touching views or getActivity then.
				if (isAdded()) {
					YoutubeChannel youtubeChannel = YoutubeManager.getInstance().getChannelResponse();
					String playListId = "";
					// Only the first channel item's uploads playlist is used; any missing level
					// leaves the id empty and shows the empty view.
					if (youtubeChannel != null && youtubeChannel.items != null
					        && !youtubeChannel.items.isEmpty()
					        && youtubeChannel.items.get(0).contentDetails != null
					        && youtubeChannel.items.get(0).contentDetails.relatedPlaylists != null) {
						playListId = youtubeChannel.items.get(0).contentDetails.relatedPlaylists.uploads;
					}
					if (!TextUtils.isEmpty(playListId)) {
						replacePlayListKey(playListId);
                        // First page request: mPageCount is still empty here, so the PAGE
                        // placeholder is removed from the URL.
                        VodManager.getInstance().downloadnParseVod(replacePageCount(mPageCount),getActivity().getApplicationContext(), getVodDownloadListener());
					} else {
						setEmptyView();
					}
				}
			}

            @Override
            public void onChannelDownloadFailed() {
				if (isAdded()) {
					setEmptyView();
				}
			}
        };
    }

    private BaseManager.VodDownloadtListener getVodDownloadListener() {
        return new BaseManager.VodDownloadtListener() {
            @Override
            public void onVodDownloaded(List<PlayListItem> response) {
				if (isAdded()) {
					// Pages are appended in arrival order. mIsDataDownloaded records that at least
					// one page arrived, so a later failure keeps the grid instead of showing the
					// empty view.
					mVodItems.addAll(response);
					mIsDataDownloaded = true;
					mLoadingMore = false;
					mEmptyView.setVisibility(View.GONE);
					mListProgressBar.setVisibility(View.GONE);
					mVodAdapter.notifyDataSetChanged();
                    // Each page that arrives asks for two more ads; they are placed only if the
                    // list has grown past mAdPos.
                    showNativeAd();
				}
			}

            @Override
            public void onVodDownloadFailed() {
				if (isAdded()) {
					// After any failed page, scrolling no longer requests pages for the rest of
					// this view's life.
					mVodListView.setOnScrollListener(null); // Remove scroll listener
					mListProgressBar.setVisibility(View.GONE);
					if (!mIsDataDownloaded) {
						setEmptyView();
					}
				}
			}
        };
    }

    private void setEmptyView() {
        mListProgressBar.setVisibility(View.GONE);
        // The no-cache text is set only when offline; otherwise the layout's own empty text is
        // shown.
        if(!Utility.isInternetOn(getActivity().getApplicationContext())) {
            mEmptyView.setText(R.string.article_no_cache_msg);
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * It is used for setting the adapter
     */
    private void setAdapter() {
        mListProgressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mYoutubeItemUrlRestore)) {
            mYoutubeItemsUrl = mYoutubeItemUrlRestore;
        }
        mVodAdapter = new VodAdapterTablet(getActivity().getApplicationContext(), mVodItems, mSetImageInterface);
        mVodListView.setAdapter(mVodAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads positions from VodManager's list rather than mVodItems; a position outside it, or
        // an item without snippet or resourceId, does nothing.
        List<PlayListItem> playListItem = VodManager.getInstance().getPlayListItem();
		if (playListItem != null && playListItem.size() > position) {
			Snippet snippet = playListItem.get(position).snippet;
			if (snippet != null && snippet.resourceId != null) {
				addYoutubeFragment(snippet.resourceId.videoId, snippet.title);
			}
		}

	}

    /**
     * @description notifies the listener that a youtube item was clicked
     * @param videoId
     *            youtube video id
     * @param title
     *            title to be displayed on toolbar
     */
    private void addYoutubeFragment(String videoId, String title) {
		// Does nothing until the host's list-click listener has been obtained in
		// onActivityCreated.
		if (mListItemClkListner != null) {
            mListItemClkListner.onYoutubeItemClicked(videoId, title);
        }
	}

    private void loadVideoThumbnail() {
		if (getActivity() != null) {
            // setting the play button icons based on the channel
			if (mThumbnailImg != null) {
                PreferencesManager prManager = PreferencesManager.getInstance(getActivity()
                        .getApplicationContext());
                // Language id 3 or 4 sets a default image and shows the play button, 5 sets only
                // the image, and any other id changes neither; the thumbnail is made visible in
                // every case.
                switch (prManager.getLanguageId()) {
					case 3:
                        mThumbnailImg.setDefaultImageResId(R.drawable.bengali);
                        mPlayBtn.setVisibility(View.VISIBLE);
						break;
					case 4:
                        mThumbnailImg.setDefaultImageResId(R.drawable.punjabhi);
                        mPlayBtn.setVisibility(View.VISIBLE);
						break;
					case 5:
                        mThumbnailImg.setDefaultImageResId(
                                R.drawable.gujarati_livetv);
						break;
					default:
						break;
				}
			}
            setThumbnail(View.VISIBLE);
		}
	}

    private void setThumbnail(int visibility) {
        mThumbnailImg.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // adds the livetv fragment when user clicks on the image/play button
        if (getChildFragmentManager().findFragmentById(R.id.video_view_container) == null){
            if (Utility.isInternetOn(getActivity().getApplicationContext())) {
                addLiveTVFragment();
            } else {
                showNoNetworkDialogAndDismiss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.gardania.starnews.hin.item_url", mYoutubeItemsUrl);
    }

    @Override
    @SuppressLint("NewApi")
    public void onDetach() {
        // The adapter is cleared on every detach, but shared data is released only when the
        // activity is not being recreated for a configuration change.
        super.onDetach();
        if (getActivity() != null) {
            if (mVodAdapter != null) {
                mVodAdapter.clear();
            }
            // it will not clear all data when orientation changed
            if (!getActivity().isChangingConfigurations()) {
                cleanUp();
            }
        }
    }

    /** it is used for releasing all the object */
    private void cleanUp() {
        // Cancels pending requests under the live TV tag and empties VodManager, so the next setup
        // downloads again.
        VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.live_tv_request");
        VodManager.getInstance().cleanUp();
        mVodListView = null;
        mSetImageInterface = null;
        mVodItems = null;
        mActionBarIconListener = null;
        mListItemClkListner = null;
        mAdListener = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Do Nothing
		
	}

    @Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 5 and 6 visible gives 11; with 11 items this equals the total,
        // which is between 10 and 99, so a page is requested. A grid with fewer than 10 items
        // never pages.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // loads more vods as scrolls down
        if (lastInScreen == totalItemCount && !mLoadingMore && totalItemCount >= 10
                && totalItemCount < MAX_NO_OF_VOD) {
            mListProgressBar.setVisibility(View.VISIBLE);
			mLoadingMore = true;
            // Without a stored response, the previous mPageCount is reused for the request.
            if (VodManager.getInstance().getVod() != null) {
				String nextPageToken = VodManager.getInstance().getVod().nextPageToken;
				// The progress bar is shown before this check, so it has to be hidden again before
				// returning.
				if (TextUtils.isEmpty(nextPageToken)) {
					// Last page reached; mLoadingMore stays set so no further page is requested.
					mListProgressBar.setVisibility(View.GONE);
					return;
				}
				mPageCount = nextPageToken;
            }
            VodManager.getInstance().downloadnParseVod(replacePageCount(mPageCount), getActivity().getApplicationContext(), getVodDownloadListener());
		}

	}

    private void showNativeAd() {
        // Two ad requests per call. With 20 items the first ad goes to index 10 and mAdPos becomes
        // 21, so the second ad is not placed, because 20 is not greater than 21.
        for (int i = 0; i < 2; i++) {
            final NativeAd nativeAd = new NativeAd(getActivity(), getString(R.string.fb_placment_id_video));

            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Skips placement when the view is gone or the list does not yet reach mAdPos.
                    if (getActivity() != null && getView() != null && mVodItems.size() > mAdPos) {
                        mVodAdapter.adNativeAd(nativeAd, mAdPos, mVodListView);
                        mAdPos = mAdPos + 11;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });

            // Initiate a request to load an ad.
            nativeAd.loadAd();
        }

    }
}
