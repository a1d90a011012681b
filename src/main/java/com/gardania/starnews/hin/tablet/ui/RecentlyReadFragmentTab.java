/*
 * Shows the stories read most recently, taken from HistoryManager, in the grid inherited from
 * GridFragmentTab and places native ads among them. The first setup fetches the history and keeps
 * a copy in mTempArrayList; later setups rebuild the list from that copy instead of reading the
 * history again. A tap maps the clicked item back to its index in that copy and passes the stories
 * and their content links to the list-click listener. State is released on tablets when the
 * fragment detaches outside a configuration change.
 */
package com.gardania.starnews.hin.tablet.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.common.GridFragmentTab;
import com.gardania.starnews.hin.tablet.ui.explor.SectionListItemAdapterTab;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * @class {@link RecentlyReadFragmentTab} .
 *
 * @description {@link RecentlyReadFragmentTab} shows the recently read story list .
 *
 */
public class RecentlyReadFragmentTab extends GridFragmentTab implements Constans.FragmentType, AdapterView.OnItemClickListener,
		 BaseFragment.SectionBtnClickListener, Constans.FbAdCode {

	private SectionListItemAdapterTab mTabletAdapter;

	private List<SectionStory> mRecentlyReadStories = new ArrayList<>();

	/**
	 * Snapshot of the first fetch; null means the history has not been read yet, and cleanUp sets
	 * it back to null.
	 */
	private List<SectionStory> mTempArrayList;
	/**
	 * Content links in the same order as the stories, passed along on click so the receiver can
	 * page through the stories.
	 */
	private List<String> mStoryUrlList = new ArrayList<String>();
	/**
	 * Grid index for the next ad: 10 first, then 21, 32 and so on.
	 */
	private int mAdPos;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActionBarIconListener != null) {
			mActionBarIconListener.HandleIcons(1017);
			mActionBarIconListener.setHeaderName(getString(R.string.recently_read_txt));
			mActionBarIconListener.changeBackBtn(false);
		}
		mSetImageInterface = castToUtilInterface();
		mListItemClkListner = castToListClkListner();
		mGridView.setOnItemClickListener(this);
		mAdPos = 10;
		setAdapter();
		showNativeAd();
		trackScreenView(Utility.getConcatString(
				PreferencesManager.getInstance(getActivity().getApplicationContext()).getLanguageName(),getString(R.string.recently_read_txt), "", "", ""));
	}

	/**
	 * It is used for setting the adapter
	 */
	private void setAdapter() {
		// The adapter is built over mRecentlyReadStories itself, so that list is refilled in place
		// when the snapshot exists.
		if (mTempArrayList == null) {
			mRecentlyReadStories = HistoryManager.getInstance(getActivity().getApplicationContext())
					.fetchRecentlyReadArticleList(getActivity());
			mTempArrayList = new ArrayList<>(mRecentlyReadStories);
		} else {
			mRecentlyReadStories.clear();
			mRecentlyReadStories.addAll(mTempArrayList);
		}
		setStoryUrlList();
		mTabletAdapter = new SectionListItemAdapterTab(getActivity().getApplicationContext(),
				mRecentlyReadStories, true, false, this, getString(R.string.recently_read_txt),
				mSetImageInterface);
		mGridView.setAdapter(mTabletAdapter);
		mGridView.setEmptyView(mEmptyView);

	}
	private void setStoryUrlList() {
		// Skips the rebuild when the fragment has no activity or the story list has been released.
		if (getActivity() != null && mRecentlyReadStories != null) {
			mStoryUrlList.clear();
			for (SectionStory sectionStory : mRecentlyReadStories) {
				mStoryUrlList.add(sectionStory.content_link);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
		if (mListItemClkListner != null) {
			// The clicked item is looked up by equality in the snapshot, and that index then reads
			// title and story_id from mRecentlyReadStories, which holds the same items in the same
			// order.
			SectionStory sectionStory = (SectionStory) parent.getItemAtPosition(pos);
			int position = mTempArrayList.indexOf(sectionStory);
			mListItemClkListner.onSectionNewsItemClicked(position,
					getString(R.string.recently_read_txt), mStoryUrlList,
					mRecentlyReadStories.get(position).title, mRecentlyReadStories,
					mRecentlyReadStories.get(position).story_id, false,
					getString(R.string.recently_read_txt), "");
		}
	}

	@Override
	public void onSectionBtnClick(ContentSectionDetails id) {
		// Do Nothing
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (getActivity() != null) {
			// Resets the ad position so ads of a recreated view start again at index 10.
			mAdPos = 10;
    	}
	}

	@Override
	@SuppressLint("NewApi")
	public void onDetach() {
		super.onDetach();
		// Cleanup runs only on tablets and only when the activity is not changing configuration.
		if (getActivity() != null && Utility.isTablet(getActivity().getApplicationContext()) && !getActivity().isChangingConfigurations()) {
			if (mTabletAdapter != null) {
				mTabletAdapter.clear();
			}
			cleanUp();
		}

	}

	/** It is used for releasing all the object */
	private void cleanUp() {
		mRecentlyReadStories = null;
		mTempArrayList = null;
		mActionBarIconListener = null;
		mSetImageInterface = null;
		mListItemClkListner = null;
		mGridView = null;
	}

	private void showNativeAd() {
		// One ad per full ten stories: 25 stories request 2 ads, which go to indexes 10 and 21 (25
		// is greater than 21), while 9 stories request none.
		int noOfAdTobeShown = mRecentlyReadStories.size() / 10;

		for (int i = 0; i < noOfAdTobeShown; i++) {
			final NativeAd nativeAd = new NativeAd(getActivity(), getString(R.string.fb_placment_id_roa));

			nativeAd.setAdListener(new com.facebook.ads.AdListener() {
				@Override
				public void onError(Ad ad, AdError error) {

				}

				@Override
				public void onAdLoaded(Ad ad) {
					// An ad is placed only when there is still a story beyond mAdPos.
					if (getActivity() != null && mRecentlyReadStories.size() > mAdPos) {
						mTabletAdapter.adNativeAd(nativeAd, mAdPos, mGridView);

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
