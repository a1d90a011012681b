package com.gardania.starnews.hin.ui;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface WebPageFragment_GeneratedInjector {
    void injectWebPageFragment(WebPageFragment webPageFragment);
}
