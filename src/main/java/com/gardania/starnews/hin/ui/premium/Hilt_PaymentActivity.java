package com.gardania.starnews.hin.ui.premium;

import activityinjectors.PaymentActivity_GeneratedInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.gardania.starnews.hin.ui.BaseActivity;

import f7.g_2;

import h7.b_2;
import h7.d_2;

/**
 * Injection base for PaymentActivity. Members are injected through the listener added in the
 * constructor, not from onCreate.
 */
public abstract class Hilt_PaymentActivity extends BaseActivity implements b_2 {
    private g_2 viewModelComponent;
    private volatile f7.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Registering here, before any lifecycle callback, lets injection run when the context first
     * becomes available during super.onCreate.
     */
    Hilt_PaymentActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_PaymentActivity.this.inject();
            }
        });
    }

    public final f7.a_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected f7.a_2 createComponentManager() {
        return new f7.a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Guarded so a repeated context-available callback does not inject a second time.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((PaymentActivity_GeneratedInjector) generatedComponent()).injectPaymentActivity((PaymentActivity) d_2.a(this));
        }
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e7.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so injection has already happened by this point.
        initViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null unless initViewModelComponent found an application implementing b_2, hence
        // the check.
        g_2 viewModelComponent = this.viewModelComponent;
        if (viewModelComponent != null) {
            viewModelComponent.a();
        }
    }

    private void initViewModelComponent() {
        // Without that application type, no view-model component is kept and onDestroy does
        // nothing extra.
        if (getApplication() instanceof b_2) {
            g_2 component = componentManager().b();
            this.viewModelComponent = component;
            if (component.b()) {
                this.viewModelComponent.c(getDefaultViewModelCreationExtras());
            }
        }
    }
}
