package app.quateto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The view-model key of com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel, as the graph's key set and view-model map take it.
 */
public abstract class QuateToViewModelKey implements Factory {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides("com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel");
    }
}
