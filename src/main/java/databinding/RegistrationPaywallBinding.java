package databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

/** Binding of the registration paywall layout: a frame holding the paywall's ComposeView. */
public abstract class RegistrationPaywallBinding extends ViewDataBinding {
    protected RegistrationPaywallBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
    public final ComposeView composeView;
}
