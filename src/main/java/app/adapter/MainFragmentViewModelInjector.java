/*
 * Assigns a RoomDataSource to the database field of an already constructed MainFragmentViewModel,
 * replacing any earlier value.
 */
package app.adapter;

import com.gardania.starnews.hin.network.repository.RoomDataSource;
import com.gardania.starnews.hin.ui.home.MainFragmentViewModel;

// Target: com.gardania.starnews.hin.ui.home.MainFragmentViewModel
public abstract class MainFragmentViewModelInjector {
    public static void injectDataSource(MainFragmentViewModel target, RoomDataSource roomDataSource) {
        target.database = roomDataSource;
    }
}
