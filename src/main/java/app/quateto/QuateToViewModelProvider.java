package app.quateto;

import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToFragmentViewModel;

import dagger.internal.Factory;

public abstract class QuateToViewModelProvider implements Factory {
    /**
     * A new view model on every call; its database is set afterwards by QuateToViewModelInjector.
     */
    public static QuateToFragmentViewModel createViewModel() {
        return new QuateToFragmentViewModel();
    }
}
