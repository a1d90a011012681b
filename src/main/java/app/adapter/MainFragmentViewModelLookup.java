package app.adapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

// Target: com.gardania.starnews.hin.ui.home.MainFragmentViewModel
public abstract class MainFragmentViewModelLookup implements Factory {
    /**
     * Returns whatever Preconditions.checkNotNullFromProvides passes the MainFragmentViewModel name to.
     */
    public static String resolveClass() {
        return Preconditions.checkNotNullFromProvides(MainFragmentViewModelName.getClassName());
    }
}
