package app.ui.injection;

import com.gardania.starnews.hin.ui.auth.AuthFragment;

/**
 * A one-method contract through which the generated component injects an AuthFragment.
 */
public interface AuthFragmentInjector {
    void inject(AuthFragment authFragment);
}
