package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.hilt.viewmodel.ViewModelFactoryEntryPoints;

import contexts.ContextUtils;

import com.gardania.starnews.hin.baseClasses.BaseFragment;
import com.gardania.starnews.hin.ui.home.HomeFragment;

import components.ComponentOwner;
import components.FragmentCasts;
import components.Preconditions;

/**
 * Base for HomeFragment that ties component context and field injection to the attach lifecycle.
 * The cast in inject() only succeeds when the concrete instance is a HomeFragment.
 */
public abstract class HomeFragmentBase<VB extends ViewBinding> extends BaseFragment<VB> implements ComponentOwner {
  private ContextWrapper contextWrapper;

  private boolean contextAvailable;

  private volatile managers.ComponentManager componentManagerField;

  private final Object lock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(managers.ComponentManager.createLayoutInflaterContext(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach must use the same activity, because the wrapper built on the first attach is
    // kept and never rebuilt.
    Preconditions.checkState(wrapper == null || managers.ComponentManager.unwrapActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = managers.ComponentManager.createContextWrapper(super.getContext(), this);
      // Set only once, with the wrapper, so getContext() can still return the wrapper after detach
      // when the base was the application context.
      contextAvailable = ContextUtils.isApplicationContext(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach without an application context, returns null instead of a
    // stale wrapper.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryEntryPoints.createFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Both onAttach overloads call this, and the flag limits injection to once per instance.
    if (!injected) {
      injected = true;
      ((HomeFragmentInjector) ((Object)(this.generatedComponent()))).injectHomeFragment((HomeFragment) FragmentCasts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final managers.ComponentManager componentManager() {
    // Double-checked locking. The field is volatile so a manager created on one thread is seen
    // fully built on others.
    if (componentManagerField == null) {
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
  protected managers.ComponentManager createComponentManager() {
    return new managers.ComponentManager(this);
  }
}
