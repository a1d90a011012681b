package app.viewmodel;

import com.gardania.starnews.hin.network.repository.RoomDataSource;
import com.gardania.starnews.hin.viewModel.HomeActivityViewModel;

/**
 * Assigns the given RoomDataSource to the view model's public database field.
 * HomeViewModelFactory.create passes only a repository, so this field is set separately.
 */
public abstract class HomeViewModelDataSourceInjector {
    public static void injectDataSource(HomeActivityViewModel homeActivityViewModel, RoomDataSource roomDataSource) {
        homeActivityViewModel.database = roomDataSource;
    }
}
