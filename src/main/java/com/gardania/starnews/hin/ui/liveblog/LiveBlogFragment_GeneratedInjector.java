package com.gardania.starnews.hin.ui.liveblog;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface LiveBlogFragment_GeneratedInjector {
    void injectLiveBlogFragment(LiveBlogFragment liveBlogFragment);
}
