package com.gardania.starnews.hin.ui.listen;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface PodcastViewAllFragment_GeneratedInjector {
    void injectPodcastViewAllFragment(PodcastViewAllFragment podcastViewAllFragment);
}
