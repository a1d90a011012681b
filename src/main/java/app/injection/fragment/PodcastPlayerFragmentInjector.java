/*
 * Declares the method that fills the injected fields of a PodcastPlayerFragment.
 */
package app.injection.fragment;

import com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerFragment;

public interface PodcastPlayerFragmentInjector {
  void injectPodcastPlayerFragment(
      PodcastPlayerFragment fragment);
}
