/*
 * When run, builds a non-trending view generator from the converted suggestions, the request's
 * view options and two title strings read from the response, then hands it to the callback's
 * onSuccess.
 */
package com.google.android.libraries.searchinapps;

import com.google.android.gms.internal.searchinapps.zzjg;

import java.util.List;

public final class SuggestionsSuccessRunnable implements Runnable{
  public final zzjg response;
  public final GetSearchSuggestionsViewGeneratorCallback callback;
  public final List<SearchSuggestion> suggestions;
  public final GetSearchSuggestionsViewOptions options;

  @Override
  public void run() {
    SearchSuggestionsViewOptions viewOptions = options.getSearchSuggestionsViewOptions();
    // With trending false, the generator shows the second string, zzB, as the title in every
    // layout except compact carousel, which gets no title; the first string is passed in but never
    // displayed.
    SearchSuggestionsViewGenerator generator = new SearchSuggestionsViewGenerator(false, suggestions, viewOptions, response.zzA().zzy().zzA(), response.zzA().zzy().zzB());
    callback.onSuccess(generator);
  }

  public SuggestionsSuccessRunnable(GetSearchSuggestionsViewGeneratorCallback callback, List<SearchSuggestion> suggestions, GetSearchSuggestionsViewOptions options, zzjg response) {
    this.callback = callback;
    this.suggestions = suggestions;
    this.options = options;
    this.response = response;
  }
}
