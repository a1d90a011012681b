/*
 * Implemented by the component that MainFragmentBase.inject casts to; it receives the fragment to
 * inject.
 */
package app.adapter;

import com.gardania.starnews.hin.ui.home.MainFragment;

// Target: com.gardania.starnews.hin.ui.home.MainFragment
public interface MainFragmentInjector {
    void injectMainFragment(MainFragment mainFragment);
}
