/*
 * Feeds a RecyclerView one chip per suggestion in the list. Each new holder wraps a new
 * CarouselChip tied to this adapter, and that chip's onMeasure reads the width percentage loaded
 * from resources in the constructor. Binding sets the text, icon, padding, typeface, click
 * listener and end margin. Clicks go through ChipClickListener, which reads the context and
 * optional custom tabs builder through the static accessors.
 */
package com.google.android.libraries.searchinapps;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import java.util.List;
import com.gardania.starnews.hin.R;

final class SuggestionAdapter extends RecyclerView.Adapter {
    /**
     * onCreateViewHolder ignores the view type, so every item gets the same kind of chip.
     */
    public static final int defaultViewType = 0;
    private final List suggestions;
    private final CustomTabsIntent.Builder customTabsIntentBuilder;
    private final ContextThemeWrapper context;
    /**
     * Fraction of the parent width a chip may take, read once in the constructor and used by
     * CarouselChip.onMeasure.
     */
    private final float maxWidthPercentage;

    @Override
    public final int getItemCount() {
        return suggestions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChipViewHolder chipViewHolder = (ChipViewHolder) viewHolder;
        Resources resources = context.getResources();
        // A position outside the list leaves the held chip as it was.
        if (suggestions == null || position >= suggestions.size()) {
            return;
        }
        SearchSuggestion suggestion = (SearchSuggestion) suggestions.get(position);
        Chip chip = chipViewHolder.getChip();
        chip.setText(suggestion.getText());
        // The icon consumer also adds text end padding, so that padding appears only on
        // suggestions that have an icon. A recycled chip first drops an earlier icon and padding.
        chip.setChipIcon(null);
        chip.setTextEndPadding(chipViewHolder.textEndPadding);
        suggestion.getIconResource().ifPresent(new ChipIconConsumer(chip));
        // Vertical padding is set on both sides at each bind, while the existing start and end
        // padding are kept.
        int dimensionPixelSize =
                resources.getDimensionPixelSize(
                        R.dimen.sia_search_suggestions_chip_padding_vertical);
        chip.setPaddingRelative(
                chip.getPaddingStart(), dimensionPixelSize, chip.getPaddingEnd(), dimensionPixelSize);
        chip.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        chip.setClickable(true);
        // A new listener is made at each bind, so a recycled chip opens the suggestion it now
        // shows.
        chip.setOnClickListener(new ChipClickListener(this, suggestion));
        // Fresh params are made at each bind, so a recycled chip bound at the last position does
        // not keep a margin from an earlier bind.
        ViewGroup.MarginLayoutParams marginLayoutParams =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the last chip goes without an end margin, so margins fall between chips. With three
        // suggestions, positions 0 and 1 get the margin and 2 does not.
        if (position != suggestions.size() - 1) {
            marginLayoutParams.setMarginEnd(
                    resources.getDimensionPixelSize(R.dimen.sia_search_suggestions_chip_margin));
        }
        chip.setLayoutParams(marginLayoutParams);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChipViewHolder(new CarouselChip(this, context));
    }

    SuggestionAdapter(
            List suggestions,
            CustomTabsIntent.Builder customTabsIntentBuilder,
            ContextThemeWrapper contextThemeWrapper) {
        this.suggestions = suggestions;
        this.customTabsIntentBuilder = customTabsIntentBuilder;
        context = contextThemeWrapper;
        // getValue with resolveRefs true follows references to the final value. getFloat then
        // reads that value's data as a float, so the resource must hold a plain float such as 0.8
        // rather than a dimension.
        TypedValue typedValue = new TypedValue();
        contextThemeWrapper
                .getResources()
                .getValue(
                        R.dimen.sia_search_suggestions_chip_carousel_max_width_percentage,
                        typedValue,
                        true);
        maxWidthPercentage = typedValue.getFloat();
    }

    /**
     * These static accessors let CarouselChip and ChipClickListener read the private fields.
     */
    static float getMaxWidthPercentage(SuggestionAdapter suggestionAdapter) {
        return suggestionAdapter.maxWidthPercentage;
    }

    static ContextThemeWrapper getContext(SuggestionAdapter suggestionAdapter) {
        return suggestionAdapter.context;
    }

    /**
     * May return null, in which case ChipClickListener calls launch instead of launchWithBuilder.
     */
    static CustomTabsIntent.Builder getCustomTabsIntentBuilder(SuggestionAdapter suggestionAdapter) {
        return suggestionAdapter.customTabsIntentBuilder;
    }
}
