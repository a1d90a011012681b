/*
 * Collects the inputs for a search-suggestions request as a chainable builder: text contexts,
 * location contexts and view options. SearchInAppsService reads them back through the
 * package-private getters, and location contexts are kept as given until getLocationContextsProto
 * converts them.
 */
package com.google.android.libraries.searchinapps;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.searchinapps.zzbr;

import java.util.List;

public final class GetSearchSuggestionsViewOptions {

  private zzbr textContext;
  private zzbr locationContext;
  private SearchSuggestionsViewOptions searchSuggestionsViewOptions;

  public GetSearchSuggestionsViewOptions() {
    // Every field gets a value here, so a request built without calling any setter still has
    // something to read for each of the three inputs.
    textContext = zzbr.zzl();
    locationContext = zzbr.zzl();
    searchSuggestionsViewOptions = new SearchSuggestionsViewOptions();
  }

  @NonNull
  public GetSearchSuggestionsViewOptions setLocationContext(
      @NonNull List<LocationContext> locationContexts) {
    this.locationContext = zzbr.zzk(locationContexts);
    return this;
  }
  @NonNull
  public GetSearchSuggestionsViewOptions setTextContext(@NonNull List<String> textContexts) {
    this.textContext = zzbr.zzk(textContexts);
    return this;
  }

  final zzbr getLocationContextsProto() {
    // Runs the conversion on every call: each stored LocationContext passes through
    // LocationContextToProtoFunction in list order, and the results are collected back into a
    // zzbr.
    return (zzbr) locationContext.stream().map(new LocationContextToProtoFunction()).collect(
        zzbr.zzo());
  }

  @NonNull
  public GetSearchSuggestionsViewOptions setSearchSuggestionsViewOptions(
      @NonNull SearchSuggestionsViewOptions searchSuggestionsViewOptions) {
    this.searchSuggestionsViewOptions = searchSuggestionsViewOptions;
    return this;
  }

  final  SearchSuggestionsViewOptions getSearchSuggestionsViewOptions() {
    return this.searchSuggestionsViewOptions;
  }

  final zzbr getTextContexts() {
    return textContext;
  }
}
