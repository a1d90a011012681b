package app.viewmodel;

import factories.ClassLookup;
import factories.ClassKeyProvider;

public abstract class SplashViewModelClassHolder implements ClassKeyProvider {
    /**
     * The name is read from SplashViewModelNames, so the literal lives in one place only.
     */
    public static String getClassName() {
        return (String) ClassLookup.requireNonNull(SplashViewModelNames.getClassName());
    }
}
