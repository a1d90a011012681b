/*
 * Produces ViewModelProvider factories for activities and fragments. Each path gets a
 * FactoryWrapper through an entry-point interface and lets it wrap the caller's default factory.
 * Both paths end in FactoryWrapper.wrapFactory, which builds a WrappingViewModelFactory from the
 * stored factory set, the non-null delegate and a ComponentBuilder.
 */
package app.hilt.viewmodel;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import builders.ComponentBuilder;

import components.Preconditions;

import app.componentholder.ComponentUnwrapper;

import java.util.Set;

/**
 * Utilities for creating {@link ViewModelProvider.Factory}s.
 */
public abstract class ViewModelFactoryEntryPoints {
  /**
   * Entry-point type passed to ComponentUnwrapper for activities; its getter yields the
   * FactoryWrapper.
   */
  public interface ActivityFactoryEntryPoint {
    FactoryWrapper getFactoryComponent();
  }

  public interface FragmentFactoryEntryPoint {
    FactoryWrapper getFactoryComponent();
  }

  /**
   * Returns the wrapped factory for an activity.
   */
  public static ViewModelProvider.Factory createActivityFactory(
      ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
    // The chain runs from the activity's entry point to its FactoryWrapper and then to the wrapped
    // factory.
    return ComponentUnwrapper.unwrapComponent(activity, ActivityFactoryEntryPoint.class)
        .getFactoryComponent()
        .createForActivity(activity, delegateFactory);
  }

  /**
   * Returns the wrapped factory for a fragment.
   */
  public static ViewModelProvider.Factory createFragmentFactory(
      Fragment fragment, ViewModelProvider.Factory delegateFactory) {
    // Same chain as for activities, but through FragmentFactoryEntryPoint.
    return ComponentUnwrapper.unwrapComponent(fragment, FragmentFactoryEntryPoint.class)
        .getFactoryComponent()
        .createForFragment(fragment, delegateFactory);
  }

  /**
   * Wraps a delegate {@link ViewModelProvider.Factory}.
   */
  public static final class FactoryWrapper {
    private final Set factories;
    /**
     * Despite its name, this is a ComponentBuilder rather than a ViewModel factory; it is passed
     * as the third argument of every WrappingViewModelFactory.
     */
    private final ComponentBuilder delegateFactory;

    FactoryWrapper(Set factories, ComponentBuilder delegateFactory) {
      this.factories = factories;
      this.delegateFactory = delegateFactory;
    }

    private ViewModelProvider.Factory wrapFactory(ViewModelProvider.Factory factory) {
      // A null factory is rejected by checkNotNull before any wrapper is built.
      return new WrappingViewModelFactory(factories, Preconditions.checkNotNull(factory), delegateFactory);
    }

    ViewModelProvider.Factory createForActivity(ComponentActivity activity,
        ViewModelProvider.Factory delegateFactory) {
      // The parameter named delegateFactory shadows the ComponentBuilder field, so the caller's
      // ViewModel factory is what gets wrapped.
      return wrapFactory(delegateFactory);
    }

    ViewModelProvider.Factory createForFragment(Fragment fragment,
        ViewModelProvider.Factory delegateFactory) {
      // Resolves the same way as createForActivity; the caller's factory shadows the field of the
      // same name.
      return wrapFactory(delegateFactory);
    }
  }
}
