/*
 * Base activity that injects its dependencies from a Hilt activity component and ties that
 * component's saved-state holder to the activity lifecycle. The constructor registers a
 * context-available listener, so injectActivity runs as soon as the activity has a context.
 * Injection and generatedComponent both go through componentManager, which builds the
 * ActivityComponentManager lazily and only once. onCreate fetches the SavedStateHandleHolder from
 * that manager, and onDestroy clears it. getDefaultViewModelProviderFactory wraps the superclass
 * factory so view models can come from the same component.
 */
package com.gardania.starnews.hin.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.ui.common.HostActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  /**
   * Volatile so a manager built by one thread is fully visible to others in the double-checked
   * read in componentManager.
   */
  private volatile ActivityComponentManager componentManager;
  /**
   * Stays null when the application holds no generated component; onDestroy checks for that case.
   */
  private SavedStateHandleHolder componentLifecycle;


  HiltBaseActivity() {
    super();
    // Registering here, before any lifecycle callback, makes injection run before subclass code in
    // onCreate can use injected fields.
    registerContextListener();
  }

  private void registerContextListener() {
    // Injects as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initLifecycleHelper() {
    // Applications without a generated component get no holder set up, and the rest of this method
    // is skipped.
    if (!(getApplication() instanceof GeneratedComponentManagerHolder)) {
      return;
    }

    componentLifecycle = componentManager().getSavedStateHandleHolder();
    // Extras are supplied only when the holder reports itself invalid, so a valid holder keeps its
    // existing state.
    if (componentLifecycle.isInvalid()) {
      componentLifecycle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unsynchronized check skips the lock once the manager exists, and
    // the second check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates a new component manager instance. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private boolean injected = false;

  protected void injectActivity() {
    // The flag makes repeated calls do nothing, so the component injects this activity at most
    // once.
    if (!injected) {
      injected = true;

      ((HostActivityInjector) (generatedComponent()))
          .inject(UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory into Hilt's activity factory, which wraps it rather than
    // replacing it.
    return DefaultViewModelFactories.getActivityFactory(
        HiltBaseActivity.this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLifecycleHelper();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // cleanup our component lifecycle helper
    if (componentLifecycle != null) {
      // The holder is cleared only after the superclass has finished its own destroy work.
      componentLifecycle.clear();
    }
  }


}
