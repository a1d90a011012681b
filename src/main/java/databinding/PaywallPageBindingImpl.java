/*
 * Data binding for a layout with no variables or observed fields, which tracks only whether a
 * rebind is pending.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class PaywallPageBindingImpl extends PaywallPageBinding {
    /**
     * Starts at -1 until the constructor's invalidateAll sets it to 1. Any nonzero value means a
     * binding is pending.
     */
    private long dirtyFlags = -1;

    public PaywallPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled, though nothing is stored.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
