/*
 * Shows the recently read stories kept by HistoryManager in a list, and forwards a tapped story to
 * the list-click listener together with every story URL. Once the activity exists, the header is
 * set up, the adapter is built, native ads are requested and a screen view is tracked. The adapter
 * and the ad callbacks share mRecentlyReadStories and mAdPos. onDetach drops the adapter contents
 * and the listener references.
 */
package com.gardania.starnews.hin.history.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.ListFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.home.ui.CommonListItemAdapter;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

public class RecentlyReadFragment extends ListFragment implements Constans.FragmentType, AdapterView.OnItemClickListener, BaseFragment.SectionBtnClickListener, Constans.FbAdCode
{
	private List<SectionStory> mRecentlyReadStories = new ArrayList<SectionStory>();

	private CommonListItemAdapter mAdapter;

	public BaseFragment.UtilInterface mSetImageInterface;

	private List<String> mStoryUrlList = new ArrayList<String>();

	private List<SectionStory> mTempArrayList;

	private int mAdPos;

	private boolean mIsViewDestroyed;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if(null != mActionBarIconListener)
		{
			mActionBarIconListener.HandleIcons(1017);
			mActionBarIconListener.setHeaderName(getString(R.string.recently_read_txt));
			mActionBarIconListener.changeBackBtn(false);
		}

		mListItemClkListner = castToListClkListner();
		mListView.setOnItemClickListener(this);
		mSetImageInterface = castToUtilInterface();
		// Ads go at positions 10, 21, 32 and so on, because each ad placed adds one row ahead of
		// the next ten stories.
		mAdPos = 10;
		mIsViewDestroyed = false;
		setAdapter();
		showNativeAd();
		trackScreenView(Utility.getConcatString(PreferencesManager.getInstance(getActivity().getApplicationContext()).getLanguageName(), getString(R.string.recently_read_txt), "", "", ""));
	}

	@SuppressLint("NewApi")
	private void setAdapter()
	{
		// History is fetched only on the first call and kept as a snapshot. Later calls clear and
		// refill the same list object from that snapshot, so the adapter always gets fresh data
		// from one list.
		if(null == mTempArrayList)
		{
			mRecentlyReadStories = HistoryManager.getInstance(getActivity().getApplicationContext()).fetchRecentlyReadArticleList(getActivity().getApplicationContext());
			mTempArrayList = new ArrayList<SectionStory>(mRecentlyReadStories);
		}
		else
		{
			mRecentlyReadStories.clear();
			mRecentlyReadStories.addAll(mTempArrayList);
		}

		// The URL list is rebuilt right after the story list, so URL index i belongs to story i of
		// the snapshot.
		setStoryUrlList();
		mAdapter = new CommonListItemAdapter(getActivity().getApplicationContext(), mRecentlyReadStories, false, this, getString(R.string.recently_read_txt), mSetImageInterface);

		((ListView)mListView).setAdapter(mAdapter);
		mListView.setEmptyView(mEmptyView);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		// Guarded by the story count, so a tap past the last story does nothing.
		if(null != mListItemClkListner && mRecentlyReadStories.size() > pos)
		{
			SectionStory sectionStory = (SectionStory) parent.getItemAtPosition(pos);
			// The tapped item is looked up in the snapshot, so its index matches mStoryUrlList
			// even when the adapter's row positions differ from it.
			int position = mTempArrayList.indexOf(sectionStory);
			mListItemClkListner.onSectionNewsItemClicked(position, getString(R.string.recently_read_txt), mStoryUrlList, mTempArrayList.get(position).title, null, mTempArrayList.get(position).story_id, false, getString(R.string.recently_read_txt),"");
		}
	}

	private void setStoryUrlList()
	{
		mStoryUrlList.clear();
		if(null != mRecentlyReadStories)
		{
			for(SectionStory sectionStory : mRecentlyReadStories)
				mStoryUrlList.add(sectionStory.content_link);
		}
	}
	@Override
	public void onSectionBtnClick(ContentSectionDetails id)
	{

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Checked by the ad request loop so that no further ads are requested once the view is
		// gone.
		mIsViewDestroyed = true;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		if(null != mAdapter)
			mAdapter.clear();

		mListView = null;
		mActionBarIconListener = null;
		mListItemClkListner = null;
		mSetImageInterface = null;
		mSwipeRefreshLayout =  null;
	}

	@Override
	public void onRefresh()
	{
		// Nothing is reloaded here, so the refresh indicator is turned off at once.
		super.onRefresh();
		if(mSwipeRefreshLayout != null)
			mSwipeRefreshLayout.setRefreshing(false);
	}

	private void showNativeAd()
	{
		if (mRecentlyReadStories != null)
		{
			// One ad is requested per full ten stories. For example, 25 stories give 2 requests
			// and 9 stories give none.
			for (int pos = 0, size = mRecentlyReadStories.size() / 10; pos < size && !mIsViewDestroyed; pos++)
			{
				final NativeAd nativeAd = new NativeAd(getActivity().getApplicationContext(), getString(R.string.fb_placment_id_roa));
				nativeAd.setAdListener(new com.facebook.ads.AdListener()
				{
					@Override
					public void onError(Ad arg0, AdError arg1)
					{
					}

					@Override
					public void onAdLoaded(Ad arg0)
					{
						// Ads load asynchronously, so the fragment and its view must still exist.
						// With 25 stories, the first ad goes at 10 and the next at 21, and a third
						// would need more than 32 stories.
						if (getActivity() != null && getView() != null && mRecentlyReadStories.size() > mAdPos)
						{
							mAdapter.adNativeAd(nativeAd, mAdPos, mListView);
							mAdPos += 11;
						}
					}

					@Override
					public void onAdClicked(Ad arg0)
					{
					}
				});
				nativeAd.loadAd();
			}
		}
	}
}
