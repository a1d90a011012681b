package app.ui.common;

import com.gardania.starnews.hin.ui.HomeActivity;

/**
 * The activity component's injector for the home screen: {@code HiltBaseActivity} casts its
 * component to it, {@code DaggerAppComponent}'s activity component implements it.
 */
public interface HostActivityInjector {
  void inject(HomeActivity activity);
}
