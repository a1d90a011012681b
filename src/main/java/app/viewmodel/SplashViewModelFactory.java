package app.viewmodel;

import com.gardania.starnews.hin.network.repository.HomeRepository;
import com.gardania.starnews.hin.viewModel.SplashViewModel;

import dagger.internal.Factory;

/**
 * Creates a new SplashViewModel from a HomeRepository on each call; its database field is set
 * separately by SplashViewModelDataSourceInjector.
 */
public abstract class SplashViewModelFactory implements Factory {
    public static SplashViewModel create(HomeRepository homeRepository) {
        return new SplashViewModel(homeRepository);
    }
}
