/*
 * Base fragment for paged photo screens. onCreateView inflates the pager layout and binds its
 * pager, underline indicator, progress bar and empty view, which subclasses fill and drive. The
 * protected helpers toggle the progress bar and the empty view, so they only work after
 * onCreateView has run.
 */
package com.gardania.starnews.hin.photoalbum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.views.CustomViewPager;
import com.gardania.starnews.hin.common.views.StyledTextView;

public class PhotoViewPagerFragment extends BaseFragment{
	
	public CustomViewPager mViewPager;
	protected UnderlinePageIndicator mPageIndicator;
	/**
	 * Starts at the first page; nothing in this class updates it, so subclasses must keep it
	 * current.
	 */
	public int mCurrentPosition = 0;
	
	protected ProgressBar mProgressBar;
	protected StyledTextView mEmptyView;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photoalbum_view_pager_layout, container, false);
		mViewPager = (CustomViewPager) view.findViewById(R.id.view_pager);
		mPageIndicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);
		mProgressBar = (ProgressBar) view.findViewById(R.id.viewpager_progress_bar);
		mEmptyView = (StyledTextView)view.findViewById(R.id.viewpager_empty_view);
		return view;
	}
	
	
	protected void hideProgressBar() {
    	mProgressBar.setVisibility(View.GONE);
    }
    
    protected void showProgressBar() {
    	mProgressBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * Only makes the empty view visible; its text is whatever the layout or a subclass has set.
     */
    protected void setEmptyText() {
    	mEmptyView.setVisibility(View.VISIBLE);    	
    }
	

	@Override
	public void onDetach() {
		super.onDetach();
		// Only the pager and indicator are released here; the progress bar and empty view stay
		// referenced.
		mViewPager = null;
		mPageIndicator = null;
	}
}
