/*
 * Shows a tablet Live TV screen: a thumbnail whose click opens a live stream in a child player
 * fragment, above a grid of on-demand videos that pages in on scroll and has native ads inserted.
 * On activity creation it reuses items already held by VidfyManager or starts a download at offset
 * 0. Each successful download appends items, refreshes the adapter and requests more ads. The feed
 * URL and offset are saved across recreation and put back only when cached items are reused. A
 * detach that is not a configuration change cancels requests and drops shared state.
 */
package com.gardania.starnews.hin.tablet.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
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
import com.gardania.starnews.hin.vidfy.manager.VidfyManager;
import com.gardania.starnews.hin.vidfy.model.VidfyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements to show List of VOD
 */
public class LiveTVFragmentTab extends BaseFragment implements
		Constans.FragmentType, AdapterView.OnItemClickListener, View.OnClickListener,
		AbsListView.OnScrollListener, Constans.FbAdCode, Constans.RequestTags {
	private GridView mVidfyListView;
	private VidfyAdapterTablet mVidfyAdapter;
	private String mVidfyUrl;
	private String mVidfyUrlRestore;
	private TextView mEmptyView;
	private ProgressBar mListProgressBar;
	/**
	 * Item offset sent with each feed request, not a page index; onScroll advances it in steps of
	 * MAX_NO_OF_VIDFY_DWNLD_ONCE.
	 */
	private int mPageNumber = 0;
	private int mPageNumberRestore;
	private boolean mLoadingMore = false;
	/**
	 * Set after the first successful download, so a later failed page leaves the grid showing
	 * instead of the empty view.
	 */
	private boolean mIsDataDownloaded;
	private List<VidfyItem> mVidfyItems = new ArrayList<VidfyItem>();
	private BaseFragment.UtilInterface mSetImageInterface;
	private static final String VIDFY_DEFAULT_URL = "http://feeds.example/Feed.Manager.getCategoryMediaList";
	/**
	 * Upper bound on the offset checked in onScroll: requests go out at 10, 20 … 100, since 90
	 * still passes the check and becomes 100.
	 */
	private static final int MAX_NO_OF_VIDFY = 91;
	private static final int MAX_NO_OF_VIDFY_DWNLD_ONCE = 10;
	private BaseFragment.VideoPlayBtnListener mPlayBtnClickListener;
	private NetworkImageView mThumbnailImg;
	private ImageView mPlayBtn;
	/**
	 * When true, onActivityCreated skips thumbnail setup; it is reset to false after every check.
	 */
	private boolean mIsConfChange;
	/**
	 * Grid position for the next native ad; starts at 10 and moves by 11 after each insertion,
	 * giving 10, 21, 32.
	 */
	private int mAdPos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved values are only stashed here; setAdapter applies them later, and only when cached
		// items are reused.
		if (null != savedInstanceState) {
			mPageNumberRestore = savedInstanceState
					.getInt("com.gardania.starnews.hin.item_pos");
			mVidfyUrlRestore = savedInstanceState
					.getString("com.gardania.starnews.hin.item_url");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.live_tv_layout_tab, container, false);
	}

	private void initViews(ViewGroup viewGroup) {
		mVidfyListView = ((GridView) viewGroup
				.findViewById(R.id.vod_gridview));
		mEmptyView = (TextView) viewGroup.findViewById(R.id.empty_view);
		mListProgressBar = (ProgressBar) viewGroup
				.findViewById(R.id.vod_progressbar);
		mThumbnailImg = (NetworkImageView) viewGroup
				.findViewById(R.id.thumbnail_img);
		mPlayBtn = (ImageView) viewGroup.findViewById(R.id.play_btn);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		trackScreenView(Utility.getConcatString(PreferencesManager
				.getInstance(getActivity().getApplicationContext())
				.getLanguageName(), getString(R.string.live_tv_event), "", "",
				""));
		if (mActionBarIconListener != null) {
			mActionBarIconListener.HandleIcons(1002);
			mActionBarIconListener.setHeaderName(getString(R.string.live_tv_txt));
			mActionBarIconListener.changeBackBtn(false);
		}
		// Views are looked up here because getView is available by this point.
		initViews(((ViewGroup)getView()));
		mSlidingPaneListener = castToSlideListener();
		mSlidingPaneListener.shouldSwipe(true);
		mSetImageInterface = castToUtilInterface();
		mListItemClkListner = castToListClkListner();
		mAdListener = castToAdListener();
		mPlayBtnClickListener = castToPlayBtnListener();
		mThumbnailImg.setOnClickListener(this);
		mPlayBtn.setOnClickListener(this);
		mVidfyListView.setOnScrollListener(this);
		mVidfyListView.setOnItemClickListener(this);
		mAdPos = 10;

		// Items left in the VidfyManager singleton are shown at once; otherwise paging restarts
		// from scratch.
		if (VidfyManager.getInstance().getVidfyItems().size() > 0) {
			mVidfyItems.clear();
			mVidfyItems.addAll(VidfyManager.getInstance().getVidfyItems());
			setAdapter();
			showNativeAd();
		} else {
			mListProgressBar.setVisibility(View.VISIBLE);
			// A fresh list rather than a cleared one, because cleanUp may have set mVidfyItems to
			// null.
			mVidfyItems = new ArrayList<VidfyItem>();
			mPageNumber = 0;
			mLoadingMore = false;
			// Dropping the restore values makes a fresh load use the configured URL from offset 0.
			mVidfyUrlRestore = null;
			mVidfyAdapter = new VidfyAdapterTablet(getActivity()
					.getApplicationContext(), mVidfyItems,
					mSetImageInterface);
			mVidfyListView.setAdapter(mVidfyAdapter);
			loadVidfy();
		}

		mAdListener.onRefreshAd();

		if (!mIsConfChange) {
			loadVideoThumbnail();
		}
		mIsConfChange = false;

	}

	@Override
	protected void initialiseBannerAd() {
		castToAdListener()
				.initBannerAd(LiveTVFragmentTab.class.getSimpleName());
	}

	private void addLiveTVFragment() {
		launchLiveTvDatail();
	}

	private void launchLiveTvDatail() {

		Channel channel = getChannel();

		if (Utility.isGingerBreadAndAbove()) {
			if (null != channel) {
				// A channel whose ID is "Punjabi" opens no player.
				if (!"Punjabi".equalsIgnoreCase(channel.channel_ID)) {
					// Letters, digits and the listed characters are kept, so URL delimiters and
					// existing percent escapes survive and only other characters such as spaces
					// are escaped.
					String liveTvUrl = Uri.encode(channel.liveTV_url,
							"@#&=*+-_.,:!?()/~'%");
					replaceFragment(liveTvUrl,
							channel.channel_ID);
				}
			}
		}
	}

	private void replaceFragment(String url, String channelName) {
		Bundle args = new Bundle();
		ImaVideoPlayerFragment videoDetailFrag = new ImaVideoPlayerFragment();
		args.putString("com.gardania.starnews.hin.video_url", url);
		args.putString("com.gardania.starnews.hin.channel_name", channelName);
		args.putBoolean("com.gardania.starnews.hin.is_from_live_tv", true);
		args.putString("com.gardania.starnews.hin.video_title", "");
        args.putString("com.gardania.starnews.hin.article_id","LIVE-TV");
		videoDetailFrag.setArguments(args);
		// The player is a child fragment placed in video_view_container, which onClick checks
		// before opening another.
		FragmentHelper.replaceAndAddChildFragment(this,
				R.id.video_view_container, videoDetailFrag);

	}

	private void loadVidfy() {

		PreferencesManager prefManager = PreferencesManager
				.getInstance(getActivity().getApplicationContext());
		// Uses the language's channel feed URL if one is configured, else the default feed.
		if (ConfigManager.getInstance().getConfig()
				.getChannel(prefManager.getLanguageId()) != null) {

			Channel channel = ConfigManager.getInstance().getConfig()
					.getChannel(prefManager.getLanguageId());
			mVidfyUrl = channel.vidfyUrl;
		} else {
			mVidfyUrl = VIDFY_DEFAULT_URL;
		}

		VidfyManager.getInstance().downloadVidfyVideoItems(mVidfyUrl,
				mPageNumber, getActivity().getApplicationContext(),
				getVodDownloadListener());
	}

	private BaseManager.VidfyDownloadListener getVodDownloadListener() {
		return new BaseManager.VidfyDownloadListener() {
			@Override
			public void onVidfyDownloaded(ArrayList<VidfyItem> vidfyItems) {

				// Callbacks can arrive after the fragment has detached; without an activity, no
				// views are touched.
				if (LiveTVFragmentTab.this.getActivity() != null) {
					// New items are appended, so pages accumulate in the order their callbacks
					// arrive.
					mVidfyItems.addAll(vidfyItems);
					mIsDataDownloaded = true;
					mLoadingMore = false;
					mEmptyView.setVisibility(View.GONE);
					mListProgressBar.setVisibility(View.GONE);
					mVidfyAdapter.notifyDataSetChanged();
					showNativeAd();
				}
			}

			@Override
			public void onVidfyDownloadFailed() {
				if (LiveTVFragmentTab.this.getActivity() != null) {
					mListProgressBar.setVisibility(View.GONE);
					if (!Utility.isInternetOn(getActivity())) {
						mEmptyView.setText(R.string.article_no_cache_msg);
					}
					mListProgressBar.setVisibility(View.GONE);
					// Removing the scroll listener stops all further paging after any failed
					// download.
					mVidfyListView.setOnScrollListener(null);
					if (!mIsDataDownloaded) {
						mEmptyView.setVisibility(View.VISIBLE);
					}
				}
			}
		};
	}

	private void setAdapter() {
		mListProgressBar.setVisibility(View.GONE);

		// Applies the saved URL and offset once, then clears them so later calls do not reapply
		// them.
		if (mVidfyUrlRestore != null) {
			mVidfyUrl = mVidfyUrlRestore;
			mPageNumber = mPageNumberRestore;
			mVidfyUrlRestore = null;
		}

		mVidfyAdapter = new VidfyAdapterTablet(getActivity()
				.getApplicationContext(), mVidfyItems, mSetImageInterface);
		mVidfyListView.setAdapter(mVidfyAdapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mVidfyAdapter != null) {
			VidfyItem vidfyItem = mVidfyAdapter.getItem(position);
			if (vidfyItem != null) {
				// The item's stream is handed to the host through the play listener; this fragment
				// opens no player for grid items.
				mPlayBtnClickListener.onPLayClick(vidfyItem.hlsUrl, false,
						vidfyItem.title, vidfyItem.mediaId);
			}
		}
	}

	private Channel getChannel() {
		PreferencesManager prefManager = PreferencesManager
				.getInstance(getActivity().getApplicationContext());
		Channel channel = null;
		if (null != ConfigManager.getInstance().getConfig()) {
			channel = ConfigManager.getInstance().getConfig()
					.getChannel(prefManager.getLanguageId());
		}
		return channel;
	}

	private void loadVideoThumbnail() {
		if (getActivity() != null) {
			if (mThumbnailImg != null) {
				PreferencesManager prManager = PreferencesManager
						.getInstance(getActivity().getApplicationContext());
				// Language ids: 2 = Marathi, 5 = Gujarati
				switch (prManager.getLanguageId()) {
				// Gujarati shows its image without setting the play button visible; the other
				// cases show it.
				case 2:
					mThumbnailImg.setDefaultImageResId(R.drawable.marati);
					mPlayBtn.setVisibility(View.VISIBLE);
					break;
				case 5:
					mThumbnailImg.setDefaultImageResId(R.drawable.gujarati_livetv);
					break;
				default:
					mThumbnailImg.setDefaultImageResId(R.drawable.hindi);
					mPlayBtn.setVisibility(View.VISIBLE);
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
	public void onClick(View view) {
		// Only opens a player when the container is empty, so repeated taps don't stack players.
		if (getChildFragmentManager().findFragmentById(
				R.id.video_view_container) == null) {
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
		outState.putString("com.gardania.starnews.hin.item_url", mVidfyUrl);
		outState.putInt("com.gardania.starnews.hin.item_pos", mPageNumber);
	}

	@Override
	@SuppressLint("NewApi")
	public void onDetach() {
		super.onDetach();
		if (getActivity() != null) {
			if (mVidfyAdapter != null) {
				mVidfyAdapter.clear();
			}
			// During a configuration change the shared items and listeners are kept so the
			// recreated fragment can reuse them.
			if (!getActivity().isChangingConfigurations()) {
				cleanUp();
			}
		}
	}

	private void cleanUp() {
		// Cancels pending Volley requests with this tag before the shared VidfyManager state is
		// cleared.
		VolleyHelper.getInstance(getActivity()).cancelRequests(
				"com.gardania.starnews.hin.live_tv_request");
		VidfyManager.getInstance().cleanUp();
		mVidfyListView = null;
		mSetImageInterface = null;
		mPlayBtnClickListener = null;
		mVidfyItems = null;
		mActionBarIconListener = null;
		mListItemClkListner = null;
		mAdListener = null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible item 5 with 6 visible gives 11; with 11 items in total, the end
		// has been reached.
		int lastInScreen = firstVisibleItem + visibleItemCount;

		// Paging needs the end of the grid, no request pending, at least ten items, and an offset
		// still under the cap.
		if ((lastInScreen == totalItemCount) && !(mLoadingMore)
				&& totalItemCount >= MAX_NO_OF_VIDFY_DWNLD_ONCE
				&& mPageNumber < MAX_NO_OF_VIDFY) {
			mListProgressBar.setVisibility(View.VISIBLE);
			// Set before the request so further scroll events can't send a second one; the
			// download callbacks reset it.
			mLoadingMore = true;
			mPageNumber += MAX_NO_OF_VIDFY_DWNLD_ONCE;
			if (mVidfyUrl != null) {
				VidfyManager.getInstance().downloadVidfyVideoItems(mVidfyUrl,
						mPageNumber, getActivity().getApplicationContext(),
						getVodDownloadListener());
			}
		}

	}
	private void showNativeAd() {

		// Two ads are requested per call; each goes in only if it loads while the list is long
		// enough.
		for (int i = 0; i < 2; i++) {
			final NativeAd nativeAd = new NativeAd(getActivity(),
					getString(R.string.fb_placment_id_video));
			nativeAd.setAdListener(new com.facebook.ads.AdListener() {
				@Override
				public void onError(Ad ad, AdError error) {

				}

				@Override
				public void onAdLoaded(Ad ad) {
                    if (null!=LiveTVFragmentTab.this.getActivity()&&null!=LiveTVFragmentTab.this.getView()) {
                        // Example: with 20 items the first ad goes in at 10 and mAdPos becomes 21;
                        // a second ad then waits, since 20 is not greater than 21.
                        if (mVidfyItems.size() > mAdPos) {
                            mVidfyAdapter.adNativeAd(nativeAd, mAdPos, mVidfyListView);
                            mAdPos += 11;
                        }
                    }


				}

				@Override
				public void onAdClicked(Ad ad) {

				}
			});
			nativeAd.loadAd();

		}


	}


}
