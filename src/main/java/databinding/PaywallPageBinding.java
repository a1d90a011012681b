package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the paywall page layout, which binds no views of its own. */
public abstract class PaywallPageBinding extends ViewDataBinding {
    protected PaywallPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
