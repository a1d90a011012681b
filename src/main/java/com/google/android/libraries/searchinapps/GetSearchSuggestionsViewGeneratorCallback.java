package com.google.android.libraries.searchinapps;

import androidx.annotation.NonNull;

/**
 * A callback interface that the app provides during getSearchSuggestionsView call.
 */
public interface GetSearchSuggestionsViewGeneratorCallback {
    /**
     * onError will be called if there was an issue.
     */
    void onError(@NonNull String message);
    /**
     * onSuccess will provide a SearchSuggestionsViewGenerator instance to generate a
     * SearchSuggestionsView from.
     */
    void onSuccess(@NonNull SearchSuggestionsViewGenerator generator);
  }
