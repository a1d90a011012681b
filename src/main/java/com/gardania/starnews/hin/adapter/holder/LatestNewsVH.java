/*
 * Shows the home screen's latest-news items as a swiping banner pager with a dot indicator, and
 * turns its pages automatically. Each bind builds a new banner adapter from the model's
 * latest-news list and swaps in a different pager scroller. It then starts a java.util.Timer whose
 * task posts page changes to a Handler, so the pager is only moved on the Handler's thread. A user
 * drag cancels the timer and task and starts them again with a longer first delay. Detaching from
 * the window cancels the timer, task and pending posts; attaching starts auto swipe again when no
 * timer is left.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.AdapterBannerHome;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.CirclePageIndicator;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LatestNewsVH extends BaseVH<LatestNewsVH> {


    /**
     * The timer, its task and the handler are created lazily by startPagerAutoSwipe and set back
     * to null on drag or detach. A null timer is what tells onViewAttachedToWindow that auto swipe
     * must be started again.
     */
    private Timer engageAutoSwipeTimer;
    private EngageAutoSwipeTimerTask engageAutoSwipeTimerTask;
    private Handler engageAutoSwipeHandler;

    private AdapterBannerHome bannerAdapterHome;

    /**
     * Last page index reported by the page listener. Each bind moves the indicator back to it, so
     * a rebound row reopens on the page the user last saw rather than on page 0.
     */
    private int pos = 0;
    private ViewPager bannerViewPager;
    private CirclePageIndicator pagerIndicator;

    private RelativeLayout rlMPagerBase;

    public LatestNewsVH(BaseActivity baseActivity, View view) {
        super(baseActivity, view);
        bannerViewPager = (ViewPager) view.findViewById(R.id.mpager);
        pagerIndicator = (CirclePageIndicator) view.findViewById(R.id.pager_indicater);
        rlMPagerBase = (RelativeLayout) view.findViewById(R.id.rlMPagerBase);

    }


    @Override
    public void onBindViewHolder(final LatestNewsVH holder, HomeUIModel homeUIModel, int position) {
        try {
            ArrayList<FeaturedNews> mList = homeUIModel.getLatest_news();
            // The adapter is built on every bind, so its pages come from the model of the
            // current bind.
            bannerAdapterHome = new AdapterBannerHome(home, mList, 1007, "Home", "Latest News");
            holder.bannerViewPager.setAdapter(bannerAdapterHome);
            // Must follow setAdapter; if the reflective swap fails, the exception is printed and
            // the pager keeps its own scroller.
            changePagerScroller(holder.bannerViewPager);
            holder.pagerIndicator.setRadius(3f);
            holder.pagerIndicator.setStrokeWidth(0);
            holder.pagerIndicator.setSnap(true);
            // The indicator is given the list size as its dot count, so the dots match the
            // adapter's page count.
            holder.pagerIndicator.setViewPager(mList.size(), holder.bannerViewPager);
            Util.getHeight169RatioForFullWidthWithSomeMargin(holder.rlMPagerBase, home);
            Util.getHeight169RatioForFullWidthWithSomeMargin(holder.bannerViewPager, home);
            // Page changes go through the indicator, which is tied to this pager, so the pager and
            // the dots stay in step.
            holder.pagerIndicator.setCurrentItem(pos);
            holder.pagerIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the selected index so the next bind can restore it.
                    pos = position;
                    holder.pagerIndicator.setFillColor(ContextCompat.getColor(home, R.color.done_button_blue_color));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    holder.pagerIndicator.setFillColor(ContextCompat.getColor(home, R.color.done_button_blue_color));
                    // State 1 is ViewPager.SCROLL_STATE_DRAGGING. When the user starts dragging,
                    // the running timer and task are thrown away, so an automatic turn cannot fire
                    // in the middle of the swipe.
                    if (state == 1) {
                        if (holder.engageAutoSwipeTimer != null) {
                            holder.engageAutoSwipeTimer.cancel();
                            holder.engageAutoSwipeTimer.purge();
                            holder.engageAutoSwipeTimer = null;
                        }
                        if (holder.engageAutoSwipeTimerTask != null) {
                            holder.engageAutoSwipeTimerTask.cancel();
                            holder.engageAutoSwipeTimerTask = null;
                        }
                        // A new timer and task are made because both were just cancelled and
                        // nulled. The first automatic turn then waits 7 s after the drag began,
                        // and later turns follow every 5 s.
                        startPagerAutoSwipe(holder, 7000, bannerAdapterHome.getCount());
                    }
                }
            });
            // finally to make auto swipe
            // The first automatic change comes after 2 s, then every 5 s after that.
            startPagerAutoSwipe(holder, 2000, bannerAdapterHome.getCount());
        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Fills in any missing handler, timer or task on the given holder, hands the task the holder
     * and page count, and schedules it at a fixed 5000 ms period after the given delay. A null
     * holder does nothing, and any scheduling exception is only printed.
     */
    private void startPagerAutoSwipe(LatestNewsVH holder, int delay, int bannerAdapterHomeCount) {
        try {
            if (holder != null) {
                /**
                 * to change banner
                 */

                if (holder.engageAutoSwipeHandler == null) {
                    // The no-argument Handler binds to the calling thread's Looper, so the timer's
                    // posts run on the thread that bound the row.
                    holder.engageAutoSwipeHandler = new Handler();
                }
                if (holder.engageAutoSwipeTimer == null) {
                    holder.engageAutoSwipeTimer = new Timer();
                }
                if (holder.engageAutoSwipeTimerTask == null) {
                    holder.engageAutoSwipeTimerTask = new EngageAutoSwipeTimerTask();
                }
                // The page count is copied into the task when it is scheduled. The wrap-around
                // point stays at this value even if the adapter changes later.
                holder.engageAutoSwipeTimerTask.setBannerAdapterCount(holder, bannerAdapterHomeCount);
                holder.engageAutoSwipeTimer.schedule(holder.engageAutoSwipeTimerTask, delay, 5000L);


            }
        } catch (Exception e) {
            printException(e);
        }
    }


    /**
     * Runs on the Timer's background thread. It only posts work to the holder's handler and never
     * touches views itself.
     */
    private class EngageAutoSwipeTimerTask extends TimerTask {
        private int bannerAdapterCount;
        private LatestNewsVH holder;

        void setBannerAdapterCount(LatestNewsVH holder, int bannerAdapterCount) {
            this.bannerAdapterCount = bannerAdapterCount;
            this.holder = holder;
        }

        @Override
        public void run() {
            try {
                // Once detach has nulled the handler, a run already under way posts nothing.
                if (holder != null && holder.engageAutoSwipeHandler != null) {
                    holder.engageAutoSwipeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.bannerViewPager != null) {
                                // Wraps to the first page after the last one. With 4 pages,
                                // current item 3 goes to 0, while current item 1 goes to 2.
                                if (holder.bannerViewPager.getCurrentItem() == bannerAdapterCount - 1) {
                                    holder.pagerIndicator.setCurrentItem(0);
                                } else {
                                    holder.pagerIndicator.setCurrentItem(holder.bannerViewPager.getCurrentItem() + 1);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                printException(e);
            }
        }
    }


    // replaces the ViewPager's private scroller via reflection to change the swipe speed
    private void changePagerScroller(ViewPager viewPager) {
        try {
            // Looks up ViewPager's private mScroller field and replaces it with a
            // ViewPagerScroller built on the pager's context. If the field is not found or cannot
            // be set, the exception is printed.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            printException(e);
        }
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        try {
            LatestNewsVH vh = (LatestNewsVH) holder;
            if (vh.engageAutoSwipeHandler != null) {
                // Passing null removes every pending callback and message, so no posted page
                // change runs after the row has left the window.
                vh.engageAutoSwipeHandler.removeCallbacksAndMessages(null);
                vh.engageAutoSwipeHandler = null;
            }
            if (vh.engageAutoSwipeTimer != null) {
                vh.engageAutoSwipeTimer.cancel();
                vh.engageAutoSwipeTimer.purge();
                // Leaving the timer null lets onViewAttachedToWindow see that auto swipe has
                // stopped and start it again.
                vh.engageAutoSwipeTimer = null;
            }
            if (vh.engageAutoSwipeTimerTask != null) {
                vh.engageAutoSwipeTimerTask.cancel();
                vh.engageAutoSwipeTimerTask = null;
            }
        } catch (Exception e) {
            printException(e);
        }
    }


    /**
     * Restarts auto swipe on re-attach only when no timer is running and the adapter has at least
     * one page.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        try {
            LatestNewsVH vh = (LatestNewsVH) holder;
            if (vh.engageAutoSwipeTimer == null && vh.bannerAdapterHome != null && vh.bannerAdapterHome.getCount() > 0) {
                startPagerAutoSwipe(LatestNewsVH.this, 2000, vh.bannerAdapterHome.getCount());
            }
        } catch (Exception e) {
            printException(e);
        }

    }
}
