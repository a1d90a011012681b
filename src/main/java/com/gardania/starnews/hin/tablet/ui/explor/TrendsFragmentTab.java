/*
 * Builds a tab with a row of up to five photo thumbnails and a list of trending tags. Each is
 * filled from a download or from data cached in DataExchanger under the keys "photo_album" and
 * "trends_tags". onCreateView inflates and binds the views, then onActivityCreated attaches
 * listeners, obtains the callback interfaces, refreshes the ad and starts both loads, so the views
 * must exist before any load runs. Successful downloads are stored back in the cache, and
 * clearData drops both entries on destroy unless the activity is only changing configuration. Taps
 * on tags or photos are passed to mListItemClkListner.
 */
package com.gardania.starnews.hin.tablet.ui.explor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.DataExchanger;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.explor.manager.TrendsManager;
import com.gardania.starnews.hin.explor.ui.TrendsListAdapter;
import com.gardania.starnews.hin.photoalbum.model.PhotoAlbum;
import com.gardania.starnews.hin.photoalbum.utils.PhotoAlbumManager;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;

import java.util.List;

public class TrendsFragmentTab extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		Constans.DataExchangerKeys, Constans.RequestTags {

	private ListView mTrendsListView;

	private NetworkImageView mFirstNetworkImageView;

	private NetworkImageView mSecondNetworkImageView;

	private NetworkImageView mThirdNetworkImageView;
	
	/**
	 * Found by id, so this is null when the inflated layout has no fourth_image view; every use of
	 * this field and mFifthNetworkImageView is null-checked.
	 */
	private NetworkImageView mFourthNetworkImageView;
	
	private NetworkImageView mFifthNetworkImageView;

	private TextView mEmptyView;

	private ProgressBar mProgBar;
	
	private ProgressBar mPhotoAlbumProgressBar;

	/**
	 * Obtained in onActivityCreated; while it is null, setPhotoFor loads nothing.
	 */
	private UtilInterface mSetImageInterface;

