/*
 * Gives the application lazy access to its Dagger component and injects it once at startup.
 * ComponentSupplier builds DaggerAppComponent around an ApplicationContextModule that wraps this
 * application. generatedComponent passes the request to the manager, and injectIfNeeded casts the
 * result to ApplicationInjector.
 */
package app.di;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.ABPApplication;

public abstract class BaseApplication extends ABPApplication implements GeneratedComponentManager<Object> {
  /**
   * Guards against a second injection when injectIfNeeded is called more than once.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return DaggerAppComponent.builder()
            .appModule2(new ApplicationContextModule(BaseApplication.this))
            .build2();
      }
    });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a call made again during injection does not inject
      // twice.
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication(UnsafeCasts.<ABPLiveApplication>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the fields are already set when
    // ABPApplication.onCreate runs.
    injectIfNeeded();
    super.onCreate();
  }
}
