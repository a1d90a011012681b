/*
 * Receives the outcome of a trending searches request and moves it onto the given Handler's
 * thread. A throwable is wrapped in TrendingErrorRunnable. A response is cast, its suggestion list
 * is converted by the service, and the result goes to TrendingSuccessRunnable along with the
 * unchanged options.
 */
package com.google.android.libraries.searchinapps;

import android.os.Handler;

import com.google.android.gms.internal.searchinapps.zzdr;
import com.google.android.gms.internal.searchinapps.zzjm;

import java.util.List;

final class TrendingResponseCallback implements zzdr {
  final Handler handler;
  final GetSearchSuggestionsViewGeneratorCallback callback;
  final GetTrendingSearchesViewOptions options;
  final SearchInAppsService service;

  TrendingResponseCallback(SearchInAppsService service, Handler handler, GetSearchSuggestionsViewGeneratorCallback callback, GetTrendingSearchesViewOptions options) {
    this.handler = handler;
    this.callback = callback;
    this.options = options;
    this.service = service;
  }

  @Override
  public final void zza(Throwable error) {
    handler.post(new TrendingErrorRunnable(error, callback));
  }

  @Override
  public final void zzb(Object response){
    // Conversion runs on the thread that calls zzb, before posting; only the callback call itself
    // runs on the handler's thread.
    List<SearchSuggestion> suggestions = service.convertSuggestions(((zzjm)response).zzB());
    handler.post(new TrendingSuccessRunnable(callback, suggestions, options, (zzjm)response));
  }
}
