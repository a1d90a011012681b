package com.gardania.starnews.hin.ui.detailPages.slidingPager;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface SlidingArticleFragment_GeneratedInjector {
    void injectSlidingArticleFragment(SlidingArticleFragment slidingArticleFragment);
}
