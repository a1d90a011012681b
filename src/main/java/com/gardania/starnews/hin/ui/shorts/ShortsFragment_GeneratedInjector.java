package com.gardania.starnews.hin.ui.shorts;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface ShortsFragment_GeneratedInjector {
    void injectShortsFragment(ShortsFragment shortsFragment);
}
