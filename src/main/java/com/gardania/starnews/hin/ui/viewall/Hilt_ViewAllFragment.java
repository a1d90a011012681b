package com.gardania.starnews.hin.ui.viewall;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import b7.a_2;

import com.gardania.starnews.hin.baseClasses.BaseFragment;

import f7.f_2;

import h7.b_2;
import h7.c_2;
import h7.d_2;

/**
 * Generic injection base for ViewAllFragment. inject() casts this instance to ViewAllFragment, so
 * subclasses must be that type.
 */
public abstract class Hilt_ViewAllFragment<VB extends ViewBinding> extends BaseFragment<VB> implements b_2 {
    private ContextWrapper componentContext;
    private volatile f_2 componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Runs once per instance. The first wrapper is kept and later compared against in
     * onAttach(Activity).
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = f_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no host context and the flag unset, this returns null instead of building a
        // wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    /**
     * Overridable accessor returning the same lazily created instance as
     * componentManagerInstance(), typed as b_2.
     */
    public b_2 componentManager() {
        return componentManagerInstance();
    }

    /**
     * Double-checked locking on a volatile field, so exactly one instance is created and other
     * threads see it.
     */
    public final f_2 componentManagerInstance() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the component context into every view this fragment
        // inflates.
        return original.cloneInContext(f_2.c(original, this));
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean isSameActivity = true;
        // isSameActivity turns false only when a wrapper exists and was built for another
        // activity.
        if (contextWrapper != null && f_2.d(contextWrapper) != activity) {
            isSameActivity = false;
        }
        c_2.c(isSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInstance().generatedComponent();
    }

    protected void inject() {
        // Both onAttach overloads reach here. The flag keeps injection to the first call.
        if (!this.injected) {
            this.injected = true;
            ((ViewAllFragment_GeneratedInjector) generatedComponent()).injectViewAllFragment((ViewAllFragment) d_2.a(this));
        }
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e7.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
