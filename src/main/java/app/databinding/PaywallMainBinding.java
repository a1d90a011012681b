/*
 * Declares the main paywall layout's views: a card and a content layout inside a root layout, plus
 * four nested bindings for two plan buttons, the title block and the button area. Its one bindable
 * variable, the Json config, is read through getConfig and set through setConfig.
 * PaywallMainBindingImpl implements setConfig to restyle the card.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytaro.models.paywallConfig.Json;
import com.google.android.material.card.MaterialCardView;

public abstract class PaywallMainBinding extends ViewDataBinding {
  /**
   * Each nested field is a full binding of its own. The subclass registers each one as contained
   * and forwards invalidation, lifecycle owner and execution to it.
   */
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

  @Bindable
  protected Json mConfig;

  protected PaywallMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CouponBlockBinding titleLayout, PaywallTextBinding buttonLayout,
      ConstraintLayout contentLayout, MaterialCardView cardView, ConstraintLayout rootLayout,
      PaywallButtonBinding firstPlan, PaywallButtonBinding secondPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.firstPlan = firstPlan;
    this.secondPlan = secondPlan;
  }


  @Nullable
  public Json getConfig() {
    return mConfig;
  }

  public abstract void setConfig(@Nullable Json config);

}
