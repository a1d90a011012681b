/*
 * Shows a home-feed card with up to two tabbed strips, each backed by a list of FeaturedNews,
 * above a ViewPager banner that plays the selected strip's list and advances itself on a timer.
 * Binding decides which strips are visible from their titles and video lists, then builds the
 * pager for the first available strip. Tapping a strip restyles the tabs and rebuilds the pager
 * for that strip's list. A java.util.Timer fires a TimerTask every five seconds, and the task
 * posts the page change through a Handler so the pager is changed on that Handler's thread. Every
 * rebuild, drag, detach and reattach must cancel or restart the Timer, task and Handler held in
 * the holder's fields.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.AdapterBannerHome;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HeadlinesNGlimpses;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.AppRippleView;
import com.gardania.starnews.hin.util.CirclePageIndicator;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.ViewPagerScroller;
import com.gardania.starnews.hin.view.ABPTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BengaliHeadlinesNGlimpsesNewsVH extends BaseVH<BengaliHeadlinesNGlimpsesNewsVH> {

    private FrameLayout flFirst, flSecond;
    private ImageView ivFirstImageView, ivSecondImageView;
    private ABPTextView tvFirstTitle, tvSecondTitle;
    /**
     * Auto-swipe state. The Handler is created once and kept. cancelTimer and the drag path null
     * the Timer and the task so the next startPagerAutoSwipe creates fresh ones, because a
     * cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Handler engageAutoSwipeHandler;
    private EngageAutoSwipeTimerTask engageAutoSwipeTimerTask;
    private Timer engageAutoSwipeTimer;
    private AdapterBannerHome bannerAdapterHome;
    private ViewPager bannerViewPager;
    private CirclePageIndicator pagerIndicator;
    /**
     * Last page selected, by the user or by the timer. It survives strip switches and rebinds, so
     * a newly built pager is moved to this index instead of the first page.
     */
    private int pos = 0;
    private RelativeLayout rlMPagerBase;
    private CardView tabBaseCardView;

    /**
     * Looks up every view once. The starting fonts mark the first strip as selected (white) and
     * the second as unselected (grey), which matches the state bind produces when both strips
     * show.
     */
    public BengaliHeadlinesNGlimpsesNewsVH(BaseActivity home, View view) {
        super(home, view);
        tabBaseCardView = (CardView) view.findViewById(R.id.tabBaseCardView);
        flFirst = (FrameLayout) view.findViewById(R.id.flFirst);
        flSecond = (FrameLayout) view.findViewById(R.id.flSecond);
        tvFirstTitle = (ABPTextView) view.findViewById(R.id.tvFirstTitle);
        ivFirstImageView = (ImageView) view.findViewById(R.id.ivFirstImageView);
        tvSecondTitle = (ABPTextView) view.findViewById(R.id.tvSecondTitle);
        ivSecondImageView = (ImageView) view.findViewById(R.id.ivSecondImageView);
        tvFirstTitle.setTextFontInfo(home, 19, "#ffffff", "regular");
        tvSecondTitle.setTextFontInfo(home, 19, "#BFBFBF", "regular");
        bannerViewPager = (ViewPager) view.findViewById(R.id.mpager);
        pagerIndicator = (CirclePageIndicator) view.findViewById(R.id.pager_indicater);
        rlMPagerBase = (RelativeLayout) view.findViewById(R.id.rlMPagerBase);
    }

    @Override
    public void onBindViewHolder(final BengaliHeadlinesNGlimpsesNewsVH holder, HomeUIModel model, int position) {
        try {
            //Headlines N Glimpses
            HeadlinesNGlimpses headlinesNGlimpses = model.getHeadlinesNGlimpses();
            final HeadlinesNGlimpses.HeadlinesFatafat headlinesFatafat = headlinesNGlimpses.getHeadlinesFatafat();
            final HeadlinesNGlimpses.DistrictGlimpses districtGlimpses = headlinesNGlimpses.getDistrictGlimpses();

            // A strip counts as present only when it has at least one video and a non-empty title.
            // For example, three videos with a null title give an empty title1, so the first strip
            // is treated as absent.
            String title1 = "";
            if (headlinesFatafat != null && headlinesFatafat.getVideos() != null && headlinesFatafat.getVideos().size() > 0) {
                title1 = headlinesFatafat.getTitle() == null ? "" : headlinesFatafat.getTitle();
            }
            String title2 = "";
            if (districtGlimpses != null && districtGlimpses.getVideos() != null && districtGlimpses.getVideos().size() > 0) {
                title2 = districtGlimpses.getTitle() == null ? "" : districtGlimpses.getTitle();
            }
            tabBaseCardView.setVisibility(View.VISIBLE);

            // Both strips present: the first is selected by default, so its image shows and the
            // pager gets the first strip's videos with origin 1016.
            if (!TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
                flFirst.setVisibility(View.VISIBLE);
                ivFirstImageView.setVisibility(View.VISIBLE);
                flSecond.setVisibility(View.VISIBLE);
                ivSecondImageView.setVisibility(View.GONE);
                tvFirstTitle.setText(title1);
                tvSecondTitle.setText(title2);
                tvFirstTitle.setTextFontInfo(home, 19, "#ffffff", "regular");
                tvSecondTitle.setTextFontInfo(home, 19, "#BFBFBF", "regular");
                if (headlinesFatafat != null && headlinesFatafat.getVideos() != null) {
                    // The old timer must be cancelled before setAdapter. startPagerAutoSwipe
                    // reuses an existing task, and scheduling a task that is already scheduled
                    // throws IllegalStateException.
                    cancelTimer();
                    final String finalTitle = title1;
                    setAdapter(holder, headlinesFatafat.getVideos(), 1016, "Home", finalTitle);
                }
            } else if (!TextUtils.isEmpty(title1)) {
                flFirst.setVisibility(View.VISIBLE);
                ivFirstImageView.setVisibility(View.VISIBLE);
                flSecond.setVisibility(View.GONE);
                ivSecondImageView.setVisibility(View.GONE);
                tvFirstTitle.setText(title1);
                tvSecondTitle.setText(title2);
                if (headlinesFatafat != null && headlinesFatafat.getVideos() != null) {
                    cancelTimer();
                    final String finalTitle = title1;
                    setAdapter(holder, headlinesFatafat.getVideos(), 1016, "Home", finalTitle);
                }
            } else if (!TextUtils.isEmpty(title2)) {
                flFirst.setVisibility(View.GONE);
                ivFirstImageView.setVisibility(View.GONE);
                flSecond.setVisibility(View.VISIBLE);
                ivSecondImageView.setVisibility(View.VISIBLE);
                tvFirstTitle.setText(title1);
                tvSecondTitle.setText(title2);
                if (districtGlimpses != null && districtGlimpses.getVideos() != null) {
                    cancelTimer();
                    final String finalTitle1 = title2;
                    setAdapter(holder, districtGlimpses.getVideos(), 1017, "Home", finalTitle1);
                }
            } else {
                tabBaseCardView.setVisibility(View.GONE);
                flFirst.setVisibility(View.GONE);
                flSecond.setVisibility(View.GONE);
                tvFirstTitle.setText(title1);
                tvSecondTitle.setText(title2);
            }

            // The listeners capture this bind's strip objects, so a tap reloads the lists bound
            // last. Each tap cancels the running timer and builds a fresh adapter, passing the
            // title the tab currently shows.
            final View.OnClickListener firstStripClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.trackEvent("Headlines strip", "Headlines News");
                    ivSecondImageView.setVisibility(View.GONE);
                    ivFirstImageView.setVisibility(View.VISIBLE);
                    tvFirstTitle.setTextFontInfo(home, 19, "#ffffff", "regular");
                    tvSecondTitle.setTextFontInfo(home, 19, "#BFBFBF", "regular");
                    if (headlinesFatafat != null && headlinesFatafat.getVideos() != null) {
                        cancelTimer();
                        setAdapter(holder, headlinesFatafat.getVideos(), 1016, "Home", tvFirstTitle.getText().toString());
                    }
                }
            };
            final View.OnClickListener secondStripClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.trackEvent("Glimpses strip", "Glimpses News");
                    ivSecondImageView.setVisibility(View.VISIBLE);
                    ivFirstImageView.setVisibility(View.GONE);
                    tvSecondTitle.setTextFontInfo(home, 19, "#ffffff", "regular");
                    tvFirstTitle.setTextFontInfo(home, 19, "#BFBFBF", "regular");
                    if (districtGlimpses != null && districtGlimpses.getVideos() != null) {
                        cancelTimer();
                        setAdapter(holder, districtGlimpses.getVideos(), 1017, "Home", tvSecondTitle.getText().toString());
                    }
                }
            };
            // The title and its frame share one listener, so a tap anywhere on a strip selects it.
            holder.tvSecondTitle.setOnClickListener(secondStripClickListener);
            holder.flSecond.setOnClickListener(secondStripClickListener);
            holder.tvFirstTitle.setOnClickListener(firstStripClickListener);
            holder.flFirst.setOnClickListener(firstStripClickListener);
            // Ripple failures are caught on their own; by this point the pager and the listeners
            // are already in place.
            try {
                AppRippleView.getInstance().setRippleDrawable(holder.tvFirstTitle, ContextCompat.getColor(home, R.color.white), 0, R.color.btnStateNormal);
                AppRippleView.getInstance().setRippleDrawable(holder.tvSecondTitle, ContextCompat.getColor(home, R.color.white), 0, R.color.btnStateNormal);
            } catch (Exception e) {
                printException(e);
            }

        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Replaces the pager's adapter with one over arlList, wires the indicator to the list size,
     * and starts auto-swipe two seconds later. rorgin, reffermedium and title go straight to
     * AdapterBannerHome. Callers cancel the running timer first.
     */
    private void setAdapter(final BengaliHeadlinesNGlimpsesNewsVH holder, ArrayList<FeaturedNews> arlList, int rorgin, String reffermedium, String title) {
        try {
            bannerAdapterHome = null;
            bannerAdapterHome = new AdapterBannerHome(home, arlList, rorgin, reffermedium, title);
            holder.bannerViewPager.setAdapter(bannerAdapterHome);
            // Runs on every rebuild. If the reflection fails, the pager keeps its current scroller
            // and the rest of setAdapter still runs.
            changePagerScroller(holder.bannerViewPager);
            holder.pagerIndicator.setRadius(3);
            holder.pagerIndicator.setStrokeWidth(0);
            holder.pagerIndicator.setSnap(true);
            holder.pagerIndicator.setViewPager(arlList.size(), holder.bannerViewPager);
            Util.getHeight169RatioForFullWidthWithSomeMargin(holder.rlMPagerBase, home);
            Util.getHeight169RatioForFullWidthWithSomeMargin(holder.bannerViewPager, home);
            // Restores the index saved in pos, so switching strips keeps the same position. For
            // example, leaving the first strip on page 2 opens the second strip on page 2.
            holder.pagerIndicator.setCurrentItem(pos);
            holder.pagerIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Records the page for the next rebuild; the timer task reads the current item
                    // from the pager itself instead.
                    pos = position;
                    holder.pagerIndicator.setFillColor(ContextCompat.getColor(home, R.color.done_button_blue_color));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    holder.pagerIndicator.setFillColor(ContextCompat.getColor(home, R.color.done_button_blue_color));
                    // State 1 is ViewPager.SCROLL_STATE_DRAGGING. A drag stops auto-swipe and
                    // restarts it with a 7000 ms first delay, so the next automatic move comes 7 s
                    // after the drag starts and then every 5 s. The Timer and task are nulled so
                    // startPagerAutoSwipe builds new ones.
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
                        startPagerAutoSwipe(holder, 7000, bannerAdapterHome.getCount());
                    }
                }
            });
            // The first automatic move comes two seconds after the pager is built.
            startPagerAutoSwipe(holder, 2000, bannerAdapterHome.getCount());
        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Stops auto-swipe completely. Removing the Handler's callbacks drops a page change the timer
     * has posted but not yet run. Nulling the Timer and task makes the next startPagerAutoSwipe
     * create new ones. The Handler itself is kept for reuse.
     */
    private void cancelTimer() {
        try {
            if (engageAutoSwipeHandler != null) {
                engageAutoSwipeHandler.removeCallbacksAndMessages(null);
            }
            if (engageAutoSwipeTimer != null) {
                engageAutoSwipeTimer.cancel();
                engageAutoSwipeTimer.purge();
                engageAutoSwipeTimer = null;
            }

            if (engageAutoSwipeTimerTask != null) {
                engageAutoSwipeTimerTask.cancel();
                engageAutoSwipeTimerTask = null;
            }
        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts to the holder's Handler and lets the
     * page change happen on that Handler's thread. setBannerAdapterCount sets the holder and page
     * count before each scheduling.
     */
    private class EngageAutoSwipeTimerTask extends TimerTask {

        private int bannerAdapterCount;
        private BengaliHeadlinesNGlimpsesNewsVH holder;

        void setBannerAdapterCount(BengaliHeadlinesNGlimpsesNewsVH holder, int bannerAdapterCount) {
            this.bannerAdapterCount = bannerAdapterCount;
            this.holder = holder;
        }

        @Override
        public void run() {
            try {
                if (holder.engageAutoSwipeHandler != null) {
                    holder.engageAutoSwipeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.bannerViewPager != null && holder.pagerIndicator != null) {
                                // Wraps round after the last page: with 4 pages, current item 3
                                // moves to 0, while current item 1 moves to 2.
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

    /**
     * startPagerAutoSwipe used to start the auto swipe of the view pager.
     */
    private void startPagerAutoSwipe(BengaliHeadlinesNGlimpsesNewsVH holder, int delay, int homeBeanArlListSize) {
        // Creates whichever of Handler, Timer and task are missing, then schedules the task after
        // delay ms and every 5000 ms after that. The task must not be already scheduled or
        // cancelled; otherwise schedule throws IllegalStateException, which is caught and printed.
        // A new Handler binds to the looper of the thread that creates it.
        if (holder != null) {
            try {
                if (holder.engageAutoSwipeHandler == null)
                    holder.engageAutoSwipeHandler = new Handler();

                if (holder.engageAutoSwipeTimer == null)
                    holder.engageAutoSwipeTimer = new Timer();

                if (holder.engageAutoSwipeTimerTask == null)
                    holder.engageAutoSwipeTimerTask = new EngageAutoSwipeTimerTask();

                holder.engageAutoSwipeTimerTask.setBannerAdapterCount(holder, homeBeanArlListSize);
                holder.engageAutoSwipeTimer.schedule(holder.engageAutoSwipeTimerTask, delay, 5 * 1000);
            } catch (Exception e) {
                printException(e);
            }
        }
    }

    /**
     * Override the Scroller instance with our own class.
     */
    private void changePagerScroller(ViewPager vpFeaturedViewPager) {
        // Sets ViewPager's private mScroller field to a ViewPagerScroller built from the pager's
        // context. If the field is missing or inaccessible, the exception is printed and the
        // existing scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(vpFeaturedViewPager, new ViewPagerScroller(vpFeaturedViewPager.getContext()));
        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Stops auto-swipe while the card is off screen, so the timer posts no page changes for a
     * detached pager.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        cancelTimer();
    }

    /**
     * Restarts the auto-swipe that onViewDetachedFromWindow stopped, when the card comes back on
     * screen without a rebind.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // A null Timer means auto-swipe was stopped, and a non-null adapter means the pager was
        // built at least once. A fresh task can be scheduled because cancelTimer nulled the old
        // one.
        if (engageAutoSwipeTimer == null && bannerAdapterHome != null) {
            startPagerAutoSwipe(this, 2000, bannerAdapterHome.getCount());
        }
    }


}
