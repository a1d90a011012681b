/*
 * Search screen where the user types a query and submits it with the button on phones or the
 * keyboard's search action on tablets. Submitting clears the old results and requests page one
 * through SearchManager. Each successful page is appended to mSearchItems, which the adapter
 * shares by reference, and mSearchItemUrlList is rebuilt to match it for item clicks. Once results
 * are shown, scrolling to the last row requests the next page, and mIsLoading holds off a second
 * request until the callback arrives. The instance is retained across recreation, and on detach
 * pending searches are cancelled and the manager is reset.
 */
package com.gardania.starnews.hin.search.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.search.SearchManager;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements Constans.FragmentType,
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		BaseFragment.SectionBtnClickListener, Constans.RequestTags {

	private EditText mSearchText;
	private Button mSearchBtn;
	private ProgressBar mProgressBar;
	private TextView mEmptyView;
	private AbsListView mSearchListView;
	/**
	 * Shared by reference with whichever adapter initListeners creates, so it is cleared and
	 * appended in place and is never reassigned.
	 */
	private List<SectionStory> mSearchItems = new ArrayList<SectionStory>();
	private SearchItemsAdapter mSearchItemsAdapter;
	private SearchListItemAdapter mSearchListAdapter;
	/**
	 * Holds each result's content_link at the same index as in mSearchItems and is handed to the
	 * item click listener.
	 */
	private List<String> mSearchItemUrlList = new ArrayList<String>();
	private BaseFragment.UtilInterface mSetImageInterface;
	/**
	 * PAGE_COUNT is the page size written into the URL; the three placeholders are what
	 * getFinalSearchUrl replaces in the configured template.
	 */
	private static final String PAGE_COUNT = "10",
			IDENTIFIER1 = "@identifier1", IDENTIFIER2 = "@identifier2" , IDENTIFIER3 = "@identifier3";
	/**
	 * Page to request next, counted from 1; a new search resets it and onScroll raises it.
	 */
	private int mPageNum = 1;
	/**
	 * True while a search request is waiting for its callback.
	 */
	private boolean mIsLoading = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_frag_layout, container,
				false);

		initView(view);
		// Retaining the instance keeps mSearchItems and mPageNum when the activity is recreated,
		// which is why onActivityCreated refills the adapter from the held list.
		setRetainInstance(true);
		return view;
	}

	private void initView(View view) {
		mSearchText = (EditText) view.findViewById(R.id.search_bar);

		// Only phones have a separate search button; on tablets mSearchBtn stays null, so every
		// later use of it sits behind an isTablet check.
		if (!Utility.isTablet(getActivity())) {
			mSearchBtn = (Button) view.findViewById(R.id.search_btn);
		}
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		mEmptyView = (TextView) view.findViewById(R.id.empty_view);

		if (Utility.isTablet(getActivity())) {
			// The same view id is a grid on tablets and a list on phones; after this both are
			// handled as an AbsListView.
			mSearchListView = (GridView) view.findViewById(R.id.list_view);
		} else {
			mSearchListView = (ListView) view.findViewById(R.id.list_view);
		}
	}

	/**
	 * Wires input handling and creates the adapter that matches the device, each over the shared
	 * mSearchItems list.
	 */
	private void initListeners() {

		if (Utility.isTablet(getActivity())) {
			mSearchText
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							boolean handled = false;
							// Tablets have no search button, so the keyboard's search action
							// submits the query; other actions return false and get default
							// handling.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								onSearchBtnClicked();
								handled = true;
							}
							return handled;
						}
					});
		}

		// Taps on the text field reach onClick but match none of its cases.
		mSearchText.setOnClickListener(this);

		mSearchListView.setOnItemClickListener(this);

		if (Utility.isTablet(getActivity())) {
			mSearchListAdapter = new SearchListItemAdapter(getActivity(),
					mSearchItems, mSetImageInterface, this);
			((GridView) mSearchListView).setAdapter(mSearchListAdapter);

		} else {
			mSearchBtn.setOnClickListener(this);
			mSearchItemsAdapter = new SearchItemsAdapter(getActivity(),
					mSearchItems, mSetImageInterface, this);
			((ListView) mSearchListView).setAdapter(mSearchItemsAdapter);
		}

		
	    // Keeps the phone search button enabled only while the field holds text; deleting the last
	    // character disables it again.
	    mSearchText.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				if (!Utility.isTablet(getActivity())) {
					if (mSearchText.getText().length() > 0) {
						mSearchBtn.setEnabled(true);
					} else {
						mSearchBtn.setEnabled(false);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
	    	
	    });
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mActionBarIconListener != null) {
			mActionBarIconListener.HandleIcons(1018);
			mActionBarIconListener.setHeaderName(getString(R.string.search_text));
			mActionBarIconListener.changeBackBtn(true);
		}
		// Must be set before initListeners, which passes it to the adapter it creates.
		mSetImageInterface = castToUtilInterface();
		mListItemClkListner = castToListClkListner();

		initListeners();

		if (mSearchText != null) {
			mSearchText.requestFocus();
			Utility.showKeyBoard(getActivity(), mSearchText);
		}

		// Sets the button's starting state for text already in the field, for example after
		// recreation, because the TextWatcher only fires on later changes.
		if (!Utility.isTablet(getActivity().getApplicationContext())) {
			if (mSearchText.getText().length() > 0) {
				mSearchBtn.setEnabled(true);
			} else {
				mSearchBtn.setEnabled(false);
			}
		}
		
		trackScreenView(Utility.getConcatString(PreferencesManager
				.getInstance(getActivity().getApplicationContext())
				.getLanguageName(), getString(R.string.search_text), "", "", ""));


		// After a retained-instance recreation the old results are still held; passing that same
		// list makes updateAdapter redisplay it and reattach the scroll listener.
		if (mSearchItems != null && mSearchItems.size() != 0) {
			updateAdapter(mSearchItems);
		}
	}

	/**
	 * Shows the progress bar, builds the URL for mPageNum and asks SearchManager for that page; if
	 * no URL can be built it shows the empty view instead. Does nothing while no activity is
	 * attached.
	 */
	private void downloadSearchResults() {

		if (getActivity() != null) {
			
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
			}

			String finalUrl = getFinalSearchUrl();

			if (!TextUtils.isEmpty(finalUrl)) {
				// Set before the request so that onScroll cannot start another page while this one
				// is pending; both callbacks clear it.
				mIsLoading = true;
				SearchManager.getInstance().downloadSearchResults(
						finalUrl,
						getActivity().getApplicationContext(),
						new SearchManager.SearchResultsDownloadListener() {
							@Override
							public void onSearchResultsDownloadFailed() {
								mIsLoading = false;
								// The callback can arrive after detach, so views are touched only
								// while an activity is attached.
								if (getActivity() != null) {
									mProgressBar.setVisibility(View.GONE);
									mEmptyView.setText(R.string.empty_list);
									mSearchListView.setEmptyView(mEmptyView);
								}
							}
							@Override
							public void onSearchResultsDownloaded(
									List<SectionStory> searchItems) {
								mIsLoading = false;
								if (getActivity() != null) {
									mProgressBar.setVisibility(View.GONE);

									// Null when the response or its result list was empty.
									if (searchItems != null) {
										// Appends to what is already shown, so results from
										// earlier pages stay in place.
										updateAdapter(searchItems);
									} else {
										mEmptyView
												.setText(R.string.empty_list);
										mSearchListView
												.setEmptyView(mEmptyView);
									}
								}
							}
						});
			} else {
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				mEmptyView.setText(R.string.empty_list);
				mSearchListView.setEmptyView(mEmptyView);
			}
		}
	}

	/**
	 * Appends a page and rebuilds the URL list so it stays aligned. Refreshes the adapter for this
	 * device, then attaches this fragment as scroll listener, so paging only starts once results
	 * have arrived.
	 */
	private void updateAdapter(List<SectionStory> searchItems) {
		// Refreshing with the already held list must not duplicate its items
		if (searchItems != mSearchItems) {
			mSearchItems.addAll(searchItems);
		}
		setSearchItemUrlList();
		if (Utility.isTablet(getActivity().getApplicationContext())) {
			mSearchListAdapter.notifyDataSetChanged();
		} else {
			mSearchItemsAdapter.notifyDataSetChanged();
		}
		mSearchListView.setOnScrollListener(this);
	}

	private String getFinalSearchUrl() {
		String url = "";
		String pageNum = String.valueOf(mPageNum);
		String finalUrl = "";

		PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());

		if (ConfigManager.getInstance().mConfig != null && ConfigManager.getInstance().mConfig.getChannel(preMgr.getLanguageId()) != null) {
			url = ConfigManager.getInstance().mConfig.getChannel(preMgr.getLanguageId()).search_url;
		}

		if (!TextUtils.isEmpty(url)) {
			String url1 = "";
			String url2 = "";
			
			url1 = url.replace(IDENTIFIER1, Uri.encode(mSearchText.getText().toString()));
			if (!TextUtils.isEmpty(url1)) {
				url2 = url1.replace(IDENTIFIER2, pageNum);
			}
			if (!TextUtils.isEmpty(url2)) {
				finalUrl = url2.replace(IDENTIFIER3, PAGE_COUNT);
			}
		}

		Log.d(SearchFragment.class.getSimpleName(), "" + finalUrl);

		return finalUrl;
	}

	private void setSearchItemUrlList() {
		
		if (mSearchItems != null) {
			// Rebuilt from scratch so it stays index-aligned with mSearchItems
			mSearchItemUrlList.clear();
			for (SectionStory searchItem : mSearchItems) {
				mSearchItemUrlList.add(searchItem.content_link);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn: {
			onSearchBtnClicked();
		}
			break;
		}
	}

	/**
	 * Starts a fresh query by clearing both lists and refreshing the adapter so old results vanish
	 * at once. Then it downloads page one and records the keyword in analytics.
	 */
	private void onSearchBtnClicked() {
		
		if (mSearchItems != null) {
			mSearchItems.clear();
		}
		if (mSearchItemUrlList != null) {
			mSearchItemUrlList.clear();
		}
		if (Utility.isTablet(getActivity().getApplicationContext())) {
			if (mSearchListAdapter != null) {
				mSearchListAdapter.notifyDataSetChanged();
			}
		} else {
			if (mSearchItemsAdapter != null) {
				mSearchItemsAdapter.notifyDataSetChanged();
			}
		}
		Utility.hideKeyboard(getActivity());
		mPageNum = 1; // a new query starts at its first page
		downloadSearchResults();
		
		if (mSearchText != null) {
			sendAnalytics(mSearchText.getText().toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
		if (mListItemClkListner != null) {
			mListItemClkListner.onSectionNewsItemClicked(pos,
					getString(R.string.search_text), mSearchItemUrlList,
					mSearchItems.get(pos).title, mSearchItems, mSearchItems
							.get(pos).story_id, false,
					getString(R.string.search_text), "");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// When the last visible row is the last item, the next page is requested. With rows 0 to 9
		// of 10 on screen, 0 + 10 equals 10, so mPageNum goes from 1 to 2. mIsLoading stops
		// repeated scroll events from asking again before the callback arrives.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if (lastInScreen == totalItemCount && !mIsLoading) {
			mPageNum += 1;
			downloadSearchResults();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * Logs the searched keyword as an event whose category joins the language name with the search
	 * label.
	 */
	private void sendAnalytics(String keyword) {
		if(getActivity() != null) {
			GAmanager gaManager = GAmanager.getInstance(getActivity().getApplicationContext());
			String category = Utility.getConcatString(PreferencesManager
					.getInstance(getActivity().getApplicationContext())
					.getLanguageName(), getString(R.string.search_text), "", "", "");
			gaManager.trackEvent(category, getString(R.string.search_for_event), keyword);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();

		// On phones the results are always dropped at detach. On tablets they are dropped only
		// when the activity is not being recreated for a configuration change, so a rotated tablet
		// keeps its retained results.
		if (getActivity() != null) {

			if (!Utility.isTablet(getActivity().getApplicationContext())) {
				if (mSearchItemsAdapter != null) {
					mSearchItemsAdapter.clear();
				}
				cleanUp();
			} else if (Utility.isTablet(getActivity().getApplicationContext())
					&& !getActivity().isChangingConfigurations()) {
				if (mSearchListAdapter != null) {
					mSearchListAdapter.clear();
				}
				cleanUp();
			}
		}
	}
	
	/**
	 * Cancels pending requests by the tag SearchConnectionManager sets, resets SearchManager and
	 * clears mIsLoading so a later search is not blocked, then drops the listener references. It
	 * calls getActivity, so it relies on onDetach having checked that an activity is attached.
	 */
	private void cleanUp() {
		
		VolleyHelper.getInstance(getActivity().getApplicationContext())
				.cancelRequests("com.gardania.starnews.hin.search_request");
		
		SearchManager.getInstance().cleanUp();
		mIsLoading = false;
		
		mSetImageInterface = null;
		mListItemClkListner = null;
		mActionBarIconListener = null;
	}

	/**
	 * Required by SectionBtnClickListener; section buttons do nothing on this screen.
	 */
	@Override
	public void onSectionBtnClick(ContentSectionDetails object) {

	}

}
