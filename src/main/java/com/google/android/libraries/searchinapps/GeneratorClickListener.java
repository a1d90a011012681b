/*
 * Opens a suggestion when its view is clicked, using the themed context given at construction. The
 * custom tabs builder is read from the generator's view options on every click rather than stored.
 * A null builder falls back to the suggestion's default launch.
 */
package com.google.android.libraries.searchinapps;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

final class GeneratorClickListener implements View.OnClickListener {
    final SearchSuggestion suggestion;
    final ContextThemeWrapper context;
    final SearchSuggestionsViewGenerator generator;

    @Override
    public final void onClick(View view) {
        CustomTabsIntent.Builder customTabsIntentBuilder =
                SearchSuggestionsViewGenerator.peekViewOptions(generator).getCustomTabsIntentBuilder();
        if (customTabsIntentBuilder == null) {
            suggestion.launch(context);
        } else {
            suggestion.launchWithBuilder(context, customTabsIntentBuilder);
        }
    }

    GeneratorClickListener(
            SearchSuggestionsViewGenerator searchSuggestionsViewGenerator,
            SearchSuggestion suggestion,
            ContextThemeWrapper context) {
        this.suggestion = suggestion;
        this.context = context;
        generator = searchSuggestionsViewGenerator;
    }
}
