package com.google.android.libraries.searchinapps;

import android.content.Context;
import android.view.View;

import com.google.android.material.chip.Chip;

final class CarouselChip extends Chip {
    final SuggestionAdapter adapter;

    /**
     * Caps the width at the parent's measured width times the adapter's percentage.
     * With MeasureSpec.AT_MOST, a 1000 px parent and 0.8 allow at most 800 px.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View parent = (View) getParent();
        if (parent != null) {
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(
                            (int)
                                    (parent.getMeasuredWidth()
                                            * SuggestionAdapter.getMaxWidthPercentage(adapter)),
                            MeasureSpec.AT_MOST),
                    heightMeasureSpec);
        } else {
            // With no parent there is no width to scale, so the given spec is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    CarouselChip(SuggestionAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }
}
