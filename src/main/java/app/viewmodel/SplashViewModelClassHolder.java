package app.viewmodel;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Returns the splash view model's class name from SplashViewModelNames, after Dagger's
 * provides-style non-null check.
 */
public abstract class SplashViewModelClassHolder implements Factory {
    public static String getClassName() {
        return Preconditions.checkNotNullFromProvides(SplashViewModelNames.getClassName());
    }
}
