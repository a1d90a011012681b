package app.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.gardania.starnews.hin.baseClasses.BaseFragment;
import com.gardania.starnews.hin.ui.detailPages.news.RelatedNewsDetailFragment;

import managers.ComponentManager;

import components.ComponentOwner;
import components.FragmentCasts;
import components.Preconditions;

import app.hilt.viewmodel.ViewModelFactoryEntryPoints;

import contexts.ContextUtils;

public abstract class HiltRelatedNewsDetailFragment<VB extends ViewBinding> extends BaseFragment<VB> implements ComponentOwner {
    private ContextWrapper componentContext;
    private volatile ComponentManager cachedComponentManager;
    private final java.lang.Object componentLock = new java.lang.Object();
    private boolean disableGetContext;
    private boolean injected = false;

    private void initializeComponentContext() {
        // Only the first call wraps the context; the wrapper then outlives detach and reattach.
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
        // Null before attach unless disableGetContext was set, which keeps returning the cached
        // wrapper instead.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment's own default factory along to the Hilt-aware factory.
        return ViewModelFactoryEntryPoints.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Flag goes up before injecting: repeated onAttach calls inject once, and a failed
            // injection is not retried.
            injected = true;
            ((RelatedNewsDetailComponent) generatedComponent()).inject(
                    (RelatedNewsDetailFragment) FragmentCasts.cast(this));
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
        // Inflater is cloned over a wrapped context so views inflated here can reach this
        // fragment's component.
        return inflater.cloneInContext(ComponentManager.wrapInflaterContext(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // With the wrapper cached, reattaching to another activity would reuse a stale context, so
        // checkState refuses it.
        Preconditions.checkState(
                contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initializeComponentContext();
        inject();
    }
}
