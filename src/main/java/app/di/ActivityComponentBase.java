/*
 * Gathers the activity-level injectors and the Hilt activity entry points into one type. This lets
 * a generated component that implements it be cast to any of them.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import app.ui.common.HostActivityInjector;
import premium.PaymentActivityInjector;

public abstract class ActivityComponentBase implements HostActivityInjector, PaymentActivityInjector, ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
