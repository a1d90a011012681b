/*
 * Implemented by the Hilt component so that HiltQuateToPlayerFragment can inject a
 * QuateToPlayerFragment.
 */
package com.gardania.starnews.hin.ui.quateto;

public interface QuateToPlayerInjector {
  void injectPlayerFragment(QuateToPlayerFragment quateToPlayerFragment);
}
