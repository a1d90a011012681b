/*
 * Maps the web screen layout's views into a four-slot array and hands three of them to
 * WebViewBinding, keeping the CoordinatorLayout root privately. One dirty flag, guarded by this
 * object's lock, is set by invalidateAll and cleared by executeBindings; nothing else is bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardania.starnews.hin.R;

public class WebViewBindingImpl extends WebViewBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Comes from slot 0 of the mapped array, so the layout root must be a CoordinatorLayout for
     * the cast to succeed.
     */
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    private long dirtyFlags = -1;

    // Maps view ids to their slot in the bindings array
    static {
        viewIdToIndex.put(R.id.swipeRefreshLayout, 1);
        viewIdToIndex.put(R.id.webView, 2);
        viewIdToIndex.put(R.id.progressBar, 3);
    }

    public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the root slot plus the three ids in the table.
        this( bindingComponent,  root,  ViewDataBinding.mapBindings(bindingComponent,  root,  4,  includedLayouts,  viewIdToIndex));
    }
    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, so progressBar from slot 3 comes first and
        // webView from slot 2 comes last.
        super( bindingComponent,  root,  0,  (ContentLoadingProgressBar) bindings[3],
                (SwipeRefreshLayout) bindings[1],
                (WebView) bindings[2]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on the root view.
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
            // Resetting to 0 is the only work a pass does, since no variables exist.
            this.dirtyFlags = 0;
        }
    }
}
