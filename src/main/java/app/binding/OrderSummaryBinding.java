/*
 * Binds the fragment_order_summery layout, a RelativeLayout root with seventeen required views:
 * two checkboxes, a back icon, a conditions container, a nested GIF loader binding, two relative
 * layouts and ten text views. Both inflate forms end in bind, which looks each view up by id in a
 * fixed order and wraps the progress include in a GifContainerBinding. It then passes all of them,
 * with the root, to the private constructor. A lookup that returns null ends the search at once
 * with a NullPointerException naming that id, so callers get either a complete binding or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.gardania.starnews.hin.R;

public final class OrderSummaryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the constructor receives it already cast by bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox chkAgreement;

  @NonNull
  public final AppCompatCheckBox chkRecurring;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llImportantCondition;

  /**
   * Nested binding wrapping the view found under progress_news_detail, not the raw view itself.
   */
  @NonNull
  public final GifContainerBinding progressNewsDetail;

  @NonNull
  public final RelativeLayout rlLoader;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvChoosePlanTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvImpCondition;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private OrderSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox chkAgreement, @NonNull AppCompatCheckBox chkRecurring,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llImportantCondition,
      @NonNull GifContainerBinding progressNewsDetail, @NonNull RelativeLayout rlLoader,
      @NonNull RelativeLayout rlToolbar, @NonNull TextView tvAgreement, @NonNull TextView tvAmount,
      @NonNull TextView tvChoosePlanTitle, @NonNull TextView tvDescription,
      @NonNull TextView tvDuration, @NonNull TextView tvImpCondition, @NonNull TextView tvName,
      @NonNull TextView tvPayNow, @NonNull TextView tvStatus, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.chkAgreement = chkAgreement;
    this.chkRecurring = chkRecurring;
    this.ivBack = ivBack;
    this.llImportantCondition = llImportantCondition;
    this.progressNewsDetail = progressNewsDetail;
    this.rlLoader = rlLoader;
    this.rlToolbar = rlToolbar;
    this.tvAgreement = tvAgreement;
    this.tvAmount = tvAmount;
    this.tvChoosePlanTitle = tvChoosePlanTitle;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvImpCondition = tvImpCondition;
    this.tvName = tvName;
    this.tvPayNow = tvPayNow;
    this.tvStatus = tvStatus;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone copy: the parent is null, so no container layout params are
    // applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only provides layout params; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_summery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id pointing at the failing
    // view; e.g. if tvDuration is missing, the eleven earlier lookups succeed and the message
    // names tvDuration.
    missingId: {
      id = R.id.chkAgreement;
      MaterialCheckBox chkAgreement = ViewBindings.findChildViewById(rootView, id);
      if (chkAgreement == null) {
        break missingId;
      }

      id = R.id.chkRecurring;
      AppCompatCheckBox chkRecurring = ViewBindings.findChildViewById(rootView, id);
      if (chkRecurring == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llImportantCondition;
      LinearLayout llImportantCondition = ViewBindings.findChildViewById(rootView, id);
      if (llImportantCondition == null) {
        break missingId;
      }

      id = R.id.progress_news_detail;
      // Taken as a plain View; GifContainerBinding.bind then builds the nested binding before the
      // lookups continue, so it runs even if a later view turns out to be missing.
      View progressNewsDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressNewsDetail == null) {
        break missingId;
      }
      GifContainerBinding binding_progressNewsDetail = GifContainerBinding.bind(progressNewsDetail);

      id = R.id.rlLoader;
      RelativeLayout rlLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlLoader == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvChoosePlanTitle;
      TextView tvChoosePlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePlanTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvImpCondition;
      TextView tvImpCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvImpCondition == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of another type
      // passes every lookup and only then fails with ClassCastException.
      return new OrderSummaryBinding((RelativeLayout) rootView, chkAgreement, chkRecurring, ivBack,
          llImportantCondition, binding_progressNewsDetail, rlLoader, rlToolbar, tvAgreement,
          tvAmount, tvChoosePlanTitle, tvDescription, tvDuration, tvImpCondition, tvName, tvPayNow,
          tvStatus, tvText);
    }
    // Reached only after a break, when id names the missing view; the successful path has already
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
