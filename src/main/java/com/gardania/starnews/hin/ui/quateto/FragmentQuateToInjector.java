/*
 * Implemented by the Hilt component so that HiltFragmentQuateTo can inject a FragmentQuateTo.
 */
package com.gardania.starnews.hin.ui.quateto;

public interface FragmentQuateToInjector {
  void injectFragmentQuateTo(FragmentQuateTo fragmentQuateTo);
}
