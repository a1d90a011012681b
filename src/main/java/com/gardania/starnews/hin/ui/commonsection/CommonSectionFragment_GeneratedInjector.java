package com.gardania.starnews.hin.ui.commonsection;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface CommonSectionFragment_GeneratedInjector {
    void injectCommonSectionFragment(CommonSectionFragment commonSectionFragment);
}
