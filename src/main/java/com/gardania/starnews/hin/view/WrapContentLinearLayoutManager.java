package com.gardania.starnews.hin.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list's layout manager for feeds whose rows change while a layout pass runs. Home
 * rebuilds its rows and reports each as changed, never as inserted or removed, so a pre-layout for
 * predictive animations would look up the old rows' positions in the new, shorter list; it runs
 * none.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
