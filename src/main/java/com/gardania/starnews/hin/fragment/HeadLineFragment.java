/*
 * Pager fragment that inflates the headline layout and stops its automatic page swiping when its
 * view is destroyed or it is detached. Each swipe step is a TimerTask run on the Timer's thread;
 * it posts to the shared Handler, which moves the indicator one page forward and wraps back to the
 * first page after the last. The base class owns the handler, timer, pager and indicator fields;
 * this class adds the task that uses them.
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

public class HeadLineFragment extends BengaliPagerBaseFragment {

    private EngageAutoSwipeTimerTask engageAutoSwipeTimerTask;

    /**
     * Arguments are attached before the fragment is returned, so the framework restores them on
     * recreation and the base class hands them to onViewCreated.
     */
    public static HeadLineFragment newInstance(Bundle bundle) {
        HeadLineFragment headlineFragment = new HeadLineFragment();
        headlineFragment.setArguments(bundle);
        return headlineFragment;

    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState, Bundle arguments) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Also called from onDetach; a second call changes nothing, since Timer.cancel and
            // TimerTask.cancel tolerate repeat calls.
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
     * Steps already posted to the handler are dropped first (a null token removes them all), then
     * the timer thread and the task are stopped. Null checks cover a fragment whose swiping never
     * started, and the cancelled objects stay in the fields.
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
     * bannerAdapterCount must be set before scheduling; the page at count - 1 is treated as the
     * last one.
     */
    private class EngageAutoSwipeTimerTask extends TimerTask {

        private int bannerAdapterCount;

        void setBannerAdapterCount(int bannerAdapterCount) {
            this.bannerAdapterCount = bannerAdapterCount;
        }

        @Override
        public void run() {
            try {
                // Timer tasks run off the handler's thread, so each page move is posted to the
                // handler rather than made directly.
                engageAutoSwipeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example with 4 pages: the current page goes 0 to 1, 1 to 2 and 2 to 3,
                        // and at 3, which equals 4 - 1, the indicator wraps to 0.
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
     * The base class's onCreateView inflates this layout.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.bengali_fragment_headline_news;
    }
}
