package app.adapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

// Target: com.gardania.starnews.hin.ui.home.HamburgerViewModel
public abstract class HamburgerViewModelLookup implements Factory {
    /**
     * Returns whatever Preconditions.checkNotNullFromProvides passes the HamburgerViewModel name to.
     */
    public static String resolveClass() {
        return Preconditions.checkNotNullFromProvides(HamburgerViewModelName.getClassName());
    }
}
