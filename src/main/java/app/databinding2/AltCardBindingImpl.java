/*
 * Connects a card layout's views to the CardBinding fields without any data variables. A static
 * id-to-slot table tells ViewDataBinding.mapBindings where each view goes in a 21-slot array, with
 * slot 0 holding the root CardView. The private constructor passes those slots to the superclass
 * in its own argument order. One dirty long, guarded by this object's lock, is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardania.starnews.hin.R;

public class AltCardBindingImpl extends CardBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Shared by every instance; each slot number must stay below the 21 passed to mapBindings.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    private final androidx.cardview.widget.CardView cardView;
    /**
     * Starts as -1 with all bits set, so the binding counts as pending even before invalidateAll
     * narrows it to 1.
     */
    private long dirtyFlags = -1;

    // Maps view ids to their slot in the bindings array
    static {
        viewIdToIndex.put(R.id.likeCommentShareView, 1);
        viewIdToIndex.put(R.id.imgCover, 2);
        viewIdToIndex.put(R.id.lyBookmark, 3);
        viewIdToIndex.put(R.id.tvTopBriefTime, 4);
        viewIdToIndex.put(R.id.tvTopBriefDate, 5);
        viewIdToIndex.put(R.id.tvTopBriefBookValue, 6);
        viewIdToIndex.put(R.id.tvCategory, 7);
        viewIdToIndex.put(R.id.tvStarViewCount, 8);
        viewIdToIndex.put(R.id.tvTopBriefBook, 9);
        viewIdToIndex.put(R.id.lyListen, 10);
        viewIdToIndex.put(R.id.tvTopBriefListen, 11);
        viewIdToIndex.put(R.id.lyRead, 12);
        viewIdToIndex.put(R.id.tvTopBriefValue, 13);
        viewIdToIndex.put(R.id.tvTopBriefReader, 14);
        viewIdToIndex.put(R.id.tvReadingTime, 15);
        viewIdToIndex.put(R.id.tvTopBriefCategory, 16);
        viewIdToIndex.put(R.id.lyFollow, 17);
        viewIdToIndex.put(R.id.tvRight3, 18);
        viewIdToIndex.put(R.id.tvDate, 19);
        viewIdToIndex.put(R.id.tvTopBrief, 20);
    }

    public AltCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is slot 0 for the root plus the twenty ids in the table, so adding a view means
        // raising this count.
        this( bindingComponent,  root,  ViewDataBinding.mapBindings(bindingComponent,  root,  21,  includedLayouts,  viewIdToIndex));
    }
    private AltCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass, not slot order: lyRead from slot 12 goes fifth.
        // The fourteenth view argument is null because this layout maps no view for it.
        super( bindingComponent,  root,  0,  (TextView) bindings[15],
                (TextView) bindings[7],
                (TextView) bindings[19],
                (ImageView) bindings[2],
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[8],
                (TextView) bindings[20],
                (TextView) bindings[11],
                (TextView) bindings[14],
                null,
                (TextView) bindings[16],
                (TextView) bindings[13],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[9],
                (TextView) bindings[6],
                (TextView) bindings[1]);
        // Slot 0 holds the root, so the layout's root must be a CardView or this cast fails.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag( null);
        setRootTag( root);
        // Marks the new binding dirty and schedules a rebind, so it reports pending bindings until
        // executeBindings runs.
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
            // No expressions are bound, so a pass only clears the flag, leaving hasPendingBindings
            // false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
