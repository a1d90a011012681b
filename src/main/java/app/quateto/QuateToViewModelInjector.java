/*
 * Gives a QuateToFragmentViewModel its database after construction, by writing the RoomDataSource
 * straight into its database field.
 */
package app.quateto;

import com.gardania.starnews.hin.network.repository.RoomDataSource;
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToFragmentViewModel;

// Target: com.gardania.starnews.hin.ui.quateto.viewModel.QuateToFragmentViewModel
public abstract class QuateToViewModelInjector {
    public static void injectDataSource(QuateToFragmentViewModel target, RoomDataSource roomDataSource) {
        target.database = roomDataSource;
    }
}
