package com.google.android.libraries.searchinapps;

import android.content.Context;
import android.view.View;

import com.google.android.material.chip.ChipGroup;

final class MultiRowChipGroup extends ChipGroup {
    final int rowCount;

    @Override
    protected final void onMeasure(int i, int i2) {
        // The first chip is measured first so its height is current. The group is then capped at
        // that height times rowCount: 48 px and 2 rows give at most 96 px.
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            measureChild(childAt, i, i2);
            super.onMeasure(i, MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight()
                    * rowCount, Integer.MIN_VALUE));
        } else {
            super.onMeasure(i, i2);
        }
    }

    MultiRowChipGroup(SearchSuggestionsViewGenerator searchSuggestionsViewGenerator,
            Context context,
            int i) {
        super(context);
        rowCount = i;
    }
}
