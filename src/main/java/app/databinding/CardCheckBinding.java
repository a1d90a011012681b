/*
 * Binds a card layout holding a checkbox and two text views to typed fields, finding the views
 * once at construction through mapBindings. The layout declares no variables, so the rebind cycle
 * only moves the dirty flags: invalidateAll marks the binding dirty and schedules a pass, and
 * executeBindings resets the flags to zero.
 */
package app.databinding;

import android.view.View;

public class CardCheckBinding extends PaywallCheckboxBinding {

        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
            // The three child ids take slots 1 to 3 of the bindings array, and slot 0 holds the
            // card view, so the array passed to mapBindings needs four entries.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(com.gardania.starnews.hin.R.id.checkbox, 1);
            sViewsWithIds.put(com.gardania.starnews.hin.R.id.text_view_title, 2);
            sViewsWithIds.put(com.gardania.starnews.hin.R.id.text_view_subtitle, 3);
        }

        public CardCheckBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        }
        private CardCheckBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The 0 is the count of observable local fields; none are tracked, which matches
            // onFieldChange returning false.
            super(bindingComponent, root, 0
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
                , (com.google.android.material.card.MaterialCardView) bindings[0]
                , (com.google.android.material.textview.MaterialTextView) bindings[3]
                , (com.google.android.material.textview.MaterialTextView) bindings[2]
                );
            this.cardView.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Flag 0x1 has no variable behind it; it only makes hasPendingBindings report
                    // true until the next executeBindings.
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, Object variable)  {
            boolean variableSet = true;
                return variableSet;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }


        @Override
        protected void executeBindings() {
            synchronized(this) {
                // Nothing is bound, so a pass just clears the dirty state, after which
                // hasPendingBindings returns false.
                mDirtyFlags = 0;
            }
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
        /* flag mapping
            flag 0 (0x1L): null
        flag mapping end*/
}
