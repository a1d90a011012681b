/*
 * Base for a dialog fragment that supplies a dependency component to its subclass and injects that
 * subclass's fields. On the first attach, or the first getContext call once a host exists, the
 * host context is wrapped once. That wrapper is returned by getContext and used for layout
 * inflation, so code further down can reach the component. The component manager is built lazily
 * behind a lock. Its component is cast to the injector interface and used exactly once. View
 * models from the default factory go through Hilt's wrapper around the superclass factory.
 */
package com.gardania.starnews.hin.ui.bulletnews;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import fragmentinjectors.BulletNewsDialogFragment_GeneratedInjector;

public abstract class Hilt_BulletNewsDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context. It stays null until the first attach, or the first
     * getContext call with a host present, and nothing here resets it afterwards.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Volatile so the double-checked locking in componentManager() hands a fully built manager to
     * other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_BulletNewsDialogFragment() {
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper. Both the wrapper and the flag come from whatever
        // host context is present at that moment.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With the fix enabled, a fragment whose host context is gone reports no context. With it
        // disabled, the wrapper from the earlier attach keeps being returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final FragmentComponentManager componentManager() {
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
        // Views inflated through this inflater get a context that wraps this fragment, so they can
        // reach its component.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean isSameActivity = true;
        // A wrapper left over from an earlier attach must resolve to this same activity. A
        // different activity fails the check below.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            isSameActivity = false;
        }
        Preconditions.checkState(isSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector runs, so both onAttach overloads, or a repeated
            // attach, inject only once.
            this.injected = true;
            ((BulletNewsDialogFragment_GeneratedInjector) generatedComponent()).injectBulletNewsPager(UnsafeCasts.<BulletNewsPager>unsafeCast(this));
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
