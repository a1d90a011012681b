package com.gardania.starnews.hin.ui.quateto;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import b7.a_2;

import f7.f_2;

import h7.b_2;
import h7.c_2;
import h7.d_2;

/**
 * Injects once on attach and hands out a context wrapper that is built on first use and then kept.
 */
public abstract class HiltFragmentQuateTo<VB extends ViewBinding> extends QuateToBaseFragment<VB> implements b_2 {
  private ContextWrapper componentContext;
  private boolean usesComponentContext;
  private volatile f_2 cachedComponentManager;
  private final Object componentManagerLock = new Object();

  @Override
  public Context getContext() {
    // Returns null before attach unless usesComponentContext was set; once built, the same wrapper
    // is returned.
    if (super.getContext() != null || usesComponentContext) {
      initializeComponentContext();
      return componentContext;
    } else {
      return null;
    }
  }

  private void initializeComponentContext() {
    // Built only once; later calls keep the first wrapper even if the base context changes.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      usesComponentContext = a_2.a(super.getContext());
    }
  }

  public final f_2 componentManager() {
    // Double-checked locking: the volatile read skips the lock once a manager exists.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /** Creates the component manager. */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  private boolean injected = false;

  protected void inject() {
    // Both onAttach overloads call this; the flag keeps injection to one time.
    if (!injected) {
      injected = true;
      FragmentQuateToInjector injector = (FragmentQuateToInjector) generatedComponent();
      FragmentQuateTo  uncheckedFragment = d_2.a(this);
      injector.injectFragmentQuateTo(uncheckedFragment);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach(context) calls onAttach(Activity) when there is a host activity, so both
    // paths run on one attach.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext leaves the original inflater unchanged.
    return localInflater.cloneInContext(f_2.c(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A re-attach must be to the same activity the wrapper was built on; the first attach passes
    // because componentContext is still null.
    c_2.c(componentContext == null
            || f_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return e7.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

}
