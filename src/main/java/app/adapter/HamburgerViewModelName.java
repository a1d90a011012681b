/*
 * Supplies the fully qualified HamburgerViewModel class name as a fixed string.
 */
package app.adapter;

// Target: com.gardania.starnews.hin.ui.home.HamburgerViewModel
public abstract class HamburgerViewModelName {
    public static String getClassName() {
        return "com.gardania.starnews.hin.ui.home.HamburgerViewModel";
    }
}
