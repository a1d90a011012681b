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

import f7.f_2;

import h7.c_2;
import h7.d_2;

public abstract class HiltOrderSummaryFragment<VB extends ViewBinding> extends BaseFragment<VB> implements h7.b_2 {
   private ContextWrapper contextWrapper;
   private boolean contextInitialized;
   /**
    * Marked volatile so that a thread skipping the lock sees a fully built manager.
    */
   private volatile f_2 manager;
   private final Object lock = new Object();
   private boolean injected = false;

   /**
    * Double-checked locking ensures only one manager is ever created; because the field is
    * volatile, threads skipping the lock see it fully built.
    */
   public final f_2 componentManager() {
      // Double-checked locking ensures only one manager is ever created, even under concurrent
      // calls.
      if (this.manager == null) {
         synchronized (this.lock) {
            if (this.manager == null) {
               this.manager = this.createComponentManager();
            }
         }
      }

      return this.manager;
   }

   protected f_2 createComponentManager() {
      return new f_2(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Returns null before attach; once contextInitialized is set, the wrapper is returned even
      // if the base context is gone.
      if (super.getContext() == null && !this.contextInitialized) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return e7.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   private void initializeComponentContext() {
      // The wrapper is built once, from the first base context seen.
      if (this.contextWrapper == null) {
         this.contextWrapper = f_2.b(super.getContext(), this);
         this.contextInitialized = b7.a_2.a(super.getContext());
      }
   }

   protected void inject() {
      // The flag is set before injecting, so the two onAttach overloads inject only once between
      // them.
      if (!this.injected) {
         this.injected = true;
         ((OrderSummaryInjector)this.generatedComponent()).injectOrderSummaryFragment((OrderSummeryFragment)d_2.a(this));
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
      // The inflater is cloned so views inflate against the context from f_2.c.
      return inflater.cloneInContext(f_2.c(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Reattaching to a different activity than the one the wrapper was built on fails with this
      // message.
      c_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.inject();
   }
}
