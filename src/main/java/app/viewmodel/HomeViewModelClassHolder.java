package app.viewmodel;

import factories.ClassLookup;
import factories.ClassKeyProvider;

public abstract class HomeViewModelClassHolder implements ClassKeyProvider {
    /**
     * The name is read from HomeViewModelNames, so the literal lives in one place only.
     */
    public static String getClassName() {
        return (String) ClassLookup.requireNonNull(HomeViewModelNames.getClassName());
    }
}
