/*
 * Provides a tablet grid screen: it inflates a GridView with a progress bar and empty view for
 * subclasses to fill. Listeners taken from the host activity in onActivityCreated are used while
 * scrolling to switch the image processing queue on or off. On tablets they are released on detach
 * unless the activity is only changing configuration.
 */
package com.gardania.starnews.hin.tablet.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.Utility;

public class GridFragmentTab extends BaseFragment implements
		AbsListView.OnScrollListener {
	protected GridView mGridView;
	protected ProgressBar mProgressBar;
	protected TextView mEmptyView;
	/**
	 * Set in onActivityCreated and cleared by cleanUp; scroll callbacks skip it while it is null.
	 */
	public UtilInterface mSetImageInterface;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.tablet_grid_view_layout, container, false);
		mGridView = (GridView) view.findViewById(R.id.list_view);
		mGridView.setOnScrollListener(this);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		mEmptyView = (TextView) view.findViewById(R.id.empty_view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bind listeners from the host activity
		mListItemClkListner = castToListClkListner();
		mSetImageInterface = castToUtilInterface();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mSetImageInterface != null) {
			// State 2 is AbsListView's fling state, so the queue is told false while flinging and
			// true when idle or during touch scrolling.
			if (scrollState == 2) {
				mSetImageInterface.handleProssingQueue(false);
			} else
				mSetImageInterface.handleProssingQueue(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		// Listeners are kept across a configuration change on tablets; a real detach, or any
		// detach off tablet, leaves them in place only on non-tablets.
		if (getActivity() != null && Utility.isTablet(getActivity())) {
			if (!getActivity().isChangingConfigurations()) {
				cleanUp();
			}
		}
	}

	private void cleanUp() {
		mListItemClkListner = null;
		mSetImageInterface = null;
	}
}
