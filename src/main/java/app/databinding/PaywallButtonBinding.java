/*
 * Declares the view references and bindable variables for a plan button layout, which is a
 * constraint layout inside a material card with a title and a price text view.
 * PaywallButtonBindingImpl fills the four view fields from the inflated layout and implements the
 * setters. Each setter stores its variable, marks it dirty and schedules a rebind that restyles
 * the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytaro.models.paywallConfig.Json;
import com.sytaro.models.paywallConfig.MainSubmitBtnX;
import com.sytaro.models.paywallConfig.SubDivPrice;
import com.sytaro.models.paywallConfig.SubDivTitle;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class PaywallButtonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView priceView;

  /**
   * mConfig has no abstract setter here, and PaywallButtonBindingImpl.setConfig only stores it.
   */
  @Bindable
  protected Json mConfig;

  @Bindable
  protected MainSubmitBtnX mSubmitButton;

  @Bindable
  protected SubDivPrice mPriceData;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected SubDivTitle mTitleData;

  protected PaywallButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, MaterialCardView cardView, MaterialTextView titleView,
      MaterialTextView priceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.titleView = titleView;
    this.priceView = priceView;
  }

  /**
   * Supplies the submit-button style, which is kept in mSubmitButton. Its colors, radius and
   * border width drive the card and the root layout.
   */
  public abstract void setBorder(@Nullable MainSubmitBtnX submitButton);

  public abstract void setPriceStyle(@Nullable SubDivPrice priceData);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setTitleStyle(@Nullable SubDivTitle titleData);

}
