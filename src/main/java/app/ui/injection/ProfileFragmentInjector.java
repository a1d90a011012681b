package app.ui.injection;

import com.gardania.starnews.hin.ui.auth.ProfileFragment;

/**
 * A one-method contract through which the generated component injects a ProfileFragment.
 */
public interface ProfileFragmentInjector {
    void inject(ProfileFragment profileFragment);
}
