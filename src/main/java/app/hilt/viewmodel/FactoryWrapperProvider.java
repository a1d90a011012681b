/*
 * Public static route to the package-private FactoryWrapper constructor. It pairs a set of
 * factories with a ComponentBuilder and makes a new wrapper on each call.
 */
package app.hilt.viewmodel;

import builders.ComponentBuilder;

import dagger.internal.Factory;

import java.util.Set;

public abstract class FactoryWrapperProvider implements Factory {
    public static ViewModelFactoryEntryPoints.FactoryWrapper newFactoryWrapper(Set factories, ComponentBuilder delegate) {
        return new ViewModelFactoryEntryPoints.FactoryWrapper(factories, delegate);
    }
}
