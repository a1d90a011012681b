package dashboard.hilt;

import com.gardania.starnews.hin.ui.dashboard.AccountFragment;

/**
 * Injects the dependencies of an {@link AccountFragment}.
 */
public interface AccountInjector {
    /**
     * The generated component must implement this interface. HiltAccountFragment casts the
     * component to it, and that cast fails with ClassCastException otherwise.
     */
    void injectAccount(AccountFragment fragment);
}
