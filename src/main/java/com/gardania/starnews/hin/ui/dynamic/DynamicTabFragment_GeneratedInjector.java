package com.gardania.starnews.hin.ui.dynamic;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface DynamicTabFragment_GeneratedInjector {
    void injectDynamicTabFragment(DynamicTabFragment dynamicTabFragment);
}
