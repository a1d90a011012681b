package app.adapter;

import factories.ClassKeyProvider;
import factories.ClassLookup;

// Target: com.gardania.starnews.hin.ui.home.HomeViewModel
public abstract class HomeViewModelLookup implements ClassKeyProvider {
    /**
     * Returns whatever ClassLookup maps the HomeViewModel name to.
     */
    public static String resolveClass() {
        return ClassLookup.lookup(HomeViewModelName.getClassName());
    }
}
