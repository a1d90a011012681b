/*
 * Wraps a GifContainer that is itself the whole bound view, giving it a ViewBinding root and a
 * progressBar field. Only bind is offered, so the caller must inflate or find the view first, as
 * WebPagesBinding does with its include_progressbar child.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gardania.starnews.hin.utils.GifContainer;

/**
 * The root is the GifContainer itself, so rootView and progressBar always hold the same object.
 */
public final class GifContainerBinding implements ViewBinding {
  @NonNull
  private final GifContainer rootView;

  @NonNull
  public final GifContainer progressBar;

  private GifContainerBinding(@NonNull GifContainer rootView,
      @NonNull GifContainer progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public GifContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static GifContainerBinding bind(@NonNull View rootView) {
    // This explicit null check is the only failure path that reports a missing view, since bind
    // performs no child lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a GifContainer.
    GifContainer progressBar = (GifContainer) rootView;

    return new GifContainerBinding((GifContainer) rootView, progressBar);
  }
}
