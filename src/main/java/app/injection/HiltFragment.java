/*
 * Gives a fragment Hilt injection. It lazily creates one FragmentComponentManager and wraps the
 * host context and layout inflater so lookups reach this fragment's component. Either onAttach
 * overload sets up the wrapped context and then calls inject once, which casts the generated
 * component to the photo slider injector. getContext returns the cached wrapper, or null before
 * attach.
 */
package app.injection;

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
import com.gardania.starnews.hin.ui.detailPages.galleryslider.PhotoSliderPagerFragment;

/**
 * Base fragment whose FragmentComponentManager is created lazily. inject assumes this instance is a
 * PhotoSliderPagerFragment.
 */
public abstract class HiltFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked read in componentManager sees a fully created manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;
  private final Object componentLock = new Object();
  private ContextWrapper baseContext;
  /**
   * Holds whether the get-context fix is disabled; when true, getContext keeps returning the
   * wrapper even after super.getContext turns null.
   */
  private boolean contextInitialized;

  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and records the flag; later calls, including those
    // from getContext, do nothing.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the {@link FragmentComponentManager} for this fragment, creating it on first use.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        // Checked again under the lock so two racing threads create only one manager.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates a {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the component held by the {@link FragmentComponentManager}.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before any attach both conditions hold and null is returned. After detach the result is null
    // unless the fix was disabled.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeComponentContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before the call, so the second onAttach overload, or a retry after a failed injection,
      // skips it.
      injected = true;
      ((PhotoSliderPagerFragmentInjector) generatedComponent()).injectPhotoSliderPagerFragment(UnsafeCasts.<PhotoSliderPagerFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone get a context wrapper tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = baseContext;
    // A second attach is allowed only for the same activity; a different one fails this check with
    // the given message.
    Preconditions.checkState(
      wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    initializeComponentContext();
    inject();
  }
}
