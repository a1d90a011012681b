/*
 * Shows the signed-in Facebook user's bookmarked stories as a list on phones or a grid on tablets,
 * with native ads placed among them. When the activity is created, it downloads bookmarks through
 * BookmarkManager, fills an adapter, keeps a copy of the stories and their links for click
 * handling, then requests ads. The asynchronous ad callbacks share mAdPos, which is reset to 10
 * when the activity is created and when the view is destroyed. Detaching cancels the download and
 * releases listeners, except on tablets during a configuration change, where the retained instance
 * keeps its state.
 */
package com.gardania.starnews.hin.bookmark.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.bookmark.BookmarkItem;
import com.gardania.starnews.hin.bookmark.io.BookmarkManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.ListFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.home.ui.CommonListItemAdapter;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.explor.SectionListItemAdapterTab;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFragment extends ListFragment implements Constans.FragmentType,
		BaseFragment.SectionBtnClickListener, AdapterView.OnItemClickListener, Constans.FbAdCode, Constans.RequestTags {

	private CommonListItemAdapter mPhoneAdapter;
	private int mAdPos;
	private SectionListItemAdapterTab mTabletAdapter;
	/**
	 * Starts empty so it is never null, and each successful download response replaces it.
	 */
	private BookmarkItem mBookmark = new BookmarkItem();
	private boolean mIsViewDestroyed;
	/**
	 * Holds a copy of the downloaded stories in server order. Clicks map the clicked adapter item
	 * back to its index here rather than using the adapter position.
	 */
	private List<SectionStory> mTempArrayList;
	/**
	 * Holds the content_link of each story, index-aligned with mTempArrayList, and is passed along
	 * when a story is opened.
	 */
	private List<String> mBookmarkUrlList = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// Tablets inflate their own grid layout and bind views here, while phones rely on the base
		// ListFragment's layout.
		if (getResources().getBoolean(R.bool.isTablet)) {
			view = inflater
					.inflate(R.layout.tablet_grid_view_layout, container, false);
			initViews(view);
			// Retention pairs with onDetach, which skips cleanup on tablets while the activity is
			// changing configuration.
			setRetainInstance(true);
		} else {
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	private void initViews(View view) {
		mListView = (AbsListView) view.findViewById(R.id.list_view);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		mEmptyView = (TextView) view.findViewById(R.id.empty_view);
		mListView.setOnScrollListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActionBarIconListener != null) {
			mActionBarIconListener.HandleIcons(1004);
			mActionBarIconListener.setHeaderName(getString(R.string.read_later));
			mActionBarIconListener.changeBackBtn(false);
		}
		mListItemClkListner = castToListClkListner();
		mListView.setOnItemClickListener(this);
		// Sets the first ad slot, which places an ad after the tenth story.
		mAdPos = 10;
		mIsViewDestroyed = false;
		downloadBookmarks();
		trackScreenView(Utility.getConcatString(
				PreferencesManager.getInstance(
						getActivity().getApplicationContext())
						.getLanguageName(), getString(R.string.read_later),
				"", "", ""));

	}

	private void downloadBookmarks() {
		showProgressBar();
		Configuration configuration = ConfigManager.getInstance().getConfig();
		String url = "";
		if (configuration != null && configuration.config != null
				&& configuration.config.Bookmarks != null) {
			url = configuration.config.Bookmarks.get_bookmark_API;
		}
		PreferencesManager prfMgr = PreferencesManager.getInstance(getActivity());
		String snsId = prfMgr
				.getSnsId();
		boolean isAccess = false;
		// With the Facebook app installed, the login state comes from Utility; otherwise a current
		// SDK access token counts as signed in.
		if (Utility.isFbAppInstalled(getActivity())) {
			isAccess = Utility.isUserLogInFb(getActivity());
		} else if (AccessToken.getCurrentAccessToken() != null) {
			isAccess = true;
		}
		// Bookmarks are fetched only for an sns id that comes from a Facebook login that is still
		// active. Anyone else gets a login prompt and the empty view.
		if (!TextUtils.isEmpty(snsId)
				&& "Facebook".equalsIgnoreCase(prfMgr.getUserLoginApp())
				&& isAccess) {
			BookmarkManager.getInstance().downloadBookmarks(url,
					getActivity(), snsId,Utility.getChannelId(getActivity().getApplicationContext()),
					new BookmarkManager.BookmarksDownloadListener() {

						@Override
						public void onBookmarksDownloaded(BookmarkItem response) {
							// The response can arrive after the fragment has detached, so a null
							// activity means the response is dropped.
							if (getActivity() != null) {
								hideProgressBar();
								if (response != null) {
									mBookmark = response;
									if (response.stories != null) {
										setAdapter(response.stories);
										// This is a new list, so later changes to response.stories
										// do not alter the click lookup.
										mTempArrayList = new ArrayList<SectionStory>(response.stories);
										setStoryUrlList(response);
										showFacebokNativeAd();
									}
								}
							}
						}

						@Override
						public void onBookmarksDownloadFailed() {
							if (getActivity() != null) {
								hideProgressBar();
								if (mListView != null && mEmptyView != null) {
									mListView.setEmptyView(mEmptyView);
								}
							}
						}

						@Override
						public void onSetBookmark(boolean response) {
						}

						@Override
						public void onRemoveBookmark(boolean response) {
						}
					});
		} else {
			Utility.displayFBLoginAlert(getActivity(),getString(R.string.signinin_list_bookmark));
			hideProgressBar();
			mListView.setEmptyView(mEmptyView);
		}
	}

	private void setAdapter(List<SectionStory> users) {
		if (getActivity() != null) {
			if (users != null) {
				if (Utility.isTablet(getActivity())) {
					mTabletAdapter = new SectionListItemAdapterTab(getActivity()
							.getApplicationContext(), users, true, this,
							mSetImageInterface);
					((GridView) mListView).setAdapter(mTabletAdapter);
				} else {
					mPhoneAdapter = new CommonListItemAdapter(getActivity()
							.getApplicationContext(), users,
							this, mSetImageInterface);
					((ListView) mListView).setAdapter(mPhoneAdapter);
				}
			}
			// The empty view is set even when users is null, so an empty load shows the
			// placeholder.
			mListView.setEmptyView(mEmptyView);
		}
	}

	private void setStoryUrlList(BookmarkItem bookmarkItem) {
		mBookmarkUrlList.clear();
		if (bookmarkItem != null) {
			List<SectionStory> bookmarksList = bookmarkItem.stories;
			if (bookmarksList != null) {
				for (SectionStory bookmark : bookmarksList) {
					mBookmarkUrlList.add(bookmark.content_link);
				}
			}
		}
	}

	@Override
	public void onSectionBtnClick(ContentSectionDetails contentSectionDetails) {
		if (mListItemClkListner != null) {
			mListItemClkListner.onsectionBtnClicked(
					contentSectionDetails.contentSectionId,
					contentSectionDetails.contentSectionTitle, false,getString(R.string.read_later),"");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if (mListItemClkListner != null) {
			if (mBookmark.stories.size() > pos) {
				SectionStory sectionStory = (SectionStory) parent
						.getItemAtPosition(pos);
				// indexOf relies on SectionStory equality. A negative result means the clicked
				// item is not one of the downloaded stories, and the click is ignored.
				int position = mTempArrayList.indexOf(sectionStory);
				if (position < 0) {
					return;
				}
				mListItemClkListner.onSectionNewsItemClicked(
						position,
						getString(R.string.bookmarks_txt),
						mBookmarkUrlList, mTempArrayList.get(position).title,
						mTempArrayList, mTempArrayList.get(position).story_id, false,getString(R.string.read_later),"");
			}
		}

	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (getActivity() != null) {
			mAdPos = 10;
		}
		mIsViewDestroyed = true;
	}

	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		if (getActivity() != null) {
			// On tablets, cleanup waits for a real detach, because during rotation the retained
			// fragment keeps its adapter and listeners. Phones clean up on every detach.
			if (Utility.isTablet(getActivity())) {
				if (Utility.isTablet(getActivity())
						&& !getActivity().isChangingConfigurations()) {
					if (mTabletAdapter != null) {
						mTabletAdapter.clear();
					}
					cleanUp();
				}
			} else {
				if (mPhoneAdapter != null) {
					mPhoneAdapter.clear();
				}
				cleanUp();
			}

		}
	}

	private void cleanUp() {
		// This tag must match the one set in BookmarkConnectionManager.downloadBookmarks, or the
		// pending download is not cancelled.
		VolleyHelper.getInstance(getActivity()).cancelRequests(
				"com.gardania.starnews.hin.dwnld_bookmark_request");
		BookmarkManager.getInstance().cleanUp();
		mListView = null;
		mActionBarIconListener = null;
		this.mListItemClkListner = null;
		this.mSetImageInterface = null;
		this.mSwipeRefreshLayout = null;
	}

	private void showFacebokNativeAd() {
		if (mBookmark.stories != null) {
			// One ad is requested per full ten stories, so 25 stories give 2 requests and 9 give
			// none.
			int size = mBookmark.stories.size() / 10;
			for (int pos = 0; pos < size; pos++) {
				if (!mIsViewDestroyed) {
					final NativeAd nativeAd = new NativeAd(getActivity(),
							getString(R.string.fb_placment_id_roa));
					nativeAd.setAdListener(new com.facebook.ads.AdListener() {
						@Override
						public void onError(Ad ad, AdError arg1) {
						}

						@Override
						public void onAdLoaded(Ad ad) {
							if (getActivity() != null) {
								// Ads load asynchronously and are placed in load order. Each
								// placement moves mAdPos on by 11, for the 10 stories plus the
								// inserted ad row, so with 25 stories the ads land at 10 and 21.
								// The check against the story count stops placement past the end.
								if (mBookmark.stories.size() > mAdPos) {
									if (Utility.isTablet(getActivity())) {
										mTabletAdapter.adNativeAd(nativeAd, mAdPos,
												mListView);
									} else {
										mPhoneAdapter.adNativeAd(nativeAd, mAdPos,
												mListView);
									}
									mAdPos = mAdPos + 11;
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
	}
}
