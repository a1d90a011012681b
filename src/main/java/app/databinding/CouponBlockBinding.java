/*
 * Declares the contract for a coupon footer binding. It holds final references to one button, two
 * rows and four text views, which the subclass resolves from the inflated layout and passes to the
 * constructor. It also holds four protected variables: two button style models, the paywall config
 * and a coupon code. The subclass setters store these and apply them when its bindings run.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.sytaro.models.paywallConfig.Json;
import com.sytaro.models.paywallConfig.MainSubmitBtnX;
import com.sytaro.models.paywallConfig.MainSubmitBtnXX;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class CouponBlockBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton couponButton;

  @NonNull
  public final LinearLayoutCompat couponRow;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MaterialTextView alreadyLeftText;

  @NonNull
  public final MaterialTextView couponRightText;

  @NonNull
  public final MaterialTextView loginText;

  @NonNull
  public final MaterialTextView couponLeftText;

  /**
   * Source of the button's fill, corner radius and border; the implementation reads it only when
   * its dirty bit is set.
   */
  protected MainSubmitBtnX mSubmitBtn;

  /**
   * Source of the button's text, color, alignment, decoration and font.
   */
  protected MainSubmitBtnXX mSubmitBtnExtra;

  protected Json mConfig;

  /**
   * Coupon code shown in the coupon message; the implementation hides the coupon row while it is
   * null.
   */
  protected String mCouponCode;

  /**
   * Receives views the subclass has already located; the annotations require each of them to be
   * non-null.
   */
  protected CouponBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton couponButton, LinearLayoutCompat couponRow, LinearLayout footerLayout,
      MaterialTextView alreadyLeftText, MaterialTextView couponRightText,
      MaterialTextView loginText, MaterialTextView couponLeftText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponButton = couponButton;
    this.couponRow = couponRow;
    this.footerLayout = footerLayout;
    this.alreadyLeftText = alreadyLeftText;
    this.couponRightText = couponRightText;
    this.loginText = loginText;
    this.couponLeftText = couponLeftText;
  }

  public abstract void setSubmitBtn(@Nullable MainSubmitBtnX submitBtn);

  public abstract void setSubmitBtnExtra(@Nullable MainSubmitBtnXX submitBtnExtra);

  public abstract void setConfig(@Nullable Json config);

  public abstract void setCouponCode(@Nullable String couponCode);
}
