/*
 * Binds the paywall card's border, corner radius and background to the config, and drives three
 * included child bindings. setConfig marks bit 0x8 and requests a rebind. executeBindings then
 * walks config, styleForBackground, border and mainDiv, pushes those values to the card through
 * BindingConverters, and runs each child's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all fan out to the three children, so acting on this binding reaches the whole
 * card.
 */
package app.databinding;

import ai.sytaro.regularpaywalls.BindingConverters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sytaro.models.paywallConfig.Border;
import com.sytaro.models.paywallConfig.Json;
import com.sytaro.models.paywallConfig.MainDiv;
import com.sytaro.models.paywallConfig.StyleForBackground;
import com.google.android.material.card.MaterialCardView;

import paywall.BR;
import com.gardania.starnews.hin.R;

public class PaywallCardBindingImpl extends PaywallCardBinding {

    /**
     * Describes the layouts included inside view slot 2 and the slots their bindings receive.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots in total: 0 root, 1 card, 2 inner layout, 3 to 5 the included child
        // bindings, and 6 the rootLayout view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2
            , new String[] {"title_layout", "plan_2", "button_layout"}
            , new int[] {3, 4, 5}
            , new int[] {R.layout.title_layout, R.layout.plan_2, R.layout.button_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 6);
    }
    // views
    @NonNull
    private final LinearLayout innerLayout;

    public PaywallCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PaywallCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives one observed slot per child binding, matching the ids 0
        // to 2 that onFieldChange dispatches on.
        super(bindingComponent, root, 3
            , (CouponBlockBinding) bindings[5]
            , (PaywallTextBinding) bindings[3]
            , (ConstraintLayout) bindings[6]
            , (MaterialCardView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (PaywallButtonBinding) bindings[4]
        );
        // Registers this binding as the child's container; executeBindings later runs the child
        // through executeBindingsOn.
        setContainedBinding(this.titleLayout);
        setContainedBinding(this.planLayout);
        // Clears the layout tags that mapBindings used to find these views.
        this.card.setTag(null);
        this.innerLayout = (LinearLayout) bindings[2];
        this.innerLayout.setTag(null);
        this.contentLayout.setTag(null);
        setContainedBinding(this.buttonLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of the 0x18 mask, so the next pass reapplies every card
                // property even without a config change.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated too, so the next rebind also refreshes the included
        // layouts.
        planLayout.invalidateAll();
        buttonLayout.invalidateAll();
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending for the card.
        if (planLayout.hasPendingBindings()) {
            return true;
        }
        if (buttonLayout.hasPendingBindings()) {
            return true;
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only config is recognized; any other id returns false so the caller knows this layout
        // does not use it.
        boolean variableSet = true;
        if (BR.config == variableId) {
            setConfig((Json) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The config is applied to the card alone; nothing here forwards it to the child bindings.
     */
    public void setConfig(@Nullable Json Config) {
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the children observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        planLayout.setLifecycleOwner(lifecycleOwner);
        buttonLayout.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a BR._all notification from a child marks its bit (0x1 title, 0x2 button, 0x4 plan)
        // and reports true; other field ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onTitleLayoutChanged((CouponBlockBinding) object, fieldId);
            case 1 :
                return onButtonLayoutChanged((PaywallButtonBinding) object, fieldId);
            case 2 :
                return onPlanLayoutChanged((PaywallTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleLayoutChanged(CouponBlockBinding TitleLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onButtonLayoutChanged(PaywallButtonBinding ButtonLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlanLayoutChanged(PaywallTextBinding PlanLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter called during this pass marks a
        // new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Json config = mConfig;
        String configStyleForBackgroundBorderMainDivBorderColor = null;
        String configStyleForBackgroundBorderMainDivBackgroundColor = null;
        int configStyleForBackgroundBorderMainDivRadius = 0;
        int configStyleForBackgroundBorderMainDivBorderWidthValue = 0;
        MainDiv mainDiv = null;
        Border border = null;
        StyleForBackground styleForBackground = null;

        // Any link of the chain may be null. A missing link leaves the colors null and the radius
        // and border width 0, and these are still passed to the converters.
        if ((dirtyFlags & 0x18L) != 0) {
                if (config != null) {
                    styleForBackground = config.getStyleForBackground();
                }
                if (styleForBackground != null) {
                    border = styleForBackground.getBorder();
                }
                if (border != null) {
                    mainDiv = border.getMainDiv();
                }
                if (mainDiv != null) {
                    configStyleForBackgroundBorderMainDivBackgroundColor = mainDiv.getBackgroundColor();
                    configStyleForBackgroundBorderMainDivBorderColor = mainDiv.getBorderColor();
                    configStyleForBackgroundBorderMainDivRadius = mainDiv.getRadius();
                    configStyleForBackgroundBorderMainDivBorderWidthValue = mainDiv.getBorderWidthValue();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingConverters.setCardStrokeWidth(this.card, configStyleForBackgroundBorderMainDivBorderWidthValue);
            BindingConverters.setCardStrokeColor(this.card, configStyleForBackgroundBorderMainDivBorderColor);
            BindingConverters.setCardRadius(this.card, configStyleForBackgroundBorderMainDivRadius);
            // The defaultColor resource is handed over as the fallback tint alongside the
            // configured color.
            BindingConverters.setCardBackgroundTint(this.card, configStyleForBackgroundBorderMainDivBackgroundColor, ViewDataBinding.getColorFromResource(card, R.color.defaultColor));
        }
        // Children are bound after the card's own views; each call runs only that child's pending
        // bindings.
        executeBindingsOn(planLayout);
        executeBindingsOn(buttonLayout);
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): buttonLayout
        flag 2 (0x4L): planLayout
        flag 3 (0x8L): config
        flag 4 (0x10L): null
    flag mapping end*/
}
