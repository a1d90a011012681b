package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The landscape paywall page binds the same (no) views as the portrait one. */
public class PaywallPageBindingLandImpl extends PaywallPageBindingImpl {
    public PaywallPageBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
