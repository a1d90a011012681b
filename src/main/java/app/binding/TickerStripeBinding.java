/*
 * Binds item_ticker_stripe: bind looks up a child ConstraintLayout, an included header, a dot
 * image, a line view, a LinearLayout and a title text. It wraps the include in a
 * HeaderSectionBinding and throws naming the first id it cannot find; inflate builds the layout
 * unattached and feeds its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class TickerStripeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by id, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout clParent;

  /**
   * Bound from the view with id include, not an id named after this field.
   */
  @NonNull
  public final HeaderSectionBinding budgetInclude;

  @NonNull
  public final AppCompatImageView ivBudgetDot;

  /**
   * Typed as plain View, so any class with id ivLine is accepted.
   */
  @NonNull
  public final View ivLine;

  @NonNull
  public final LinearLayout llTextView;

  @NonNull
  public final TextView tvBudgetTitle;

  private TickerStripeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull HeaderSectionBinding budgetInclude,
      @NonNull AppCompatImageView ivBudgetDot, @NonNull View ivLine,
      @NonNull LinearLayout llTextView, @NonNull TextView tvBudgetTitle) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.budgetInclude = budgetInclude;
    this.ivBudgetDot = ivBudgetDot;
    this.ivLine = ivLine;
    this.llTextView = llTextView;
    this.tvBudgetTitle = tvBudgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TickerStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ticker_stripe, parent, false);
    // attachToParent true needs a non-null parent, since the view is added by hand after
    // inflating.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TickerStripeBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id set.
    int id;
    missingId: {
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      // The include is found as a plain View by the id include, then handed to
      // HeaderSectionBinding.bind, which checks the header's own children; a fault there throws
      // from that call before ivBudgetDot and the later views are examined.
      id = R.id.include;
      View budgetInclude = ViewBindings.findChildViewById(rootView, id);
      if (budgetInclude == null) {
        break missingId;
      }
      HeaderSectionBinding binding_budgetInclude = HeaderSectionBinding.bind(budgetInclude);

      id = R.id.ivBudgetDot;
      AppCompatImageView ivBudgetDot = ViewBindings.findChildViewById(rootView, id);
      if (ivBudgetDot == null) {
        break missingId;
      }

      id = R.id.ivLine;
      View ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.llTextView;
      LinearLayout llTextView = ViewBindings.findChildViewById(rootView, id);
      if (llTextView == null) {
        break missingId;
      }

      id = R.id.tvBudgetTitle;
      TextView tvBudgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetTitle == null) {
        break missingId;
      }

      // The root cast runs last, after all six lookups succeed.
      return new TickerStripeBinding((ConstraintLayout) rootView, clParent, binding_budgetInclude,
          ivBudgetDot, ivLine, llTextView, tvBudgetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
