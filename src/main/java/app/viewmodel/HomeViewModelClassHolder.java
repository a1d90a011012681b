package app.viewmodel;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Returns the home view model's class name from HomeViewModelNames, after Dagger's provides-style
 * non-null check.
 */
public abstract class HomeViewModelClassHolder implements Factory {
    public static String getClassName() {
        return Preconditions.checkNotNullFromProvides(HomeViewModelNames.getClassName());
    }
}
