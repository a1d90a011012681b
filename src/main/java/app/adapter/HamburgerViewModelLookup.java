package app.adapter;

import factories.ClassKeyProvider;
import factories.ClassLookup;

// Target: com.gardania.starnews.hin.ui.home.HamburgerViewModel
public abstract class HamburgerViewModelLookup implements ClassKeyProvider {
    /**
     * Returns whatever ClassLookup maps the HamburgerViewModel name to.
     */
    public static String resolveClass() {
        return ClassLookup.lookup(HamburgerViewModelName.getClassName());
    }
}
