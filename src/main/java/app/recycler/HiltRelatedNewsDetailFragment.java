/*
 * Gives RelatedNewsDetailFragment a BaseFragment base that performs its Hilt injection. Either
 * onAttach overload builds a ContextWrapper around the host context. It then injects once by
 * casting the generated component of the lazily created FragmentComponentManager to
 * RelatedNewsDetailComponent. getContext returns the same wrapper, and onGetLayoutInflater clones
 * the inflater into a wrapped context, so inflated views see this fragment's component. ViewModel
 * creation defaults to Hilt's fragment factory.
 */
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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltRelatedNewsDetailFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Double-checked under componentLock; volatile keeps the unlocked read in componentManager
     * from seeing a half-built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final java.lang.Object componentLock = new java.lang.Object();
    private boolean disableGetContext;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Read only when the wrapper is first built, and kept for later getContext calls.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Overridable hook, reached at most once per instance through the final componentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // When detached with the fix enabled this yields null, as a plain Fragment would;
        // otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set first, so even if the cast or the injection throws, later attaches skip
            // injecting.
            injected = true;
            ((RelatedNewsDetailComponent) generatedComponent()).injectRelatedNewsDetailFragment(
                    UnsafeCasts.<RelatedNewsDetailFragment>unsafeCast(this));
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A wrapper left from a previous attach must belong to this same activity, since it is
        // never rebuilt.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initializeComponentContext();
        inject();
    }
}
