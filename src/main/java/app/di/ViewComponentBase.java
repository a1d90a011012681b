package app.di;

import app.hilt.context.ContextUtils;
import app.hilt.internal.ComponentMarker;
import app.hilt.managers.RetainedComponentHolder;

/**
 * It also implements ApplicationInjector, so a component of this type passes the cast in
 * BaseApplication.injectIfNeeded.
 */
public abstract class ViewComponentBase implements ApplicationInjector, ContextUtils.FallbackEntryPoint, RetainedComponentHolder.BuilderEntryPoint,
    ComponentMarker {
}
