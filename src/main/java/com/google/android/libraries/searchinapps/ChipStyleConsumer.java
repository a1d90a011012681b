/*
 * Does the same as ChipIconConsumer: it unboxes an Integer drawable resource id, sets it as the
 * chip's icon and applies the chip text end padding resource. A non-Integer argument throws
 * ClassCastException.
 */
package com.google.android.libraries.searchinapps;

import com.google.android.material.chip.Chip;

import java.util.function.Consumer;
import com.gardania.starnews.hin.R;

public final class ChipStyleConsumer implements Consumer {

    public final Chip chip;

    @Override
    public final void accept(Object obj) {
        int intValue = ((Integer) obj).intValue();
        Chip chip = this.chip;
        chip.setChipIconResource(intValue);
        chip.setTextEndPaddingResource(
                R.dimen.sia_search_suggestions_chip_text_end_padding_horizontal);
    }

    public ChipStyleConsumer(Chip chip) {
        this.chip = chip;
    }
}
