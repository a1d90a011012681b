/*
 * Pager fragment that inflates the glimpses layout and stops its automatic page swiping when its
 * view is destroyed or it is detached. Each swipe step is a TimerTask run on the Timer's thread;
 * it posts to the shared Handler, which moves the indicator to the next page and wraps to the
 * first page after the last. The handler, timer, pager and indicator fields come from the base
 * class; this class adds only the task.
 */
package com.gardania.starnews.hin.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class GlimpsesFragment extends BengaliPagerBaseFragment {

    private EngageAutoSwipeTimerTask engageAutoSwipeTimerTask;

    /**
     * The bundle is set as the fragment's arguments before it is returned, so the framework keeps
     * it across recreation and the base class passes it to onViewCreated.
     */
    public static GlimpsesFragment newInstance(Bundle bundle) {
        GlimpsesFragment glimpsesFragment = new GlimpsesFragment();
        glimpsesFragment.setArguments(bundle);
        return glimpsesFragment;

    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState, Bundle arguments) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Cancelled here and again in onDetach; the repeat call has no further effect, because
            // Timer.cancel and TimerTask.cancel may each be called more than once.
            cancelTimer();
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            cancelTimer();
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    /**
     * Pending posted steps are removed first (a null token clears every callback and message),
     * then the timer thread and the task are cancelled. Each field is null-checked because swiping
     * may never have started, and the fields keep their cancelled objects afterwards.
     */
    public void cancelTimer() {
        if (engageAutoSwipeHandler != null) {
            engageAutoSwipeHandler.removeCallbacksAndMessages(null);
        }
        if (engageAutoSwipeTimer != null) {
            engageAutoSwipeTimer.cancel();
        }
        if (engageAutoSwipeTimerTask != null) {
            engageAutoSwipeTimerTask.cancel();
        }
    }

    private void startPagerAutoSwipe(int autoSwipeDelay, int bannerAdapterCount) {
        try {
            if (engageAutoSwipeHandler == null) {
                engageAutoSwipeHandler = new Handler();
            }
            if (engageAutoSwipeTimer == null) {
                engageAutoSwipeTimer = new Timer();
            }
            if (engageAutoSwipeTimerTask == null) {
                engageAutoSwipeTimerTask = new EngageAutoSwipeTimerTask();
            }
            engageAutoSwipeTimerTask.setBannerAdapterCount(bannerAdapterCount);
            engageAutoSwipeTimer.schedule(engageAutoSwipeTimerTask, autoSwipeDelay,
                    5000L);
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }

    }

    /**
     * bannerAdapterCount must be set before the task is scheduled; count - 1 is taken as the last
     * page index.
     */
    private class EngageAutoSwipeTimerTask extends TimerTask {

        private int bannerAdapterCount;

        void setBannerAdapterCount(int bannerAdapterCount) {
            this.bannerAdapterCount = bannerAdapterCount;
        }

        @Override
        public void run() {
            try {
                // The task runs on the Timer's background thread, so the page change is posted to
                // the handler's thread rather than done here.
                engageAutoSwipeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example with 3 pages: the current page goes 0 to 1, then 1 to 2, and at
                        // 2, which equals 3 - 1, the indicator returns to 0.
                        if (bannerViewPager.getCurrentItem() == bannerAdapterCount - 1) {
                            pagerIndicator.setCurrentItem(0);
                        } else {
                            pagerIndicator.setCurrentItem(bannerViewPager.getCurrentItem() + 1);
                        }
                    }
                });
            } catch (Exception e) {
                ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
            }

        }
    }

    private void changePagerScroller(ViewPager pager) {
        try {
            Class<?> viewPager = ViewPager.class;
            Field scroller = viewPager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(pager, new ViewPagerScroller(pager.getContext()));
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    /**
     * Inflated by the base class's onCreateView.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.bengali_fragment_glimpses_news;
    }
}
