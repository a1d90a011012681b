/*
 * Builds the concrete binding for news_detail_fragment from one pass over the inflated tree.
 * mapBindings fills a 29-slot array with the root, four views found by binding tags in slots 0 to
 * 4, and 24 views found by id in slots 5 to 28. The private constructor casts those slots into the
 * base fields and wraps included layouts in their own bindings. Because the layout has no
 * variables or expressions, the dirty-flag cycle of invalidateAll, hasPendingBindings and
 * executeBindings only sets and clears a single flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardania.starnews.hin.R;

public class NewsDetailFragmentBindingImpl extends NewsDetailFragmentBinding  {

    /**
     * With no include table, included layouts are found by their id like plain views and wrapped
     * in their binding class in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.ads_container2
        // goes to slot 14, which the constructor reads as bindings[14] and passes through
        // ItemAdsBinding.bind into adsContainer2; changing a slot number here means changing the
        // matching index below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSleekTally, 5);
        sViewsWithIds.put(R.id.includeSponsor, 6);
        sViewsWithIds.put(R.id.include_premium_button, 7);
        sViewsWithIds.put(R.id.detail_actions, 8);
        sViewsWithIds.put(R.id.movie_review_news, 9);
        sViewsWithIds.put(R.id.progress_news_detail, 10);
        sViewsWithIds.put(R.id.ads_container_center, 11);
        sViewsWithIds.put(R.id.ads_container_after_article, 12);
        sViewsWithIds.put(R.id.recyclerview_relatednews, 13);
        sViewsWithIds.put(R.id.ads_container2, 14);
        sViewsWithIds.put(R.id.taboolaInclude, 15);
        sViewsWithIds.put(R.id.nestedScrollView, 16);
        sViewsWithIds.put(R.id.hidden_on_fullscreen_1, 17);
        sViewsWithIds.put(R.id.image_news_newsDetail, 18);
        sViewsWithIds.put(R.id.cl_rating_bar, 19);
        sViewsWithIds.put(R.id.rating_bar, 20);
        sViewsWithIds.put(R.id.title_newsDetail, 21);
        sViewsWithIds.put(R.id.newsDetailWebview_first, 22);
        sViewsWithIds.put(R.id.sytaroFrame, 23);
        sViewsWithIds.put(R.id.newsDetailWebview_Second, 24);
        sViewsWithIds.put(R.id.chip_group_tags, 25);
        sViewsWithIds.put(R.id.label_related_news_text, 26);
        sViewsWithIds.put(R.id.sytaroPopup, 27);
        sViewsWithIds.put(R.id.sytaroContainer, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * These two containers have no id field in the base class; they are kept only so that their
     * tags can be cleared in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public NewsDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array size needed for the highest slot index, 28 for sytaroContainer; a new
        // mapped view needs both a new entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private NewsDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, matching onFieldChange always returning false. A null slot for an
        // included layout leaves that field null.
        super(bindingComponent, root, 0
            , bindings[14] != null ? ItemAdsBinding.bind((View) bindings[14]) : null
            , bindings[12] != null ? ItemAdsBinding.bind((View) bindings[12]) : null
            , bindings[11] != null ? ItemAdsBinding.bind((View) bindings[11]) : null
            , (com.google.android.material.chip.ChipGroup) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[27]
            , bindings[8] != null ? NewsDetailShareBinding.bind((View) bindings[8]) : null
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , bindings[7] != null ? ImageTextCardBinding.bind((View) bindings[7]) : null
            , bindings[6] != null ? SponsorBadgeBinding.bind((View) bindings[6]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[26]
            , bindings[5] != null ? SleekTallyBinding.bind((View) bindings[5]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , bindings[9] != null ? MovieInfoBinding.bind((View) bindings[9]) : null
            , (com.gardania.starnews.hin.utils.LockableNestedScrollView) bindings[16]
            , (com.gardania.starnews.hin.utils.ABPWebView) bindings[22]
            , (com.gardania.starnews.hin.utils.ABPWebView) bindings[24]
            , bindings[10] != null ? GifContainerBinding.bind((View) bindings[10]) : null
            , (android.widget.RatingBar) bindings[20]
            , bindings[13] != null ? ProgressListBinding.bind((View) bindings[13]) : null
            , bindings[15] != null ? TabolaLayoutBinding.bind((View) bindings[15]) : null
            , (android.widget.TextView) bindings[21]
            );
        // Clears the binding tags that mapBindings used to find slots 0 to 4, so these views no
        // longer carry them.
        this.clMain.setTag(null);
        this.llPager.setTag(null);
        this.mainLayout.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so that the data binding runtime can find it again
        // from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a first executeBindings, as every constructed
        // binding does.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the instance lock and asks for a rebind; requestRebind
     * schedules executeBindings for later rather than running it here.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has run: the field starts as all ones,
     * invalidateAll narrows it to 0x1, and only executeBindings sets it to zero.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because no observable fields are registered, which matches the local field
     * count of 0 passed to the base class.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a rebind only clears the dirty flags, under the
     * same lock that invalidateAll and hasPendingBindings use.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
