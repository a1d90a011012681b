package app.viewmodel;

import com.gardania.starnews.hin.network.repository.HomeRepository;
import com.gardania.starnews.hin.viewModel.HomeActivityViewModel;

import dagger.internal.Factory;

/**
 * Builds a new HomeActivityViewModel from a HomeRepository on each call; the database field is
 * filled separately by HomeViewModelDataSourceInjector.
 */
public abstract class HomeViewModelFactory implements Factory {
    public static HomeActivityViewModel create(HomeRepository homeRepository) {
        return new HomeActivityViewModel(homeRepository);
    }
}
