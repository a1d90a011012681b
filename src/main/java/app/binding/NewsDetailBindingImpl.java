package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.ABPWebView;
import com.gardania.starnews.hin.utils.LockableNestedScrollView;

/**
 * Data-binding implementation of LiveBlogFragmentBinding for a layout with no variables or
 * observable fields. Its only job is to map views and keep the pending-binding state consistent.
 */
public class NewsDetailBindingImpl extends LiveBlogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view ids to slots in the array that mapBindings fills. Slots 0 to 4 are absent from
        // this map; the constructor reads those slots directly.
        sViewsWithIds.put(R.id.layoutSleekTally, 5);
        sViewsWithIds.put(R.id.includeSponsor, 6);
        sViewsWithIds.put(R.id.include_premium_button, 7);
        sViewsWithIds.put(R.id.detail_actions, 8);
        sViewsWithIds.put(R.id.progress_news_detail, 9);
        sViewsWithIds.put(R.id.ads_container_center, 10);
        sViewsWithIds.put(R.id.includePremiumBanner, 11);
        sViewsWithIds.put(R.id.ads_container_after_article, 12);
        sViewsWithIds.put(R.id.ads_container2, 13);
        sViewsWithIds.put(R.id.taboolaInclude, 14);
        sViewsWithIds.put(R.id.nestedScrollView, 15);
        sViewsWithIds.put(R.id.clParent, 16);
        sViewsWithIds.put(R.id.imageview_lb, 17);
        sViewsWithIds.put(R.id.title_lbnews, 18);
        sViewsWithIds.put(R.id.webview_lb_content, 19);
        sViewsWithIds.put(R.id.frame, 20);
        sViewsWithIds.put(R.id.webview_content_background, 21);
        sViewsWithIds.put(R.id.chip_group_tags, 22);
        sViewsWithIds.put(R.id.popUp, 23);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public NewsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array: the highest slot used is 23, so 23 + 1 = 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private NewsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Included layouts are wrapped only when their slot is non-null, so a missing include
        // passes null instead of throwing. Plain views are cast directly and are null if absent.
        super(bindingComponent, root, 0
            , bindings[13] != null ? ItemAdsBinding.bind((View) bindings[13]) : null
            , bindings[12] != null ? ItemAdsBinding.bind((View) bindings[12]) : null
            , bindings[10] != null ? ItemAdsBinding.bind((View) bindings[10]) : null
            , (ChipGroup) bindings[22]
            , (ConstraintLayout) bindings[16]
            , bindings[8] != null ? NewsDetailShareBinding.bind((View) bindings[8]) : null
            , (FrameLayout) bindings[20]
            , (ImageView) bindings[17]
            , bindings[11] != null ? PlanBannerBinding.bind((View) bindings[11]) : null
            , bindings[7] != null ? ImageTextCardBinding.bind((View) bindings[7]) : null
            , bindings[6] != null ? SponsorBadgeBinding.bind((View) bindings[6]) : null
            , (ConstraintLayout) bindings[3]
            , bindings[5] != null ? SleekTallyBinding.bind((View) bindings[5]) : null
            , (ConstraintLayout) bindings[2]
            , (LockableNestedScrollView) bindings[15]
            , (FrameLayout) bindings[23]
            , bindings[9] != null ? GifContainerBinding.bind((View) bindings[9]) : null
            , (RelativeLayout) bindings[4]
            , (SwipeRefreshLayout) bindings[0]
            , bindings[14] != null ? TabolaLayoutBinding.bind((View) bindings[14]) : null
            , (TextView) bindings[18]
            , (ABPWebView) bindings[21]
            , (ABPWebView) bindings[19]
            );
        // Clears the tags on these bound views.
        this.llPager.setTag(null);
        this.rlAnchor.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.swipeParent.setTag(null);
        this.swipeRefresh.setTag(null);
        // setRootTag attaches this binding to the root view.
        setRootTag(root);
        // invalidateAll marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough because there are no variables or fields to track
                // separately.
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
        // No variables exist, so every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind. Clearing the flags is all that is needed for
            // hasPendingBindings to return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