	/**
	 * Backs the list adapter; onItemClick indexes into it by row position, so it must be the same
	 * list the adapter was built with.
	 */
	private List<String> mTrendsValues;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trends_layout_tab, container,
				false);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView has bound the views, so the view fields are already set here.
		initListeners();
		
		mSetImageInterface = castToUtilInterface();
		mListItemClkListner = castToListClkListner();
		
		mAdListener = castToAdListener();
		// The ad is refreshed each time the activity is created, including after a configuration
		// change.
		mAdListener.onRefreshAd();

		// Each load checks the cache first, so after a configuration change the stored results are
		// shown without a new request.
		downloadPhotoAlbums();

		downloadTrendsTags();
		
		trackScreenView(Utility.getConcatString(PreferencesManager.getInstance(getActivity()).getLanguageName(),
				 getString(R.string.explore_category), getString(R.string.trends_category),"",""));
	}

	private void initListeners() {
		mTrendsListView.setOnItemClickListener(this);

		mFirstNetworkImageView.setOnClickListener(this);
		mSecondNetworkImageView.setOnClickListener(this);
		mThirdNetworkImageView.setOnClickListener(this);
		// The two extra thumbnails are optional in the layout, so they get a listener only when
		// found.
		if(mFourthNetworkImageView != null)
			mFourthNetworkImageView.setOnClickListener(this);
		if(mFifthNetworkImageView != null)
			mFifthNetworkImageView.setOnClickListener(this);

	}

	private void initViews(View view) {

		mTrendsListView = (ListView) view
				.findViewById(R.id.trends_tag_listview);

		mFirstNetworkImageView = (NetworkImageView) view
				.findViewById(R.id.first_image);
		mSecondNetworkImageView = (NetworkImageView) view
				.findViewById(R.id.second_image);
		mThirdNetworkImageView = (NetworkImageView) view
				.findViewById(R.id.third_image);
		
		mFourthNetworkImageView = (NetworkImageView) view
				.findViewById(R.id.fourth_image);
		mFifthNetworkImageView = (NetworkImageView) view
				.findViewById(R.id.fifth_image);

		mProgBar = (ProgressBar) view
				.findViewById(R.id.trends_list_progressbar);
		mPhotoAlbumProgressBar = (ProgressBar) view.findViewById(R.id.photo_list_progressbar);

		mEmptyView = (TextView) view.findViewById(R.id.empty_view);

	}

	private void downloadTrendsTags() {

		if (getActivity() != null) {
			// The spinner is hidden on every path: at once on a cache hit, or in the callback once
			// a response or null arrives.
			mProgBar.setVisibility(View.VISIBLE);
			final Section section = (Section) DataExchanger
					.receive("trends_tags");
			if (section == null) {
				TrendsManager.getInstance().downloadTrendsTags(getActivity(),
						new TrendsManager.TrendsTagsDownloadListener() {

							@Override
							public void onTrendsTagsDownloaded(
									final Section response) {
								// The callback may arrive after the fragment is detached;
								// getActivity() is then null and no view is touched.
								if (getActivity() != null) {
									if (response != null) {
										mProgBar.setVisibility(View.GONE);
										// Caching the response lets a recreated fragment skip the
										// download.
										DataExchanger
												.send("trends_tags", response);
										mTrendsValues = response.tags;
										setTrendsListData();

									} else {
										mProgBar.setVisibility(View.GONE);
										// On a null response no adapter is set, so the list shows
										// mEmptyView instead.
										mTrendsListView.setEmptyView(mEmptyView);
									}
								}
							}
						});
			} else {
				mProgBar.setVisibility(View.GONE);
				mTrendsValues = section.tags;
				setTrendsListData();
			}
		}
	}

	private void setTrendsListData() {
		// A new adapter is built on each call and replaces any earlier one.
		TrendsListAdapter trendsListAdapter = new TrendsListAdapter(getActivity(),
				mTrendsValues);
		mTrendsListView.setAdapter(trendsListAdapter);
	}

	private void downloadPhotoAlbums() {

		if (getActivity() != null) {
			final PhotoAlbum photoAlbum = (PhotoAlbum) DataExchanger
					.receive("photo_album");
			if (photoAlbum == null) {
				// The spinner is only shown when a download is needed; on a cache hit the photos
				// are set directly.
				mPhotoAlbumProgressBar.setVisibility(View.VISIBLE);
				final Configuration configuration = ConfigManager.getInstance()
						.getConfig();
				// Stays empty when there is no configuration or no channel for the current
				// language id, and that empty string is what gets passed to the download.
				String finalUrl = "";
				PreferencesManager preMgr = PreferencesManager
						.getInstance(getActivity().getApplicationContext());
				if (configuration != null && configuration.config != null) {
					if (configuration.getChannel(preMgr.getLanguageId()) != null) {
						// The channel's photogallery template has its "@page" placeholder replaced
						// by "1", so only the first page is requested; a template ending in
						// "p=@page" becomes "p=1".
						finalUrl = configuration.getChannel(
								preMgr.getLanguageId()).photogallery.replace(
								"@page", "1");
					}
				}

				PhotoAlbumManager.getInstance().downloadPhotoAlbum(finalUrl,
						getActivity(), new PhotoAlbumManager.PhotoAlbumDownloadLister() {

							@Override
							public void onDownloadSuccess(
									PhotoAlbum photoAlbum) {
								if (getActivity() != null) {
									mPhotoAlbumProgressBar.setVisibility(View.GONE);
									// Views are filled before caching; the failure branch caches
									// nothing, so the next creation of the fragment retries the
									// download.
									setPhotoAlbumData(photoAlbum);
									DataExchanger.send("photo_album",
											photoAlbum);
								}
							}

							@Override
							public void onDownloadFailed() {

								if (getActivity() != null) {
									mPhotoAlbumProgressBar
											.setVisibility(View.GONE);
								}
							}
						});
			} else {
				setPhotoAlbumData(photoAlbum);
			}
		}

	}

	/**
	 * Requires a non-null album; only its searchResults list is read.
	 */
	private void setPhotoAlbumData(PhotoAlbum photoAlbum) {

		// At least three results are needed; the fourth and fifth views are filled only when
		// they exist and a matching result is available.
		if (photoAlbum.searchResults != null && photoAlbum.searchResults.size() > 2) {
			setPhotoFor(mFirstNetworkImageView, photoAlbum.searchResults.get(0));
			setPhotoFor(mSecondNetworkImageView,
					photoAlbum.searchResults.get(1));
			setPhotoFor(mThirdNetworkImageView, photoAlbum.searchResults.get(2));
			if (mFourthNetworkImageView != null && photoAlbum.searchResults.size() > 3)
				setPhotoFor(mFourthNetworkImageView, photoAlbum.searchResults.get(3));
			if (mFifthNetworkImageView != null && photoAlbum.searchResults.size() > 4)
				setPhotoFor(mFifthNetworkImageView, photoAlbum.searchResults.get(4));
		}
	}

	private void setPhotoFor(NetworkImageView mSecondNetworkImageView2,
			SectionStory sectionStory) {
		if (getActivity() != null) {
			// A story with an empty thumbnail leaves its view as it was; other URLs pass through
			// UrlUtility.getFormattedUrl before going to the image interface.
			String imgUrl = sectionStory.thumbnail;
			if (!TextUtils.isEmpty(imgUrl)) {
				imgUrl = UrlUtility.getFormattedUrl(imgUrl);
				if (mSetImageInterface != null) {
					mSetImageInterface.setImage(mSecondNetworkImageView2,
							imgUrl);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// position indexes the same list that was given to TrendsListAdapter, so the clicked row
		// maps straight to its tag.
		String topic = mTrendsValues.get(position);
		mListItemClkListner.onTrendsTagClicked(topic);
	}

	@Override
	public void onClick(View view) {
		// All five thumbnails trigger the same callback with no index, so which photo was tapped
		// is not passed on.
		switch (view.getId()) {
		case R.id.first_image:
		case R.id.second_image:
		case R.id.third_image:
		case R.id.fourth_image:
		case R.id.fifth_image:	
			mListItemClkListner.onPhotoItemInTrendsClicked();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs in onDestroy, while the activity is still attached, so clearData can ask it whether
		// a configuration change is under way.
		clearData();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (getActivity() != null) {
			cleanUp();
		}
	}

	/**
	 * Cancels pending Volley requests carrying the trends download tag and lets TrendsManager
	 * release its own state.
	 */
	private void cleanUp() {
		VolleyHelper.getInstance(getActivity()).cancelRequests(
				"com.gardania.starnews.hin.dwnld_trend_request");
		TrendsManager.getInstance().cleanUp();
	}

	// Cached data is kept only while the activity is being recreated for a configuration change
	@SuppressLint("NewApi")
	private void clearData() {
		// Before Honeycomb, or with no activity, the cache is cleared unconditionally, since
		// isChangingConfigurations cannot be consulted.
		if (!Utility.isHoneyCombAndAbove()
				|| getActivity() == null || !getActivity()
						.isChangingConfigurations()) {
			DataExchanger.remove("photo_album");
			DataExchanger.remove("trends_tags");
		}
	}
}
