/*
 * Gives a view-bound fragment Hilt injection through a lazily created FragmentComponentManager.
 * When it attaches, the fragment builds a context wrapper linked to itself and then injects once.
 * The component is cast to PodcastPlayerFragmentInjector, so the instance must be a
 * PodcastPlayerFragment. getContext, the layout inflater and the default view model factory all go
 * through the same component.
 */
package app.injection.fragment;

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
import com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerFragment;

public abstract class BaseInjectedFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManagerHolder {

    /**
     * Created once, on attach or on the first non-null getContext call, and then reused.
     * contextFallbackEnabled is read at the same moment.
     */
    private ContextWrapper contextWrapper;
    private boolean contextFallbackEnabled;

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallbackEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Declared volatile, so double-checked locking creates the manager once even when threads
     * race.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();

    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }

        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    @Override
    public Context getContext() {
        // Returns null once the base context is gone, unless contextFallbackEnabled is set, in
        // which case the cached wrapper is returned.
        if (super.getContext() == null && !contextFallbackEnabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        if (!injected) {
            // The flag makes the second onAttach overload a no-op, so both overloads can call this
            // without injecting twice.
            injected = true;
            ((PodcastPlayerFragmentInjector) generatedComponent()).injectPodcastPlayerFragment(UnsafeCasts.<PodcastPlayerFragment>unsafeCast(this));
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
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapper linked to this fragment, so inflated views resolve
        // through this fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // If an earlier wrapper exists, it must belong to the same activity. Reattaching a
        // retained fragment to a new activity throws here instead of reusing a stale wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
