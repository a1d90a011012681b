/*
 * Adds Hilt injection to a fragment base class. A lazily built FragmentComponentManager supplies
 * the component, and the fragment's context, layout inflater and view model factory are all
 * wrapped through it. Each onAttach overload builds the context wrapper first and then injects
 * once through OrderSummaryInjector. Reattaching to a different activity is rejected.
 */
package premium;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.gardania.starnews.hin.baseClasses.BaseFragment;
import com.gardania.starnews.hin.ui.premium.OrderSummeryFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltOrderSummaryFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManagerHolder {
   private ContextWrapper contextWrapper;
   private boolean contextInitialized;
   /**
    * Volatile so that the unlocked null check in componentManager sees a manager fully published
    * by another thread.
    */
   private volatile FragmentComponentManager manager;
   private final Object lock = new Object();
   private boolean injected = false;

   public final FragmentComponentManager componentManager() {
      if (this.manager == null) {
         synchronized (this.lock) {
            // Checked again under the lock so that racing threads create only one manager.
            if (this.manager == null) {
               this.manager = this.createComponentManager();
            }
         }
      }

      return this.manager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Returns null only when there is no host context and contextInitialized is false. Otherwise
      // it returns the cached wrapper, even after detach when contextInitialized is true.
      if (super.getContext() == null && !this.contextInitialized) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   private void initializeComponentContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Records whether the get-context fix is disabled. A true value keeps getContext
         // returning the wrapper after the host context is gone.
         this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   protected void inject() {
      if (!this.injected) {
         // Set before injecting, so when both onAttach overloads run they inject only once. The
         // cast throws if the component lacks OrderSummaryInjector.
         this.injected = true;
         ((OrderSummaryInjector)this.generatedComponent()).injectOrderSummaryFragment(UnsafeCasts.<OrderSummeryFragment>unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The inflater is cloned so views inflate against the context from the component manager.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Runs before initializeComponentContext so it compares against the wrapper from an earlier
      // attach. A different activity throws IllegalStateException.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.inject();
   }
}
