package app.di;

import app.hilt.components.ServiceComponentMarker;
import app.hilt.internal.ComponentMarker;
import app.hilt.managers.ActivityComponentHolder;
import app.hilt.managers.RetainedComponentHolder;

/**
 * Service component contract with holder entry points and no service injector methods.
 */
public abstract class ServiceComponentBase implements ServiceComponentMarker, ActivityComponentHolder.BuilderEntryPoint,
    RetainedComponentHolder.LifecycleEntryPoint, ComponentMarker {
}
