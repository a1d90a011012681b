/*
 * Turns an upward fling on a news brief into opening its story. onDown claims the gesture so that
 * the detector goes on to report the fling. onFling tags the story with the brief's source fields
 * before calling BaseActivity.onClickNews.
 */
package com.gardania.starnews.hin.AbpNewDesign.others;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

/** A news brief's gestures: swiping the brief up opens its full story, as its "read full story" button does. */
public class DetectSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final FeaturedNews featuredNews;
    private final BaseActivity baseActivity;
    private final int position;

    public DetectSwipeGestureListener(FeaturedNews featuredNews, BaseActivity baseActivity, int position) {
        this.featuredNews = featuredNews;
        this.baseActivity = baseActivity;
        this.position = position;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event keeps the rest of the gesture coming; returning false here can
        // stop the fling from ever being reported.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        // With no first event, no direction can be measured, so the fling is left unconsumed.
        if (down == null) return false;
        float dx = up.getX() - down.getX();
        float dy = up.getY() - down.getY();
        // Screen y grows downward, so a negative dy means an upward move, and it must outweigh the
        // sideways move. For example, dx 40 and dy -120 opens the story, while dx -150 and dy -100
        // does not.
        if (dy < 0 && Math.abs(dy) > Math.abs(dx)) {
            featuredNews.setParentSection("news_brief");
            featuredNews.setSource_element("read_full_story_swipe");
            featuredNews.setPosition_in_list(position + "");
            baseActivity.onClickNews(featuredNews, position, 0, 0, "news_brief", "", "news_brief");
            return true;
        }
        return false;
    }
}
