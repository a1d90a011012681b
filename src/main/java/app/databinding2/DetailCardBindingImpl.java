/*
 * Connects the detail card layout's views to the CardBinding fields, with no data variables or
 * expressions. The static table assigns twenty slots for ViewDataBinding.mapBindings, with slot 0
 * holding the root CardView. The private constructor reorders those slots into the superclass
 * arguments. A single dirty flag, guarded by this object's lock, is set by invalidateAll, cleared
 * by executeBindings and read by hasPendingBindings.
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

public class DetailCardBindingImpl extends CardBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    private final androidx.cardview.widget.CardView cardView;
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
        viewIdToIndex.put(R.id.lyRead, 11);
        // Author text sits in slot 12. Unlike the alt card, this table has no id for listen text
        // or category text.
        viewIdToIndex.put(R.id.tvTopBriefAuthor, 12);
        viewIdToIndex.put(R.id.tvTopBriefValue, 13);
        viewIdToIndex.put(R.id.tvTopBriefReader, 14);
        viewIdToIndex.put(R.id.tvReadingTime, 15);
        viewIdToIndex.put(R.id.lyFollow, 16);
        viewIdToIndex.put(R.id.tvRight3, 17);
        viewIdToIndex.put(R.id.tvDate, 18);
        viewIdToIndex.put(R.id.tvTopBrief, 19);
    }

    public DetailCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 slots are the root plus the nineteen ids above, so the count must grow with the
        // table.
        this( bindingComponent,  root,  ViewDataBinding.mapBindings(bindingComponent,  root,  20,  includedLayouts,  viewIdToIndex));
    }
    private DetailCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions twelve and fifteen get null because no view fills them here, while
        // tvTopBriefAuthor from slot 12 goes fourteenth. The alt card fills the opposite
        // positions.
        super( bindingComponent,  root,  0,  (TextView) bindings[15],
                (TextView) bindings[7],
                (TextView) bindings[18],
                (ImageView) bindings[2],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[8],
                (TextView) bindings[19],
                null,
                (TextView) bindings[14],
                (TextView) bindings[12],
                null,
                (TextView) bindings[13],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[9],
                (TextView) bindings[6],
                (TextView) bindings[1]);
        // The layout root must be a CardView, since slot 0 is cast to it.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag( null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag( root);
        // Without this call the flag would keep its initial -1. Here it becomes 1 and a rebind is
        // requested.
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
            // Any nonzero value counts, including the initial -1.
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
