/*
 * Declares the one call that injects an ABPLiveApplication's dependencies.
 */
package app.di;

import com.gardania.starnews.hin.ABPLiveApplication;

public interface ApplicationInjector {
  void injectApplication(ABPLiveApplication abpLiveApplication);
}
