package com.gardania.starnews.hin.ui.onboarding;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface ChannelSelectionFragment_GeneratedInjector {
    void injectChannelSelectionFragment(ChannelSelectionFragment channelSelectionFragment);
}
