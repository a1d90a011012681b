package app.ui.injection;

import factories.ClassLookup;
import factories.ClassKeyProvider;

public abstract class AuthViewModelClassHolder implements ClassKeyProvider {
    /**
     * The name is read from AuthViewModelNames, so the literal lives in one place only.
     */
    public static String getClassName() {
        return (String) ClassLookup.requireNonNull(AuthViewModelNames.getClassName());
    }
}
