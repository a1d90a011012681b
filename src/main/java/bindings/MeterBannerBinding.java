package bindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

/** Binding of the meter banner layout: a frame holding the banner's ComposeView. */
public abstract class MeterBannerBinding extends ViewDataBinding {
    protected MeterBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
    public final ComposeView composeView;
}
