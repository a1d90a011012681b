/*
 * Supplies the fully qualified HomeViewModel class name as a fixed string.
 */
package app.adapter;

// Target: com.gardania.starnews.hin.ui.home.HomeViewModel
public abstract class HomeViewModelName {
    public static String getClassName() {
        return "com.gardania.starnews.hin.ui.home.HomeViewModel";
    }
}
