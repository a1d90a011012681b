/*
 * Abstract base for a binding that exposes a heading and a subheading text view and holds a config
 * object; a subclass stores the config through setConfig and applies it to both views when
 * bindings run.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sytaro.models.paywallConfig.Json;
import com.google.android.material.textview.MaterialTextView;

public abstract class PaywallTextBinding extends ViewDataBinding {
    public final MaterialTextView heading;
    public final MaterialTextView subHeading;
    protected Json mConfig;

    protected PaywallTextBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView heading, MaterialTextView subHeading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heading = heading;
        this.subHeading = subHeading;
    }
    public abstract void setConfig(Json config);
}
