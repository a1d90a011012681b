/*
 * Declares the binding for a paywall card. It holds final references to a card view, two
 * constraint layouts and three child bindings for included layouts. It also holds the paywall
 * config, which the subclass stores in setConfig and applies to the card's border and background.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytaro.models.paywallConfig.Json;
import com.google.android.material.card.MaterialCardView;

public abstract class PaywallCardBinding extends ViewDataBinding {
  /**
   * Typed as the coupon block binding, so the coupon variables must be set on this child directly.
   */
  @NonNull
  public final CouponBlockBinding titleLayout;

  @NonNull
  public final PaywallTextBinding planLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PaywallButtonBinding buttonLayout;

  /**
   * Last config given to setConfig; the card's stroke, radius and tint are derived from it.
   */
  protected Json mConfig;

  protected PaywallCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CouponBlockBinding titleLayout, PaywallTextBinding planLayout, ConstraintLayout rootLayout,
      MaterialCardView card, ConstraintLayout contentLayout, PaywallButtonBinding buttonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.planLayout = planLayout;
    this.rootLayout = rootLayout;
    this.card = card;
    this.contentLayout = contentLayout;
    this.buttonLayout = buttonLayout;
  }

  /**
   * Returns the last config passed to setConfig, or null before any call.
   */
  @Nullable
  public Json getConfig() {
    return mConfig;
  }

  public abstract void setConfig(@Nullable Json config);
}
