/*
 * Opens the clicked chip's suggestion with the adapter's themed context, passing the adapter's
 * custom tabs builder when one is set.
 */
package com.google.android.libraries.searchinapps;

import android.view.View;

final class ChipClickListener implements View.OnClickListener {
    final SearchSuggestion suggestion;
    final SuggestionAdapter adapter;

    @Override
    public final void onClick(View view) {
        SuggestionAdapter adapter = this.adapter;
        // A null builder falls back to launch, which builds its own builder with the tab at 95% of
        // the screen height.
        if (SuggestionAdapter.getCustomTabsIntentBuilder(adapter) == null) {
            suggestion.launch(SuggestionAdapter.getContext(adapter));
        } else {
            suggestion.launchWithBuilder(
                    SuggestionAdapter.getContext(adapter),
                    SuggestionAdapter.getCustomTabsIntentBuilder(adapter));
        }
    }

    ChipClickListener(SuggestionAdapter adapter, SearchSuggestion suggestion) {
        this.suggestion = suggestion;
        this.adapter = adapter;
    }
}
