/*
 * Base fragment that injects a QuateToPlayerFragment from a Hilt fragment component through
 * QuateToPlayerInjector. On attach, it wraps the host context in a component-aware ContextWrapper,
 * and getContext then returns that wrapper. Layout inflaters are cloned into a similar wrapper.
 * inject runs once per instance. The FragmentComponentManager is created lazily under a lock and
 * serves both generatedComponent and injection. The default view-model factory is wrapped by
 * Hilt's fragment factory.
 */
package com.gardania.starnews.hin.ui.quateto;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;




public abstract class HiltQuateToPlayerFragment<VB extends ViewBinding> extends QuateToBaseFragment<VB> implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;
  private boolean usesComponentContext;
  private volatile FragmentComponentManager cachedComponentManager;
  private final Object componentManagerLock = new Object();

  @Override
  public Context getContext() {
    // A null result means no host context exists and usesComponentContext is false. Once the fix
    // flag is disabled, the wrapper is still returned after detach.
    if (super.getContext() != null || usesComponentContext) {
      initializeComponentContext();
      return componentContext;
    } else {
      return null;
    }
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The null check means the wrapper reflects only the first host context seen; later attaches
      // reuse it.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Evaluated once alongside the wrapper and consulted by getContext when super.getContext()
      // is null.
      usesComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // The outer check avoids locking after creation; the inner check inside the lock prevents
    // duplicate managers.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private boolean injected = false;

  protected void inject() {
    // Guards against injecting twice when both onAttach overloads run during one attach.
    if (!injected) {
      injected = true;
      // The generated component must implement QuateToPlayerInjector, or this cast throws
      // ClassCastException.
      QuateToPlayerInjector injector = (QuateToPlayerInjector) generatedComponent();
      QuateToPlayerFragment uncheckedFragment = UnsafeCasts.<QuateToPlayerFragment>unsafeCast(this);
      injector.injectPlayerFragment(uncheckedFragment);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment receive a wrapper that can reach the fragment component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when a retained wrapper points at a different activity from the
    // one now attaching.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
