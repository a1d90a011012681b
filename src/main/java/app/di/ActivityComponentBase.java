package app.di;

import app.hilt.components.ActivityComponentMarker;
import app.hilt.internal.ComponentMarker;
import app.hilt.managers.ComponentManager;
import app.hilt.viewmodel.ViewModelFactoryEntryPoints.ActivityFactoryEntryPoint;
import app.ui.common.HostActivityInjector;
import premium.PaymentActivityInjector;

/**
 * Gathers the activity injectors and entry points, so an activity can cast its component to
 * whichever one it needs.
 */
public abstract class ActivityComponentBase implements HostActivityInjector, PaymentActivityInjector, ActivityComponentMarker,
    ActivityFactoryEntryPoint, ComponentManager.BuilderEntryPoint, ComponentMarker {
}
