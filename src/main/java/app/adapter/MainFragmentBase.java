/*
 * Base for a fragment whose dependencies come from a generated Hilt component when it attaches. On
 * attach, it builds a single wrapper around the host context and then calls inject once. inject
 * gets the component from a lazily created, lock-guarded FragmentComponentManager and passes this
 * instance to MainFragmentInjector. getContext and the layout inflater both expose the wrapped
 * context. The default ViewModel factory becomes one from DefaultViewModelFactories that wraps the
 * superclass factory.
 */
package app.adapter;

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

import com.gardania.starnews.hin.baseClasses.BaseFragment;
import com.gardania.starnews.hin.ui.home.MainFragment;

public abstract class MainFragmentBase<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Set once from the FragmentGetContextFix flag. When true, getContext returns the cached wrapper
   * even after the superclass context is null.
   */
  private boolean contextAvailable;

  /**
   * Volatile so that the unlocked read in componentManager never sees a partly built manager.
   */
  private volatile FragmentComponentManager componentManagerField;

  private final Object lock = new Object();

  /**
   * Ensures the two onAttach overloads inject only once between them.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Must come after super.onAttach, because the wrapper is made from super.getContext(), which
    // is null until attach.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive the fragment-bound wrapper as their context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeated attach must resolve to the activity already held by the wrapper. A different
    // activity fails here, because the cached wrapper and the injected objects belong to the first
    // host.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Only the first call creates the wrapper; later attaches keep the same one.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: with the flag false and the fragment detached, this returns null; with the flag
    // true, it returns the cached wrapper.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set first so that any later call is a no-op. The cast below requires the generated
      // component to implement MainFragmentInjector and this object to be a MainFragment.
      injected = true;
      ((MainFragmentInjector) this.generatedComponent()).injectMainFragment(UnsafeCasts.<MainFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManagerField == null) {
      // The inner check stops two threads that both saw null from creating separate managers.
      synchronized (lock) {
        if (componentManagerField == null) {
          componentManagerField = createComponentManager();
        }
      }
    }
    return componentManagerField;
  }

  /**
   * Creates the component manager for this fragment; subclasses may override it.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
