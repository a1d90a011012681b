/*
 * Reports a failed suggestions request to the callback's onError when run, passing the throwable's
 * message, or its toString text when the message is null.
 */
package com.google.android.libraries.searchinapps;

public final class SuggestionsErrorRunnable implements Runnable{
  public final Throwable error;
  public final GetSearchSuggestionsViewGeneratorCallback callback;

  @Override
  public void run() {
    String message = error.getMessage();
    callback.onError(message != null ? message : error.toString());

  }

  public SuggestionsErrorRunnable(Throwable error, GetSearchSuggestionsViewGeneratorCallback callback) {
    this.error = error;
    this.callback = callback;
  }
}
