package app.injection.fragment;

import app.hilt.keys.ClassKeyProvider;
import app.hilt.keys.ClassLookup;

/**
 * Provides the podcast player view model class name as a key.
 */
public abstract class PodcastPlayerViewModelRegistry implements ClassKeyProvider {
  public static String resolveViewModelName() {
    // Reads the name only from PodcastPlayerViewModelKeys, so a rename is edited in one place.
    return (String) ClassLookup.checkProvided(PodcastPlayerViewModelKeys.getViewModelClassName());
  }
}
