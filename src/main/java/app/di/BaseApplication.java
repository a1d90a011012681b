package app.di;

import android.app.Application;

import app.hilt.internal.ComponentOwner;
import app.hilt.internal.FragmentCasts;
import app.hilt.managers.AppComponentHolder;
import app.hilt.managers.ComponentProvider;
import app.hilt.modules.AppContextModule;

import com.gardania.starnews.hin.ABPLiveApplication;

public abstract class BaseApplication extends Application implements ComponentOwner {
  private boolean injected = false;

  private final AppComponentHolder componentManager = new AppComponentHolder(new ComponentProvider() {
      @Override
      public Object get() {
        // The component is built from this provider, with the application itself passed to
        // AppContextModule as its context.
        return DaggerAppComponent.builder()
            .appContextModule(new AppContextModule(BaseApplication.this))
            .build();
      }
    });

  public final AppComponentHolder getComponentManager() {
    return componentManager;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so repeated calls do nothing.
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication(((ABPLiveApplication) FragmentCasts.cast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Fields are injected before super.onCreate(), so they are already set when that runs.
    injectIfNeeded();
    super.onCreate();
  }
}
