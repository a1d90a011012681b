/*
 * Base fragment for list screens: it inflates a layout holding a list, a progress bar, an
 * empty-state text and a swipe-to-refresh container. Views are bound in onCreateView and the host
 * interfaces are looked up in onActivityCreated. The fragment listens to its own list's scrolling,
 * both to allow pull-to-refresh only at the very top and to pause or resume the host's image queue
 * during flings. Subclasses supply the refresh behaviour by overriding onRefresh, and every view
 * reference except the refresh layout is dropped on detach.
 */
package com.gardania.starnews.hin.common.ui;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardania.starnews.hin.R;

/**
 * Base fragment showing a list with pull-to-refresh, a progress bar and an empty view.
 */
public abstract class ListFragment extends BaseFragment implements AbsListView.OnScrollListener, SwipeRefreshLayout
        .OnRefreshListener {

    protected TextView mEmptyView;
    protected AbsListView mListView;
    protected ProgressBar mProgressBar;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set from castToUtilInterface in onActivityCreated and cleared in cleanUp, so
     * onScrollStateChanged checks it for null.
     */
    protected UtilInterface mSetImageInterface;

    public ListFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.list_view_layout, container, false);
        initViews(view);
        return view;
    }

    /**
     * Registers this fragment as both the refresh listener and the scroll listener, so onScroll
     * can switch the refresh gesture on and off.
     */
    private void initViews(View view) {
        mListView = (AbsListView) view.findViewById(R.id.list_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.blue,
                R.color.green,
                R.color.orange);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Host interfaces are resolved here rather than in onCreateView, once the activity has
        // been created.
        mListItemClkListner = castToListClkListner();
        mSetImageInterface = castToUtilInterface();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cleanUp();
    }

    /**
     * After this runs, hideProgressBar and onScroll see null views and do nothing.
     */
    private void cleanUp() {
        mListView = null;
        mProgressBar = null;
        mEmptyView = null;
        mSetImageInterface = null;
    }

    protected void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (mSetImageInterface != null) {
            // A fling pauses the queue with false; idle and touch scrolling resume it with true.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                mSetImageInterface.handleProssingQueue(false);
            } else {
                mSetImageInterface.handleProssingQueue(true);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stays false when the list has no children, so an empty list cannot be pulled to refresh.
        boolean enable = false;
        if (mListView != null && mListView.getChildCount() > 0) {
            // check if the first item of the mListView is visible
            boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
            // check if the top of the first item is visible
            boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
            // enabling or disabling the refresh layout
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Empty here; subclasses override it to reload their data.
     */
    @Override
    public void onRefresh() {

    }

}
