package app.home;

import com.gardania.starnews.hin.navigator.AppNavigatorImpl;
import com.gardania.starnews.hin.ui.HomeActivity;

// Target: com.gardania.starnews.hin.ui.HomeActivity
public abstract class VastAdController {
    /**
     * Assigns the given AppNavigatorImpl to HomeActivity's navigator field; it must run before the
     * activity reads navigator.
     */
    public static void injectNavigator(HomeActivity instance, AppNavigatorImpl navigator) {
        instance.navigator = navigator;
    }
}
