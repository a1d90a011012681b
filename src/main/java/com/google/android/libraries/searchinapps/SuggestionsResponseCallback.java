/*
 * Receives the outcome of a search suggestions request and moves it onto the given Handler's
 * thread. A throwable is wrapped in SuggestionsErrorRunnable. A response is cast, its suggestion
 * list is converted by the service, and the result goes to SuggestionsSuccessRunnable along with
 * the unchanged options.
 */
package com.google.android.libraries.searchinapps;

import android.os.Handler;

import com.google.android.gms.internal.searchinapps.zzdr;
import com.google.android.gms.internal.searchinapps.zzjg;

import java.util.List;

final class SuggestionsResponseCallback implements zzdr {
  final Handler handler;
  final GetSearchSuggestionsViewGeneratorCallback callback;
  final GetSearchSuggestionsViewOptions options;
  final SearchInAppsService service;

  SuggestionsResponseCallback(SearchInAppsService service, Handler handler, GetSearchSuggestionsViewGeneratorCallback callback, GetSearchSuggestionsViewOptions options) {
    this.handler = handler;
    this.callback = callback;
    this.options = options;
    this.service = service;
  }

  @Override
  public final void zza(Throwable error) {
    handler.post(new SuggestionsErrorRunnable(error, callback));
  }

  @Override
  public final void zzb(Object response) {
    // Conversion runs on the thread that calls zzb, before posting; only the callback call itself
    // runs on the handler's thread.
    List<SearchSuggestion> suggestions = service.convertSuggestions(((zzjg)response).zzB());
    handler.post(new SuggestionsSuccessRunnable(callback, suggestions, options, (zzjg)response));
  }
}
