package app.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.gardania.starnews.hin.baseClasses.BaseFragment;
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailFragment;

import managers.ComponentManager;

import components.ComponentOwner;
import components.FragmentCasts;
import components.Preconditions;

import app.hilt.viewmodel.ViewModelFactoryEntryPoints;

import contexts.ContextUtils;

public abstract class HiltNewsDetailFragment<VB extends ViewBinding> extends BaseFragment<VB> implements ComponentOwner {
    private ContextWrapper componentContext;
    /**
     * Volatile so a thread that skips the lock still sees a fully built manager.
     */
    private volatile ComponentManager cachedComponentManager;
    private final java.lang.Object componentLock = new java.lang.Object();
    private boolean disableGetContext;
    private boolean injected = false;

    private void initializeComponentContext() {
        // The wrapper is built once and kept across later attaches and getContext calls.
        if (componentContext == null) {
            componentContext = ComponentManager.wrapContext(super.getContext(), this);
            disableGetContext = ContextUtils.isGetContextDisabled(super.getContext());
        }
    }

    public final ComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach this returns null, unless disableGetContext was set, in which case the
        // cached wrapper keeps being returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's own default factory is passed along to the Hilt-aware factory.
        return ViewModelFactoryEntryPoints.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a second onAttach never injects twice, and a failed
            // injection is not retried.
            injected = true;
            ((NewsDetailComponent) generatedComponent()).inject(
                    (NewsDetailFragment) FragmentCasts.cast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater over a wrapped context so views inflated here see this fragment's
        // component.
        return inflater.cloneInContext(ComponentManager.wrapInflaterContext(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // The wrapper is cached, so attaching to a different activity would keep a stale context;
        // checkState rejects that.
        Preconditions.checkState(
                contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initializeComponentContext();
        inject();
    }
}
