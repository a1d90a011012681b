package app.di;

import app.hilt.components.ViewWithFragmentComponentMarker;
import app.hilt.internal.ComponentMarker;
import app.hilt.viewmodel.ViewModelFactories;

/**
 * A marker plus the entry point through which ViewModelFactories reaches this component.
 */
public abstract class ViewWithFragmentComponentBase implements ViewWithFragmentComponentMarker, ViewModelFactories.FactoriesEntryPoint,
    ComponentMarker {
}
