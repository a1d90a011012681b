package com.gardania.starnews.hin.ui.uncut;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface UncutShowListingFragment_GeneratedInjector {
    void injectUncutShowListingFragment(UncutShowListingFragment uncutShowListingFragment);
}
