package app.adapter;

import com.gardania.starnews.hin.network.repository.HomeRepository;
import com.gardania.starnews.hin.ui.home.MainFragmentViewModel;

import factories.ClassKeyProvider;

// Target: com.gardania.starnews.hin.ui.home.MainFragmentViewModel
public abstract class MainFragmentViewModelFactory implements ClassKeyProvider {
    /**
     * Sets only the repository. The database field is not set here; MainFragmentViewModelInjector
     * assigns it separately.
     */
    public static MainFragmentViewModel createMainFragmentViewModel(HomeRepository repository) {
        return new MainFragmentViewModel(repository);
    }
}
