package com.google.android.libraries.searchinapps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

final class ChipViewHolder extends RecyclerView.ViewHolder {
    private final Chip chip;
    /** The chip's text end padding as made, before any icon's padding. */
    final float textEndPadding;

    /**
     * The view must be a Chip; any other view throws ClassCastException here.
     */
    ChipViewHolder(View view) {
        super(view);
        chip = (Chip) view;
        textEndPadding = chip.getTextEndPadding();
    }

    public final Chip getChip() {
        return chip;
    }
}
