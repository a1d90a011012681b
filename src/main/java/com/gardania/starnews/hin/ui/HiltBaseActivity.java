package com.gardania.starnews.hin.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import di.ActivityInjector;

import f7.a_2;
import f7.g_2;

import h7.b_2;
import h7.d_2;

/**
 * Injection runs at most once, from the context listener; the component manager is created lazily
 * and shared.
 */
public abstract class HiltBaseActivity extends BaseActivity implements b_2 {
  private final Object componentLock = new Object();

  private volatile a_2 componentManager;
  private g_2 componentLifecycle;


  HiltBaseActivity() {
    super();
    // Registered in the constructor so injection is done by the time super.onCreate returns.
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
    // When this returns early, componentLifecycle stays null, which onDestroy checks for.
    if (!(getApplication() instanceof b_2)) {
      return;
    }

    componentLifecycle = getComponentManager().b();
    if (componentLifecycle.b()) {
      componentLifecycle.c(getDefaultViewModelCreationExtras());
    }
  }

  public final a_2 getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking: the volatile read lets later calls skip the lock, and only one
      // manager is ever stored.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates a new component manager instance. */
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  private boolean injected = false;

  protected void injectActivity() {
    // The flag makes repeat calls no-ops.
    if (!injected) {
      injected = true;

      ((ActivityInjector) (generatedComponent()))
          .injectHomeActivity(d_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return e7.a_2.a(
        HiltBaseActivity.this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the activity is already injected here.
    initLifecycleHelper();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // cleanup our component lifecycle helper
    if (componentLifecycle != null) {
      componentLifecycle.a();
    }
  }


}
