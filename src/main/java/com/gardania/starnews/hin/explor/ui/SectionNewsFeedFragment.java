/*
 * Shows the stories of one news section, or the photos of a photo album, as a list on phones and a
 * grid on tablets. Stories come from the photo album manager, from a section cached in
 * DataExchanger, or from a fresh download, in that order of preference. Clicks go to a photo
 * viewer, a video player, or a swipeable article view built from the story URL list. After the
 * data is shown, one native ad is loaded per ten items and inserted at spaced positions. Detaching
 * cancels pending requests and clears the shared feed.
 */
package com.gardania.starnews.hin.explor.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.gardania.starnews.hin.common.model.HomePageVidfyList;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.ListFragment;
import com.gardania.starnews.hin.common.utils.DataExchanger;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.home.ui.CommonListItemAdapter;
import com.gardania.starnews.hin.photoalbum.utils.PhotoAlbumManager;
import com.gardania.starnews.hin.storyfeeds.manager.GeneralManager;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.explor.SectionListItemAdapterTab;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vod.VideoEngabledWVActivity;
import com.gardania.starnews.hin.vod.YoutubeDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * UI to manage the {@link Section} listed data to be listed in {@link ListView}
 */
public class SectionNewsFeedFragment extends ListFragment implements Constans.FragmentType, AdapterView.OnItemClickListener, Constans.BundleKeys,
		BaseFragment.SectionBtnClickListener, Constans.RequestTags, Constans.FbAdCode {
	/**
	 * Placeholder in the channel's VOD URL template; onVideoItemClick replaces it with the story's
	 * video ID.
	 */
	private static final String IDENTIFIER = "@identifier";
	private Section mSectionNewsFeed, mSubSectionNewsFeed;
	private GeneralManager mGeneralMgr;
	/**
	 * mTempArrayList is a copy of the stories (or gallery photos) taken when they load. Clicks map
	 * back to indices in it, and the article swipe view gets it as its list.
	 */
	private List<SectionStory> mSortedSectionStories, mTempArrayList = new ArrayList<SectionStory>();
	private String mSectionStoriesUrl;
	private boolean mContainsSubSection, mIsPhotoAlbum;
	private SectionListItemAdapterTab mTabletAdapter;
	private CommonListItemAdapter mPhoneAdapter;
	private String mSectionTitle;
	private List<SectionStory> mGalleryPhotos;
	/**
	 * Holds one content link per sorted story, in the same order. setStoryUrlList rebuilds it on
	 * each load.
	 */
	private List<String> mStoryUrlList = new ArrayList<String>();
	private BaseFragment.VideoPlayBtnListener mPlayBtnClickListener;
	/**
	 * List index for the next native ad. It starts at 10 and moves 11 after each ad (10, 21, 32,
	 * …) because each inserted ad shifts later rows by one.
	 */
	private int mAdPos;
	/**
	 * Set in onDestroyView so showFacebokNativeAd stops creating ads for a view that no longer
	 * exists.
	 */
	private boolean mIsViewDestroyed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		// Tablets inflate their own grid layout and wire the shared views here. Phones use the
		// layout built by ListFragment.
		if (getResources().getBoolean(R.bool.isTablet)) {
			view = inflater.inflate(R.layout.tablet_grid_view_layout, container, false);
			initViews(view);
		} else {
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	/**
	 * Fills the list, progress and empty-view fields inherited from ListFragment, which the rest
	 * of this class reads.
	 */
	private void initViews(View view) {
		mListView = (AbsListView) view.findViewById(R.id.list_view);
		mListView.setVerticalScrollBarEnabled(false);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		mEmptyView = (TextView) view.findViewById(R.id.empty_view);
		mListView.setOnScrollListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		extractArguments();
		if (mActionBarIconListener != null) {
			mActionBarIconListener.HandleIcons(1015);
			if (mIsPhotoAlbum) {
				mActionBarIconListener.setHeaderName(getString(R.string.photo_gallery));
			} else {
				mActionBarIconListener.setHeaderName(mSectionTitle);
			}
			mActionBarIconListener.changeBackBtn(true);
		}
		mListItemClkListner = castToListClkListner();
		mPlayBtnClickListener = castToPlayBtnListener();
		mListView.setOnItemClickListener(this);
		mGeneralMgr = GeneralManager.getNewsInstance();
		// A section sent by an earlier successful download (onSectionDownloaded) is reused here,
		// so a recreated fragment skips the network.
		mSectionNewsFeed = (Section) DataExchanger.receive(Constans.DataExchangerKeys.SectionNewsFeedFragment_FEED);
		mAdPos = 10;
		mIsViewDestroyed = false;
		// Photo albums win first. Next comes a cached section with subsections, then a sub-section
		// still held by this instance from an earlier download. Only if none applies is the URL
		// downloaded.
		if (mIsPhotoAlbum) {
			setPhotoGalleryAdapter();
			showFacebokNativeAd();
		} else if (mContainsSubSection && mSectionNewsFeed != null) {
			setAdapter(mSectionNewsFeed);
			if (mSectionNewsFeed.content != null && mSectionNewsFeed.content.getSortedSectionStories() != null) {
				mTempArrayList = new ArrayList<SectionStory>(mSectionNewsFeed.content.getSortedSectionStories());
			}
			setStoryUrlList();
			showFacebokNativeAd();
		} else if (!mContainsSubSection && mSubSectionNewsFeed != null) {
			setAdapter(mSubSectionNewsFeed);
			setStoryUrlList();
			showFacebokNativeAd();
		} else {
			downloadSectionNews(mSectionStoriesUrl);
		}
	}

	/**
	 * To extract the arguments to the fragment and assign them accordingly to member variables
	 */
	private void extractArguments() {
		if (getArguments() != null) {
			// Each value stays null or false when its key is absent, which leads onActivityCreated
			// to the download branch.
			mSectionStoriesUrl = getArguments().getString("com.gardania.starnews.hin.section_stories_url");
			mContainsSubSection = getArguments().getBoolean("com.gardania.starnews.hin.contains_subsections");
			mSectionTitle = getArguments().getString("com.gardania.starnews.hin.section_title");
			mIsPhotoAlbum = getArguments().getBoolean("com.gardania.starnews.hin.is_photo_album");
		}
	}

	/**
	 * To download the list of {@link Section} of news
	 * @param url {@link String}: url of the section for which list to be downloaded
	 */
	public void downloadSectionNews(String url) {
		showProgressBar();
		mGeneralMgr.downloadSectionStories(url, getActivity().getApplicationContext(), new GeneralManager.SectionDownloadListener() {

			@Override
			public void onSectionDownloaded(Section sectionNewsFeed) {
				// The callback may arrive after the fragment has left its activity, so all UI work
				// is skipped then.
				if (getActivity() != null) {
					if (mSwipeRefreshLayout != null) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
					if (sectionNewsFeed != null) {
						// The result is stored in the field that setStoryUrlList and getStoryTitle
						// will read for this mode.
						if (mContainsSubSection) {
							SectionNewsFeedFragment.this.mSectionNewsFeed = sectionNewsFeed;
						} else {
							SectionNewsFeedFragment.this.mSubSectionNewsFeed = sectionNewsFeed;
						}
						hideProgressBar();
						setAdapter(sectionNewsFeed);
						if (sectionNewsFeed.content.getSortedSectionStories() != null) {
							mTempArrayList = new ArrayList<SectionStory>(sectionNewsFeed.content.getSortedSectionStories());
						}
						setStoryUrlList();
						// Caches the section so a recreated fragment can show it without
						// downloading again. cleanUp removes it.
						DataExchanger.send(Constans.DataExchangerKeys.SectionNewsFeedFragment_FEED, sectionNewsFeed);
						showFacebokNativeAd();
					}
				}
			}

			@Override
			public void onSectionDownloadFailed() {
				if (getActivity() != null) {
					if (mSwipeRefreshLayout != null) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
					// The empty-list message tells "offline, nothing cached" apart from "online
					// but no stories".
					if (!Utility.isInternetOn(getActivity())) {
						mEmptyView.setText(getActivity().getString(R.string.article_no_cache_msg));
					} else {
						mEmptyView.setText(getActivity().getString(R.string.empty_list));
					}
					mListView.setEmptyView(mEmptyView);
					hideProgressBar();
				}
			}
		}, 1015);
	}
	
	/**
	 * To set the adapter for the {@link ListView} to show the news
	 */
	private void setAdapter(Section sectionNewsFeed) {
		if (getActivity() != null) {
			if (sectionNewsFeed != null && sectionNewsFeed.content != null) {
				// If the section has no content, mSortedSectionStories keeps its previous value
				// and the old list is shown again.
				mSortedSectionStories = sectionNewsFeed.content.getSortedSectionStories();
			}
			if (mSortedSectionStories != null) {
				// The cast must match the layout inflated in onCreateView: GridView on tablets,
				// ListView on phones.
				if (Utility.isTablet(getActivity().getApplicationContext())) {
					mTabletAdapter = new SectionListItemAdapterTab(getActivity().getApplicationContext(), 
							mSortedSectionStories, true, mContainsSubSection, this, mSectionTitle,mSetImageInterface);
					((GridView) mListView).setAdapter(mTabletAdapter);
				} else {
					mPhoneAdapter = new CommonListItemAdapter(getActivity().getApplicationContext(), 
							mSortedSectionStories, mContainsSubSection, this, mSectionTitle,mSetImageInterface);
					((ListView) mListView).setAdapter(mPhoneAdapter);
				}
			}
			mListView.setEmptyView(mEmptyView);
		}
	}

	/**
	 * To set the adapter for the {@link ListView} to show the photos
	 */
	private void setPhotoGalleryAdapter() {
		// The first call snapshots the album into mTempArrayList. Later calls restore
		// mGalleryPhotos from that snapshot, dropping anything added to it since.
		if (mGalleryPhotos == null) {
			mGalleryPhotos = PhotoAlbumManager.getInstance().getPhotos();
			if (mGalleryPhotos != null) {
				mTempArrayList = new ArrayList<SectionStory>(mGalleryPhotos);
			}
		} else {
			mGalleryPhotos.clear();
			mGalleryPhotos.addAll(mTempArrayList);
		}
		if (mGalleryPhotos != null) {
			if (Utility.isTablet(getActivity().getApplicationContext())) {
				mTabletAdapter = new SectionListItemAdapterTab(getActivity().getApplicationContext(), mGalleryPhotos, true, this, mSetImageInterface);
				((GridView) mListView).setAdapter(mTabletAdapter);
			} else {
				mPhoneAdapter = new CommonListItemAdapter(getActivity().getApplicationContext(), mGalleryPhotos, this, mSetImageInterface);
				((ListView) mListView).setAdapter(mPhoneAdapter);
			}

		}
		mListView.setEmptyView(mEmptyView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if (mListItemClkListner != null) {
			// indexOf maps the clicked story back to its index in the load-time copy, which
			// differs from pos once ads shift rows. An unmatched story gives -1, which the check
			// on 258 rejects.
			int position = 0;
			if (!mIsPhotoAlbum) {
				SectionStory sectionStory = (SectionStory) parent.getItemAtPosition(pos);
				position = mTempArrayList.indexOf(sectionStory);
			}
			if (mIsPhotoAlbum) {
				String url = "";
				// A click beyond the photo list, such as on an ad row, sends an empty URL.
				if (mGalleryPhotos.size() > pos) {
					url = mGalleryPhotos.get(pos).content_link;
				}
				mListItemClkListner.onPhotoItemClicked(1002, url);
			} else if ("Photo".equalsIgnoreCase(mSortedSectionStories.get(pos).content_type)) {
				mListItemClkListner.onPhotoItemClicked(1002, mSortedSectionStories.get(pos).content_link);
			} else if ("Video".equalsIgnoreCase(mSortedSectionStories.get(pos).content_type)) {
				onVideoItemClick(pos);
			} else {
				// Example: clicking the 4th story gives position 3. The swipe view then opens at
				// index 3 of mTempArrayList, with its title and story_id.
				if (mTempArrayList.size() > position && position >= 0)
					mListItemClkListner.onSectionNewsItemClicked(position, mSectionTitle, mStoryUrlList, getStoryTitle(position), mTempArrayList,
							mTempArrayList.get(position).story_id, false, getString(R.string.explore_category) + ":" + getString(R.string.sections_category),mSectionTitle);
			}
		}
	}

	private void onVideoItemClick(int pos) {
		if (mListItemClkListner != null) {
			if (mSortedSectionStories.size() > pos) {
				// A story with a video ID is resolved through the channel's VOD endpoint.
				// Otherwise the full item is downloaded to find how to play it.
				String vidfyId = mSortedSectionStories.get(pos).videoID;
				if (!TextUtils.isEmpty(vidfyId)) {
					Channel channel = Utility.getChannel(getActivity());
					if (channel != null) {
						// Example: a template containing "@identifier" with video ID "v9" gets
						// "v9" in its place.
						String url = channel.vod.replace(IDENTIFIER, vidfyId);
						HomeVidfyManager.getInstance().dwnldHomeVidfyItems(url, getActivity().getApplicationContext(), getHomeVidfyItemDwnldListener());
					}
				} else {
					ItemManager.getNewsInstance().downloadItem(mSortedSectionStories.get(pos).content_link, getActivity().getApplicationContext(),
							getItemDownloadListener(pos));
				}
			}
		}
	}

	private ItemManager.ItemDownloadListener getItemDownloadListener(final int pos) {
		return new ItemManager.ItemDownloadListener() {

			@Override
			public void onItemDownloadFailed() {

			}

			@Override
			public void onItemDownloaded(Item item) {
				if (getActivity() != null) {
					// A media ID plays in the web-view video activity using the story's article
					// ID. Failing that, a YouTube code opens the YouTube fragment. Otherwise a
					// toast says there is no video.
					if (item != null && item.content != null && !TextUtils.isEmpty(item.content.mediaID)) {
						Intent intent = new Intent(getActivity().getApplicationContext(), VideoEngabledWVActivity.class);
						intent.putExtra("com.gardania.starnews.hin.video_url", Utility.getVidfyUrlWithArticleId(mSortedSectionStories.get(pos).story_id));
						intent.putExtra("com.gardania.starnews.hin.video_title", mSortedSectionStories.get(pos).title);
						startActivity(intent);
					} else if (mSortedSectionStories != null && mSortedSectionStories.size() > pos) {
						final String code = mSortedSectionStories.get(pos).code;
						if (!TextUtils.isEmpty(code))
							FragmentHelper.replaceAndAddFragment(getActivity(), R.id.fragment_container, YoutubeDetailFragment.newInstance(
									mSortedSectionStories.get(pos).code, mSortedSectionStories.get(pos).title));
						else
							Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
					}
				}
			}

		};
	}

	private BaseManager.HomeVidfyDownloadListener getHomeVidfyItemDwnldListener() {
		return new BaseManager.HomeVidfyDownloadListener() {

			@Override
			public void onHomePageVidfyDownloadFailed() {
				if (getActivity() != null) {
					Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onHomePageVidfyDownloaded(HomePageVidfyList response) {
				// Only the first returned video is played.
				if (getActivity() != null && response.size() != 0) {
					mPlayBtnClickListener.onPLayClick(response.get(0).hlsUrl, false, response.get(0).mediaTitle, response.get(0).videoID);
				}
			}
		};
	}

	@Override
	public void onSectionBtnClick(ContentSectionDetails contentSectionDetails) {
		if(mListItemClkListner!=null)
			mListItemClkListner.onsectionBtnClicked(contentSectionDetails.contentSectionId, contentSectionDetails.contentSectionTitle,
					false, getString(R.string.explore_category),getString(R.string.sections_category));
	}

	/**
	 * To generate the list of article urls of the current section to swipe through the article items
	 */
	private void setStoryUrlList() {
		// Reads the same field that the download callback filled for this mode.
		Section section;
		if (mContainsSubSection) {
			section = mSectionNewsFeed;
		} else {
			section = mSubSectionNewsFeed;
		}
		// Cleared first so the URLs match only the section just shown, never one shown before.
		mStoryUrlList.clear();
		if (section.content != null) {
			List<SectionStory> sectionStoryList = section.content.getSortedSectionStories();
			if (sectionStoryList != null) {
				for (SectionStory sectionStory : sectionStoryList) {
					mStoryUrlList.add(sectionStory.content_link);
				}
			}
		}
	}

	/**
	 * To fetch the {@link String} story title of article at a position
	 * @param pos int: position for which title to be fetched
	 */
	private String getStoryTitle(int pos) {
		String title = "";
		// With subsections the title comes from the section's own sorted list. Otherwise it comes
		// from the load-time copy. pos is an index from mTempArrayList.
		if (mContainsSubSection) {
			List<SectionStory> sectionStory = mSectionNewsFeed.content.getSortedSectionStories();
			if (sectionStory != null && sectionStory.get(pos) != null)
				title = mSectionNewsFeed.content.getSortedSectionStories().get(pos).title;
		} else {
			if (mTempArrayList.get(pos) != null)
				title = mTempArrayList.get(pos).title;
		}
		return title;
	}

	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		if (getActivity() != null) {
			// Phones always clear and clean up on detach. Tablets skip this during a configuration
			// change, so data and listeners survive rotation.
			if (!Utility.isTablet(getActivity().getApplicationContext())) {
				
				if (mPhoneAdapter != null) { 
					mPhoneAdapter.clear();
				}
				cleanUp();
			} else if (Utility.isTablet(getActivity().getApplicationContext())) {
				if (!getActivity().isChangingConfigurations()) { 
					if (mTabletAdapter != null) {
						mTabletAdapter.clear();
					}
					cleanUp();
				}
			}
		}
	}

	/**
	 * To cleanup the un necessary data and views
	 */
	private void cleanUp() {
		// Cancels in-flight section and general downloads so their callbacks do not reach this
		// detached fragment.
		VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.section_story_request");
		VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests("com.gardania.starnews.hin.general_request");
		ItemManager.getNewsInstance().cleanUp();
		// Clearing the cached feed makes the next opening of this screen download the section
		// again.
		DataExchanger.remove(Constans.DataExchangerKeys.SectionNewsFeedFragment_FEED);
		mListView = null;
		mActionBarIconListener = null;
		mListItemClkListner = null;
		mSetImageInterface = null;
		mSwipeRefreshLayout = null; 
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		if(mSwipeRefreshLayout!=null) {
			// Refresh needs a section URL, so photo albums and argument-less screens just stop the
			// spinner. The ad index resets because the download builds a new adapter.
			if(!TextUtils.isEmpty(mSectionStoriesUrl)){
				mSwipeRefreshLayout.setRefreshing(true);
				mAdPos = 10;
				downloadSectionNews(mSectionStoriesUrl);	
			} else {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (getActivity() != null) {
			// The next view starts with the ad index back at its first slot.
			mAdPos = 10;
		}
		mIsViewDestroyed = true;
	}

	/**
	 * Gives one ad per full ten items, with gallery photos taking priority. Example: 25 stories
	 * give 2 ads, 9 give 0.
	 */
	private int getSize() {
		int size = 0 ;
		if (mGalleryPhotos != null) {
			size = mGalleryPhotos.size() / 10;
		} else if (mSortedSectionStories != null) {
			size = mSortedSectionStories.size() / 10;
		}
		return size;
	}

	private void showFacebokNativeAd() {
		int size = getSize();
		// Starts all ad requests at once. Each ad that loads is placed at the current mAdPos, in
		// whatever order they arrive.
		for (int i = 0; i < size; i++) {
			if (mIsViewDestroyed) {
				return;
			}
			final NativeAd nativeAd = new NativeAd(getActivity(), getString(R.string.fb_placment_id_roa));
			nativeAd.setAdListener(new com.facebook.ads.AdListener() {

				@Override
				public void onAdClicked(Ad arg0) {

				}

				@Override
				public void onAdLoaded(Ad arg0) {
					if (getActivity() != null) {
						// An ad is inserted only while the list is longer than the target index.
						// Example: 15 stories take an ad at 10, but the next target, 21, is
						// skipped.
						if (mGalleryPhotos != null && mGalleryPhotos.size() > mAdPos) {
							setAd(nativeAd);
						} else if (mSortedSectionStories != null && mSortedSectionStories.size() > mAdPos) {
							setAd(nativeAd);
						}
					}
				}

				@Override
				public void onError(Ad arg0, AdError arg1) {
				}
			});
			nativeAd.loadAd();
		}
	}

	private void setAd(NativeAd nativeAd) {
		// Picks the adapter built for this device type. It exists only after setAdapter or
		// setPhotoGalleryAdapter has run.
		if (Utility.isTablet(getActivity())) {
			mTabletAdapter.adNativeAd(nativeAd, mAdPos, mListView);
		} else {
			mPhoneAdapter.adNativeAd(nativeAd, mAdPos, mListView);
		}
		// Example: after an ad at 10, the next one goes to 21. That is ten more stories plus the
		// row the ad itself took.
		mAdPos = mAdPos + 10 + 1;
	}
}
