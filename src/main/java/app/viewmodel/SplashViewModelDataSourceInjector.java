package app.viewmodel;

import com.gardania.starnews.hin.network.repository.RoomDataSource;
import com.gardania.starnews.hin.viewModel.SplashViewModel;

/**
 * Writes the given RoomDataSource into the splash view model's public database field, apart from
 * construction, which takes only a repository.
 */
public abstract class SplashViewModelDataSourceInjector {
    public static void injectDataSource(SplashViewModel splashViewModel, RoomDataSource roomDataSource) {
        splashViewModel.database = roomDataSource;
    }
}
