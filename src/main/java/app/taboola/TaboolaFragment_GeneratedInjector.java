package app.taboola;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface TaboolaFragment_GeneratedInjector {
    void injectTaboolaFragment(TaboolaFragment taboolaFragment);
}
