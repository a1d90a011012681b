/*
 * When run, builds a trending view generator from the converted suggestions, the trending view
 * options and two title strings read from the response, then passes it to the callback's
 * onSuccess.
 */
package com.google.android.libraries.searchinapps;

import com.google.android.gms.internal.searchinapps.zzjm;

import java.util.List;

public final class TrendingSuccessRunnable implements Runnable{
  public final zzjm response;
  public final GetSearchSuggestionsViewGeneratorCallback callback;
  public final List<SearchSuggestion> suggestions;
  public final GetTrendingSearchesViewOptions options;

  @Override
  public void run() {
    SearchSuggestionsViewOptions viewOptions = options.getTrendingSearchesViewOptions();
    // With trending true, compact carousel shows the first string, zzA, as its title, while every
    // other layout shows the second string, zzB.
    SearchSuggestionsViewGenerator generator = new SearchSuggestionsViewGenerator(true, suggestions, viewOptions, response.zzA().zzy().zzA(), response.zzA().zzy().zzB());
    callback.onSuccess(generator);
  }

  public TrendingSuccessRunnable(GetSearchSuggestionsViewGeneratorCallback callback, List<SearchSuggestion> suggestions, GetTrendingSearchesViewOptions options, zzjm response) {
    this.callback = callback;
    this.suggestions = suggestions;
    this.options = options;
    this.response = response;
  }
}
