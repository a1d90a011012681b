/*
 * Builds a MainFragmentViewModel from a HomeRepository by direct construction, so each call
 * returns a new instance. The database field is not set here; MainFragmentViewModelInjector
 * assigns it.
 */
package app.adapter;

import com.gardania.starnews.hin.network.repository.HomeRepository;
import com.gardania.starnews.hin.ui.home.MainFragmentViewModel;

import dagger.internal.Factory;

// Target: com.gardania.starnews.hin.ui.home.MainFragmentViewModel
public abstract class MainFragmentViewModelFactory implements Factory {
    public static MainFragmentViewModel createMainFragmentViewModel(HomeRepository repository) {
        return new MainFragmentViewModel(repository);
    }
}
