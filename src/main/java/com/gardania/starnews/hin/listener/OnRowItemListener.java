package com.gardania.starnews.hin.listener;

import android.view.View;

/**
 * generic listener
 * this listener use for to perform click operation on a row item
 */

public interface OnRowItemListener {
    /**
     * view is the clicked row and position is its index in the list.
     */
    void onRowItemClick(View view, int position);
}
