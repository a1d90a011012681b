/*
 * Chip group whose height is capped at a fixed number of rows of chips.
 */
package com.google.android.libraries.searchinapps;

import android.content.Context;
import android.view.View;

import com.google.android.material.chip.ChipGroup;

final class MultiRowChipGroup extends ChipGroup {
    final int rowCount;

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the first child to get one row's height, then caps the group at rowCount such
        // rows with AT_MOST. A 48 px chip and rowCount 3 allow at most 144 px. With no children,
        // the given specs pass through unchanged.
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight()
                    * rowCount, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    MultiRowChipGroup(SearchSuggestionsViewGenerator searchSuggestionsViewGenerator,
            Context context,
            int rowCount) {
        super(context);
        this.rowCount = rowCount;
    }
}
