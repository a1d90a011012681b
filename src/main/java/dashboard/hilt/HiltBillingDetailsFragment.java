/*
 * Base for BillingDetailsFragment that binds the fragment to a Hilt component. Attaching wraps the
 * host context once and then calls inject(), which gets the generated component through a lazily
 * created FragmentComponentManager, casts it to BillingDetailsInjector and injects this fragment
 * one time only. getContext and onGetLayoutInflater return component-aware wrappers, and view
 * models are created through Hilt's factory.
 */
package dashboard.hilt;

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
import com.gardania.starnews.hin.ui.dashboard.BillingDetailsFragment;

/**
 * Base fragment for {@link BillingDetailsFragment} that ties the fragment to its Hilt
 * component and injects it once it is attached.
 */
public abstract class HiltBillingDetailsFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private ContextWrapper contextWrapper;
    private final Object componentLock = new Object();
    /**
     * Set from FragmentGetContextFix to whether the fix is disabled for this host; until the first
     * wrap it stays false.
     */
    private boolean hasWrappedContext;
    private boolean injected = false;

    /**
     * Wraps the host context once so the fragment's component can be resolved from it.
     */
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            // Calls super.getContext() so this does not recurse into the getContext override.
            Context baseContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
            hasWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(baseContext);
        }
    }

    /** Creates the component manager lazily, guarded by double-checked locking. */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    // Built only once, under componentLock, so two threads racing here share one
                    // manager; subclasses may override createComponentManager to supply another.
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /** Creates the {@link FragmentComponentManager} for this fragment. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null comes back only when the base context is null and the flag is false, for example
        // before attach; with the fix disabled, the wrapper kept from the first attach is returned
        // even after detach.
        if (super.getContext() == null && !hasWrappedContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models, with the default factory
        // passed in as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the fragment through its generated component; runs only once.
     */
    protected void inject() {
        if (!injected) {
            // Marked done before the injector runs, so both onAttach overloads can call this and
            // only the first call injects, even if it throws.
            injected = true;
            BillingDetailsInjector injector = (BillingDetailsInjector) generatedComponent();
            // Unchecked cast; the running subclass must be a BillingDetailsFragment or the
            // assignment throws ClassCastException.
            BillingDetailsFragment fragment = UnsafeCasts.unsafeCast(this);
            injector.injectBillingDetails(fragment);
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
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context wrapped for this fragment, so inflated views get the
        // fragment's component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before the wrapper is created, so on first attach the wrapper is null and this
        // passes; attaching again to a different activity throws IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }

}
