/*
 * Binds the main paywall screen: the Json config styles the outer card, and four included layouts
 * are driven as child bindings. setConfig marks bit 0x10, and a child change marks one of bits 0x1
 * to 0x8 through onFieldChange. executeBindings applies the card style and then runs each child's
 * pending bindings. invalidateAll and hasPendingBindings reach into all four children, so the
 * whole tree redraws, or reports work, together.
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

public class PaywallMainBindingImpl extends PaywallMainBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nine slots are mapped. View 2 holds two includes at slots 4 and 7, and view 3 holds two
    // includes of the same plan_2 layout at slots 5 and 6, which the constructor casts to the two
    // plan buttons.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(2, 
            new String[] {"title_layout", "button_layout"},
            new int[] {4, 7},
            new int[] {IncludeIds.title_layout,
                IncludeIds.button_layout});
    sIncludes.setIncludes(3, 
            new String[] {"plan_2", "plan_2"},
            new int[] {5, 6},
            new int[] {IncludeIds.plan_2,
                IncludeIds.plan_2});
    sViewsWithIds = new SparseIntArray();
    // contentLayout has an id but no binding expression, so it is found by id and placed at slot
    // 8.
    sViewsWithIds.put(IdRes.contentLayout, 8);
  }
  /**
   * mboundView2 and mboundView3 are the parents of the included layouts, and here they are used
   * only to clear their tags.
   */
  @NonNull
  private final LinearLayout mboundView2;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

  public PaywallMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private PaywallMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local fields are reserved, one per child, matching ids 0 to 3 in onFieldChange.
    super(bindingComponent, root, 4
      , (CouponBlockBinding) bindings[7]
      , (PaywallTextBinding) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (com.google.android.material.card.MaterialCardView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (PaywallButtonBinding) bindings[5]
      , (PaywallButtonBinding) bindings[6]
      );
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.cardView.setTag(null);
    this.rootLayout.setTag(null);
    // Registering each child as contained routes its changes into onFieldChange here.
    setContainedBinding(this.firstPlan);
    setContainedBinding(this.secondPlan);
    setContainedBinding(this.titleLayout);
    setContainedBinding(this.buttonLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 falls inside the 0x30 mask, so a full invalidation restyles the card. The children
        // are invalidated separately because their state lives in their own masks.
        mDirtyFlags = 0x20L;
    }
    buttonLayout.invalidateAll();
    firstPlan.invalidateAll();
    secondPlan.invalidateAll();
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // This binding's own bits are checked first, then each child in turn, and the first child with
    // pending work returns true.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (buttonLayout.hasPendingBindings()) {
        return true;
    }
    if (firstPlan.hasPendingBindings()) {
        return true;
    }
    if (secondPlan.hasPendingBindings()) {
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
      // Any id other than config, including a child's variables, returns false, so children must
      // be set through their own bindings.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConfig(@Nullable Json Config) {
    this.mConfig = Config;
    synchronized(this) {
        // 0x10 falls inside the 0x30 mask, so a new config restyles the card on the next pass.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.config);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    buttonLayout.setLifecycleOwner(lifecycleOwner);
    firstPlan.setLifecycleOwner(lifecycleOwner);
    secondPlan.setLifecycleOwner(lifecycleOwner);
    titleLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId follows the registration slots: 0 is the title block, 1 the first plan, 2 the
    // second plan and 3 the button area. Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleLayout((CouponBlockBinding) object, fieldId);
      case 1 :
        return onChangeFirstPlan((PaywallButtonBinding) object, fieldId);
      case 2 :
        return onChangeSecondPlan((PaywallButtonBinding) object, fieldId);
      case 3 :
        return onChangeButtonLayout((PaywallTextBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleLayout(CouponBlockBinding TitleLayout, int fieldId) {
    // Only a BR._all change counts: it sets bit 0x1 and returns true, and other property ids are
    // ignored. Bits 0x1 to 0x8 lie outside 0x30, so they schedule a pass without restyling the
    // card.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFirstPlan(PaywallButtonBinding FirstPlan, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSecondPlan(PaywallButtonBinding SecondPlan, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeButtonLayout(PaywallTextBinding ButtonLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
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
      // Taking and clearing the mask under the lock keeps any bits that setters add during the
      // pass for the next one.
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

    if ((dirtyFlags & 0x30L) != 0) {



        // Each level of config.styleForBackground.border.mainDiv is read only if the level before
        // it is non-null. A null anywhere leaves zero radius and width and null colors.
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
    if ((dirtyFlags & 0x30L) != 0) {

        // The card calls run with whatever values survived the null checks, defaults included. The
        // background tint also gets the defaultBackground color resource.
        BindingConverters.setCardStrokeWidth(this.cardView, configStyleForBackgroundBorderBorderWidthValue);
        BindingConverters.setCardStrokeColor(this.cardView, configStyleForBackgroundBorderColor);
        BindingConverters.setCardRadius(this.cardView, configStyleForBackgroundBorderRadius);
        BindingConverters.setCardBackgroundTint(this.cardView, configStyleForBackgroundBorderBackgroundColor, getColorFromResource(this.cardView, ColorIds.defaultBackground));
    }
    // executeBindingsOn runs each child's pending work after the card is styled, on every pass
    // regardless of this binding's bits.
    executeBindingsOn(buttonLayout);
    executeBindingsOn(firstPlan);
    executeBindingsOn(secondPlan);
    executeBindingsOn(titleLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): titleLayout
    flag 1 (0x2L): firstPlan
    flag 2 (0x4L): secondPlan
    flag 3 (0x8L): buttonLayout
    flag 4 (0x10L): config
    flag 5 (0x20L): null
  flag mapping end*/
}
