/*
 * Chainable builder for a trending-searches request that holds a cap on returned trends and the
 * view options, both read back by SearchInAppsService through package-private getters.
 */
package com.google.android.libraries.searchinapps;

import androidx.annotation.NonNull;

public final class GetTrendingSearchesViewOptions {
  private int maxNumTrends;
  private SearchSuggestionsViewOptions trendingSearchesViewOptions;

  /**
   * Used to construct GetTrendingSearchesViewOptions
   */
  public GetTrendingSearchesViewOptions() {
    // No range check is made anywhere in this class, so this default or any value given to
    // setMaxNumTrends is handed unchanged to the trending request.
    maxNumTrends = -1;
    trendingSearchesViewOptions = new SearchSuggestionsViewOptions();
  }

 /**
  * setMaxNumTrends sets the maximum number of trending search suggestions that can be returned.
  */
  @NonNull
  public GetTrendingSearchesViewOptions setMaxNumTrends(int maxNumTrends) {
    this.maxNumTrends = maxNumTrends;
    return this;
  }

  @NonNull
  public GetTrendingSearchesViewOptions setTrendingSearchesViewOptions(
      @NonNull SearchSuggestionsViewOptions trendingSearchesViewOptions) {
    this.trendingSearchesViewOptions = trendingSearchesViewOptions;
    return this;
  }

  final int getMaxNumTrends() {
    return this.maxNumTrends;
  }

  final SearchSuggestionsViewOptions getTrendingSearchesViewOptions() {
    return this.trendingSearchesViewOptions;
  }
}
