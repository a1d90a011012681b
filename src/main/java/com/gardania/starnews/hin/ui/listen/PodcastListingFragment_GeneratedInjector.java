package com.gardania.starnews.hin.ui.listen;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface PodcastListingFragment_GeneratedInjector {
    void injectPodcastListingFragment(PodcastListingFragment podcastListingFragment);
}
