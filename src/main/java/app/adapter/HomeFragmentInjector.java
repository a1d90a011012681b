/*
 * Implemented by the component that HomeFragmentBase.inject casts to; it takes the fragment to
 * inject.
 */
package app.adapter;

import com.gardania.starnews.hin.ui.home.HomeFragment;

// Target: com.gardania.starnews.hin.ui.home.HomeFragment
public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment homeFragment);
}
