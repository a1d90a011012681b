/*
 * Declares the variant paywall layout's views: the same card, content layout, title block and
 * button area as the main layout, plus three plan button bindings instead of two and a
 * footerButtons row. The Json config is its only bindable variable. PaywallVariantBindingImpl
 * implements setConfig to restyle the card and drives the five nested bindings as children.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytaro.models.paywallConfig.Json;
import com.google.android.material.card.MaterialCardView;

public abstract class PaywallVariantBinding extends ViewDataBinding {
  @NonNull
  public final CouponBlockBinding titleLayout;

  @NonNull
  public final PaywallTextBinding buttonLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PaywallButtonBinding firstPlan;

  @NonNull
  public final PaywallButtonBinding secondPlan;

  /**
   * The third plan is a PaywallButtonBinding like the other two, so it takes setBorder,
   * setPriceStyle, setTitleStyle and setSubtitle independently of them.
   */
  @NonNull
  public final PaywallButtonBinding thirdPlan;

  /**
   * footerButtons is a plain row view with no variables of its own. The subclass maps it as the
   * parent of two plan includes.
   */
  @NonNull
  public final LinearLayoutCompat footerButtons;

  @Bindable
  protected Json mConfig;

  protected PaywallVariantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CouponBlockBinding titleLayout, PaywallTextBinding buttonLayout,
      ConstraintLayout contentLayout, MaterialCardView cardView, ConstraintLayout rootLayout,
      PaywallButtonBinding firstPlan, PaywallButtonBinding secondPlan,
      PaywallButtonBinding thirdPlan, LinearLayoutCompat footerButtons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.firstPlan = firstPlan;
    this.secondPlan = secondPlan;
    this.thirdPlan = thirdPlan;
    this.footerButtons = footerButtons;
  }


  @Nullable
  public Json getConfig() {
    return mConfig;
  }

  public abstract void setConfig(@Nullable Json config);

}
