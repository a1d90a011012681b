package com.gardania.starnews.hin.ui.LiveTv;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface LiveTvFragment_GeneratedInjector {
    void injectLiveTvFragment(LiveTvFragment liveTvFragment);
}
