/*
 * Wires the views of an article detail layout into a data-binding object without binding any
 * variables. A static table gives sixteen view ids fixed slots, and the constructor has
 * mapBindings fill a 21-slot array from the root. It then casts each slot to its view type, or
 * wraps included layouts in their own bindings, before passing them to the superclass. One
 * dirty-flag field, read and written under the instance lock, records whether a rebind is pending:
 * invalidateAll sets it and requestRebind schedules executeBindings, which only clears it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardania.starnews.hin.R;

public class ArticleDetailBindingImpl extends GalleryDetailBinding {
    
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array, using slots 5 to 20; slots 0 to 4
        // are not listed here and are filled by mapBindings without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutSleekTally, 5);
        sViewsWithIds.put(R.id.includeSponsor, 6);
        sViewsWithIds.put(R.id.include_premium_button, 7);
        sViewsWithIds.put(R.id.detail_actions, 8);
        sViewsWithIds.put(R.id.recyclerview_photoListing, 9);
        sViewsWithIds.put(R.id.includePremiumBanner, 10);
        sViewsWithIds.put(R.id.ads_container_after_article, 11);
        sViewsWithIds.put(R.id.recyclerview_pg_relatednews, 12);
        sViewsWithIds.put(R.id.taboolaInclude, 13);
        sViewsWithIds.put(R.id.clParent, 14);
        sViewsWithIds.put(R.id.image_pg_detail, 15);
        sViewsWithIds.put(R.id.title_pg_detail, 16);
        sViewsWithIds.put(R.id.chip_group_tags_pg, 17);
        sViewsWithIds.put(R.id.label_related_news_text, 18);
        sViewsWithIds.put(R.id.frame, 19);
        sViewsWithIds.put(R.id.popUp, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mainContainer;

    public ArticleDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 is the highest slot in sViewsWithIds plus one, so any slot number added
        // above 20 without raising it would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ArticleDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Included layouts are wrapped only when their slot is non-null, so an absent include
        // reaches the superclass as null. Slots 12 and 9 each get their own ProgressListBinding,
        // which throws if its required children are missing.
        super(bindingComponent, root, 0
            , (bindings[11] != null) ? ItemAdsBinding.bind((android.view.View) bindings[11]) : null
            , (com.google.android.material.chip.ChipGroup) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (bindings[8] != null) ? NewsDetailShareBinding.bind((android.view.View) bindings[8]) : null
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (bindings[10] != null) ? PlanBannerBinding.bind((android.view.View) bindings[10]) : null
            , (bindings[7] != null) ? ImageTextCardBinding.bind((android.view.View) bindings[7]) : null
            , (bindings[6] != null) ? SponsorBadgeBinding.bind((android.view.View) bindings[6]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (bindings[5] != null) ? SleekTallyBinding.bind((android.view.View) bindings[5]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.gardania.starnews.hin.utils.LockableNestedScrollView) bindings[0]
            , (android.widget.FrameLayout) bindings[20]
            , (bindings[12] != null) ? ProgressListBinding.bind((android.view.View) bindings[12]) : null
            , (bindings[9] != null) ? ProgressListBinding.bind((android.view.View) bindings[9]) : null
            , (android.widget.RelativeLayout) bindings[4]
            , (bindings[13] != null) ? TabolaLayoutBinding.bind((android.view.View) bindings[13]) : null
            , (android.widget.TextView) bindings[16]
            );
        this.galleryLayout.setTag(null);
        this.llPager.setTag(null);
        this.mainContainer = (android.widget.LinearLayout) bindings[1];
        this.mainContainer.setTag(null);
        this.scrollView.setTag(null);
        this.bottomBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones start value to bit 0; with no variables only zero versus
                // nonzero matters, so any set bit means a rebind is pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set while storing nothing, since no variable feeds executeBindings.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind: no expressions are applied to views, so
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
