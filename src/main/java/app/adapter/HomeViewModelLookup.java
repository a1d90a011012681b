package app.adapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

// Target: com.gardania.starnews.hin.ui.home.HomeViewModel
public abstract class HomeViewModelLookup implements Factory {
    /**
     * Returns whatever Preconditions.checkNotNullFromProvides passes the HomeViewModel name to.
     */
    public static String resolveClass() {
        return Preconditions.checkNotNullFromProvides(HomeViewModelName.getClassName());
    }
}
