/*
 * Fills the toolbar binding's view fields from a four-slot array built by
 * ViewDataBinding.mapBindings, and tracks one dirty flag under this object's lock. No variables or
 * expressions are bound, so rebinding only clears that flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardania.starnews.hin.R;

public class ToolbarBindingImpl extends ToolbarBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is reserved for the root ConstraintLayout, and the three ids here take slots 1 to 3.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    private long dirtyFlags = -1;

    // Maps view ids to their slot in the bindings array
    static {
        viewIdToIndex.put(R.id.containerFrame, 1);
        viewIdToIndex.put(R.id.imageView, 2);
        viewIdToIndex.put(R.id.actionButton, 3);
    }

    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this( bindingComponent,  root,  ViewDataBinding.mapBindings(bindingComponent,  root,  4,  includedLayouts,  viewIdToIndex));
    }
    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map in reverse: actionButton is slot 3 but the first view argument. The root from
        // slot 0 becomes rootLayout.
        super( bindingComponent,  root,  0,  (ImageButton) bindings[3],
                (ImageView) bindings[2],
                (FrameLayout) bindings[1],
                (ConstraintLayout) bindings[0]);
        // Reads the superclass field, so this must come after the super call. The root needs no
        // separate field here.
        this.rootLayout.setTag( null);
        setRootTag( root);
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
            // Stays true from construction until the first executeBindings pass resets the flag to
            // 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
                return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
