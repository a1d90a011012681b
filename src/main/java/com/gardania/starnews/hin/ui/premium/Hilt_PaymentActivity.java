/*
 * Base activity that injects its subclass's dependencies and manages the saved-state holder used
 * when view models are created. The constructor registers a context-available listener, so
 * injection is tied to the moment the activity first gets a context. The component manager is
 * built lazily under a lock. It supplies both the injector component and the
 * SavedStateHandleHolder. onCreate prepares the holder after the superclass has run, and onDestroy
 * clears it.
 */
package com.gardania.starnews.hin.ui.premium;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.gardania.starnews.hin.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import premium.PaymentActivityInjector;

public abstract class Hilt_PaymentActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Set in onCreate only when the application holds a component; otherwise it stays null for the
     * whole lifetime.
     */
    private SavedStateHandleHolder viewModelComponent;
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_PaymentActivity() {
        addContextListener();
    }

    /**
     * Registered during construction, so the listener is in place before the activity first
     * receives its context.
     */
    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_PaymentActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked read skips the lock once the volatile field is set,
        // and the second read stops two threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector runs, so a second context-available callback
            // does nothing.
            this.injected = true;
            ((PaymentActivityInjector) generatedComponent()).injectPaymentActivity(UnsafeCasts.<PaymentActivity>unsafeCast(this));
        }
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null unless initViewModelComponent found an application implementing GeneratedComponentManagerHolder, hence
        // the check.
        SavedStateHandleHolder viewModelComponent = this.viewModelComponent;
        if (viewModelComponent != null) {
            viewModelComponent.clear();
        }
    }

    private void initViewModelComponent() {
        // Skipped when the application does not hold a component, which leaves viewModelComponent
        // null for onDestroy to check.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            SavedStateHandleHolder component = componentManager().getSavedStateHandleHolder();
            this.viewModelComponent = component;
            // Only a holder reported as invalid receives the default view model creation extras; a
            // valid one keeps the extras it already has.
            if (component.isInvalid()) {
                this.viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
