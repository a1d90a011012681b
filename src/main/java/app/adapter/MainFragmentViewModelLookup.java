package app.adapter;

import factories.ClassKeyProvider;
import factories.ClassLookup;

// Target: com.gardania.starnews.hin.ui.home.MainFragmentViewModel
public abstract class MainFragmentViewModelLookup implements ClassKeyProvider {
    /**
     * Returns whatever ClassLookup maps the MainFragmentViewModel name to.
     */
    public static String resolveClass() {
        return ClassLookup.lookup(MainFragmentViewModelName.getClassName());
    }
}
