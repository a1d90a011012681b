/*
 * Binds the variant paywall screen: the Json config styles the outer card, and five included
 * layouts, three plan buttons, the title block and the button area, run as child bindings.
 * setConfig marks bit 0x20, and child changes mark bits 0x1 to 0x10 through onFieldChange. Only
 * the 0x60 mask, config or full invalidation, restyles the card. Every pass then executes the
 * children in a fixed order, and invalidation, pending checks and lifecycle owner all fan out to
 * all five children.
 */
package app.databinding;

import ai.sytaro.regularpaywalls.BindingConverters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sytaro.models.paywallConfig.Json;

import paywall.BR;
import paywall.ColorIds;
import paywall.IdRes;
import paywall.IncludeIds;

public class PaywallVariantBindingImpl extends PaywallVariantBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eleven slots are mapped. View 2 holds includes at slots 5 and 9, view 3 one plan_2 include
    // at slot 8, and view 4, footerButtons, two plan_2 includes at slots 6 and 7. Given the
    // constructor's casts, the first plan sits in view 3, and the second and third plans sit in
    // footerButtons.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(2, 
            new String[] {"title_layout", "button_layout"},
            new int[] {5, 9},
            new int[] {IncludeIds.title_layout,
                IncludeIds.button_layout});
    sIncludes.setIncludes(3, 
            new String[] {"plan_2"},
            new int[] {8},
            new int[] {IncludeIds.plan_2});
    sIncludes.setIncludes(4, 
            new String[] {"plan_2", "plan_2"},
            new int[] {6, 7},
            new int[] {IncludeIds.plan_2,
                IncludeIds.plan_2});
    sViewsWithIds = new SparseIntArray();
    // contentLayout is found by id only and placed at slot 10.
    sViewsWithIds.put(IdRes.contentLayout, 10);
  }
  @NonNull
  private final LinearLayout mboundView2;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

  public PaywallVariantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PaywallVariantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five local fields are reserved, one per child, matching ids 0 to 4 in onFieldChange.
    super(bindingComponent, root, 5
      , (CouponBlockBinding) bindings[9]
      , (PaywallTextBinding) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
      , (com.google.android.material.card.MaterialCardView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (PaywallButtonBinding) bindings[8]
      , (PaywallButtonBinding) bindings[6]
      , (PaywallButtonBinding) bindings[7]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
      );
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.cardView.setTag(null);
    this.rootLayout.setTag(null);
    // Containing each child lets its changes arrive in onFieldChange and set a dirty bit here.
    setContainedBinding(this.firstPlan);
    setContainedBinding(this.secondPlan);
    setContainedBinding(this.thirdPlan);
    setContainedBinding(this.titleLayout);
    setContainedBinding(this.buttonLayout);
    // footerButtons is the parent of two includes, so its mapping tag is cleared like the other
    // bound views.
    this.footerButtons.setTag(null);
    setRootTag(root);
    // Replaces the all-ones field initializer with 0x40 and invalidates every child.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 falls inside the 0x60 mask, so a full invalidation restyles the card.
        mDirtyFlags = 0x40L;
    }
    buttonLayout.invalidateAll();
    secondPlan.invalidateAll();
    thirdPlan.invalidateAll();
    firstPlan.invalidateAll();
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own bits are checked first, then the children in the same order that invalidateAll uses,
    // stopping at the first one with pending work.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (buttonLayout.hasPendingBindings()) {
        return true;
    }
    if (secondPlan.hasPendingBindings()) {
        return true;
    }
    if (thirdPlan.hasPendingBindings()) {
        return true;
    }
    if (firstPlan.hasPendingBindings()) {
        return true;
    }
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.config == variableId) {
      setConfig((Json) variable);
    }
    else {
      // Only config is accepted, and any other id returns false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConfig(@Nullable Json Config) {
    this.mConfig = Config;
    synchronized(this) {
        // For setConfig alone, the mask is 0x20, and 0x20 & 0x60 is nonzero, so the card block
        // runs on the next pass.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.config);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    buttonLayout.setLifecycleOwner(lifecycleOwner);
    secondPlan.setLifecycleOwner(lifecycleOwner);
    thirdPlan.setLifecycleOwner(lifecycleOwner);
    firstPlan.setLifecycleOwner(lifecycleOwner);
    titleLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field ids do not follow plan order: 0 is the title block, 1 the second plan, 2 the
    // first plan, 3 the third plan and 4 the button area.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleLayout((CouponBlockBinding) object, fieldId);
      case 1 :
        return onChangeSecondPlan((PaywallButtonBinding) object, fieldId);
      case 2 :
        return onChangeFirstPlan((PaywallButtonBinding) object, fieldId);
      case 3 :
        return onChangeThirdPlan((PaywallButtonBinding) object, fieldId);
      case 4 :
        return onChangeButtonLayout((PaywallTextBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleLayout(CouponBlockBinding TitleLayout, int fieldId) {
    // Only BR._all sets a bit. For example, a second plan change sets 0x2, and 0x2 & 0x60 is zero,
    // so the pass runs the children without restyling the card.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSecondPlan(PaywallButtonBinding SecondPlan, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFirstPlan(PaywallButtonBinding FirstPlan, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeThirdPlan(PaywallButtonBinding ThirdPlan, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeButtonLayout(PaywallTextBinding ButtonLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Zeroing under the lock keeps bits that setters add during this pass for the next rebind.
      mDirtyFlags = 0;
    }
    java.lang.String configStyleForBackgroundBorderColor = null;
    java.lang.String configStyleForBackgroundBorderBackgroundColor = null;
    com.sytaro.models.paywallConfig.Json config = mConfig;
    com.sytaro.models.paywallConfig.StyleForBackground configStyleForBackground = null;
    int configStyleForBackgroundBorderRadius = 0;
    com.sytaro.models.paywallConfig.MainDiv configStyleForBackgroundBorderMainDiv = null;
    com.sytaro.models.paywallConfig.Border configStyleForBackgroundBorder = null;
    int configStyleForBackgroundBorderBorderWidthValue = 0;

    if ((dirtyFlags & 0x60L) != 0) {



        // The config.styleForBackground.border.mainDiv chain stops at the first null, and the
        // locals then keep zero radius and width and null colors.
        if (config != null) {
          // read config.styleForBackground
          configStyleForBackground = config.getStyleForBackground();
        }
        if (configStyleForBackground != null) {
          // read config.styleForBackground.border
          configStyleForBackgroundBorder = configStyleForBackground.getBorder();
        }
        if (configStyleForBackgroundBorder != null) {
          // read config.styleForBackground.border.mainDiv
          configStyleForBackgroundBorderMainDiv = configStyleForBackgroundBorder.getMainDiv();
        }


        if (configStyleForBackgroundBorderMainDiv != null) {
          // read config.styleForBackground.border.mainDiv.borderColor
          configStyleForBackgroundBorderColor = configStyleForBackgroundBorderMainDiv.getBorderColor();
          // read config.styleForBackground.border.mainDiv.backgroundColor
          configStyleForBackgroundBorderBackgroundColor = configStyleForBackgroundBorderMainDiv.getBackgroundColor();
            // read config.styleForBackground.border.mainDiv.radius
            configStyleForBackgroundBorderRadius = configStyleForBackgroundBorderMainDiv.getRadius();
            // read config.styleForBackground.border.mainDiv.borderWidthValue
            configStyleForBackgroundBorderBorderWidthValue = configStyleForBackgroundBorderMainDiv.getBorderWidthValue();
        }
    }
    if ((dirtyFlags & 0x60L) != 0) {

        // The same card styling as the main layout, with the defaultBackground color resource
        // passed for the tint.
        BindingConverters.setCardStrokeWidth(this.cardView, configStyleForBackgroundBorderBorderWidthValue);
        BindingConverters.setCardStrokeColor(this.cardView, configStyleForBackgroundBorderColor);
        BindingConverters.setCardRadius(this.cardView, configStyleForBackgroundBorderRadius);
        BindingConverters.setCardBackgroundTint(this.cardView, configStyleForBackgroundBorderBackgroundColor, getColorFromResource(this.cardView, ColorIds.defaultBackground));
    }
    // The children run on every pass in the order button area, second plan, third plan, first
    // plan, then title block.
    executeBindingsOn(buttonLayout);
    executeBindingsOn(secondPlan);
    executeBindingsOn(thirdPlan);
    executeBindingsOn(firstPlan);
    executeBindingsOn(titleLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): titleLayout
    flag 1 (0x2L): secondPlan
    flag 2 (0x4L): firstPlan
    flag 3 (0x8L): thirdPlan
    flag 4 (0x10L): buttonLayout
    flag 5 (0x20L): config
    flag 6 (0x40L): null
  flag mapping end*/
}
