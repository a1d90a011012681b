/*
 * Supplies the fully qualified MainFragmentViewModel class name as a fixed string.
 */
package app.adapter;

// Target: com.gardania.starnews.hin.ui.home.MainFragmentViewModel
public abstract class MainFragmentViewModelName {
    public static String getClassName() {
        return "com.gardania.starnews.hin.ui.home.MainFragmentViewModel";
    }
}
