/*
 * Changes smooth scrolling so the target row's top lines up with the list's top, instead of
 * stopping as soon as the row is visible. Only the vertical snap preference is changed, so
 * horizontal scrolling keeps the default.
 */
package com.gardania.starnews.hin.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A linear layout manager whose smooth scroll brings the target row to the top of the list. */
public class SnappingLinerLayoutManager extends LinearLayoutManager {

    public SnappingLinerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made on each call with the list's context, and a new scroll replaces
        // any that is still running.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START lines up the child's top edge with the list's top edge.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
