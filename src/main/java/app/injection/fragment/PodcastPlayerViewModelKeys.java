package app.injection.fragment;

/**
 * Holds the class name of the podcast player view model.
 */
public abstract class PodcastPlayerViewModelKeys {
  public static String getViewModelClassName() {
    // This must equal the view model's fully qualified class name, so renaming that class without
    // updating this string breaks the lookup.
    return "com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerViewModel";
  }
}
