/*
 * Holds the four views of a checkbox plan layout: a material check box, a card, a title and a
 * price text view. It has no bindable variables, so it carries no data of its own to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public abstract class PaywallCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView priceView;

  /**
   * Only stores the views it receives, in the order check box, card, title view, price view.
   */
  protected PaywallCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox checkBox, MaterialCardView cardView, MaterialTextView titleView,
      MaterialTextView priceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.cardView = cardView;
    this.titleView = titleView;
    this.priceView = priceView;
  }

}
