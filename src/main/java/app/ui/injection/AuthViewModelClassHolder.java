package app.ui.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the auth view model's class name from AuthViewModelNames, after Dagger's provides-style
 * non-null check.
 */
public abstract class AuthViewModelClassHolder implements Factory {
    public static String getClassName() {
        return Preconditions.checkNotNullFromProvides(AuthViewModelNames.getClassName());
    }
}
