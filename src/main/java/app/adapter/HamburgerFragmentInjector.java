/*
 * Implemented by the component that HamburgerFragmentBase.inject casts to; it receives the
 * fragment to inject.
 */
package app.adapter;

import com.gardania.starnews.hin.ui.home.HamburgerFragment;

// Target: com.gardania.starnews.hin.ui.home.HamburgerFragment
public interface HamburgerFragmentInjector {
    void injectHamburgerFragment(HamburgerFragment hamburgerFragment);
}
