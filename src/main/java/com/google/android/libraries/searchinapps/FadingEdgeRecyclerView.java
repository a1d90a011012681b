/*
 * Sets the left and right fading edge strengths from scroll position, using the two strengths
 * passed to the constructor. For each side, the layout direction decides which adapter position
 * sits at that edge. The LinearLayoutManager then reports the completely visible item on that
 * side, and the full strength is returned only when it is that edge item; otherwise the partial
 * strength is returned.
 */
package com.google.android.libraries.searchinapps;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class FadingEdgeRecyclerView extends RecyclerView {
    final float fullFadingEdgeStrength;
    final float partialFadingEdgeStrength;

    // The edge uses the full strength while the list is scrolled to that end.
    @Override
    protected final float getLeftFadingEdgeStrength() {
        // In LTR the left edge holds position 0, so the first completely visible item is compared
        // with 0. In RTL the left edge holds the last position, so with five items the target is
        // 4.
        int lastCompletelyVisibleItemPosition;
        float leftEndPosition;
        // Needs a LinearLayoutManager and a SuggestionAdapter; any other type set here throws
        // ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        SuggestionAdapter suggestionAdapter = (SuggestionAdapter) getAdapter();
        if (linearLayoutManager != null && suggestionAdapter != null) {
            if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
                lastCompletelyVisibleItemPosition =
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                leftEndPosition = 0.0f;
            } else {
                lastCompletelyVisibleItemPosition =
                        linearLayoutManager.findLastCompletelyVisibleItemPosition();
                leftEndPosition = suggestionAdapter.getItemCount() - 1;
            }
            // The find methods return RecyclerView.NO_POSITION (-1) when no item is fully shown,
            // which matches no edge and gives the partial strength. With no items in RTL the
            // target is also -1, so an empty list gets the full strength.
            if (lastCompletelyVisibleItemPosition == leftEndPosition) {
                return fullFadingEdgeStrength;
            } else {
                return partialFadingEdgeStrength;
            }
        } else {
            // With no layout manager or adapter there is no position to check, so the full
            // strength is used.
            return fullFadingEdgeStrength;
        }
    }

    @Override
    protected final float getRightFadingEdgeStrength() {
        int firstCompletelyVisibleItemPosition;
        float itemCount;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        SuggestionAdapter suggestionAdapter = (SuggestionAdapter) getAdapter();
        if (linearLayoutManager == null || suggestionAdapter == null) {
            return fullFadingEdgeStrength;
        }
        // The right edge holds position 0 in RTL and the last position otherwise. For example,
        // eight items in LTR give target 7, so this edge is full only once item 7 is completely
        // visible.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            firstCompletelyVisibleItemPosition =
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            itemCount = 0.0f;
        } else {
            firstCompletelyVisibleItemPosition =
                    linearLayoutManager.findLastCompletelyVisibleItemPosition();
            itemCount = suggestionAdapter.getItemCount() - 1;
        }
        if (firstCompletelyVisibleItemPosition == itemCount) {
            return fullFadingEdgeStrength;
        } else {
            return partialFadingEdgeStrength;
        }
    }

    FadingEdgeRecyclerView(
            SearchSuggestionsViewGenerator searchSuggestionsViewGenerator,
            Context context,
            float fullStrength,
            float partialStrength) {
        super(context);
        fullFadingEdgeStrength = fullStrength;
        partialFadingEdgeStrength = partialStrength;
    }
}
