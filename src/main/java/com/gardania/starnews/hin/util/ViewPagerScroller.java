package com.gardania.starnews.hin.util;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/** The banner pagers' scroller: a page change slides over one second, whatever duration the pager asks. */
public class ViewPagerScroller extends Scroller {

    private static final int SCROLL_DURATION_MS = 1000;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
    }
}
