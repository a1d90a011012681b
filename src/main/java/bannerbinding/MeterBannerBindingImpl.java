/*
 * Finds the banner's ComposeView by its id among the inflated views, hands it to
 * MeterBannerBinding, and marks the binding dirty. There are no variables or observed fields, so a
 * rebind only clears the dirty flag.
 */
package bannerbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.MeterBannerBinding;
import com.gardania.starnews.hin.R;

public class MeterBannerBindingImpl extends MeterBannerBinding {
    /**
     * Maps the ComposeView's id to slot 1 of the array that mapBindings fills, which the
     * constructor then reads back as bindings[1].
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Starts as -1 so every bit reads as dirty before the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        viewIdToIndex.put(R.id.composeView, 1);
    }

    public MeterBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdToIndex));
    }
    private MeterBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ComposeView) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because nothing else can turn dirty.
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
        // Every variable id is accepted, and nothing is stored.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work is clearing the flag, so hasPendingBindings is false from here until
            // the next invalidateAll.
            dirtyFlags = 0;
        }
    }
}
