package dashboard.hilt;

import com.gardania.starnews.hin.ui.dashboard.BillingDetailsFragment;

/**
 * Injects the dependencies of a {@link BillingDetailsFragment}.
 */
public interface BillingDetailsInjector {
    /**
     * The generated component must implement this interface. HiltBillingDetailsFragment casts the
     * component to it, and that cast fails with ClassCastException otherwise.
     */
    void injectBillingDetails(BillingDetailsFragment fragment);
}
