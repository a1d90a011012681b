package app.injection.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the podcast player view model class name as a key.
 */
public abstract class PodcastPlayerViewModelRegistry implements Factory {
  public static String resolveViewModelName() {
    // Reads the name only from PodcastPlayerViewModelKeys, so a rename is edited in one place.
    return Preconditions.checkNotNullFromProvides(PodcastPlayerViewModelKeys.getViewModelClassName());
  }
}
