package app.viewmodel;

/**
 * Supplies the fully qualified class name of the home view model as a constant.
 */
public abstract class HomeViewModelNames {
    public static String getClassName() {
        return "com.gardania.starnews.hin.viewModel.HomeActivityViewModel";
    }
}
