/*
 * Binds an item_subscription_plan row that holds 29 child views: cards, icons, a LinearLayout,
 * texts and three plain views. inflate builds the layout unattached and hands its root to bind,
 * which looks each child up by id in the same order as the constructor's parameters and stops at
 * the first that is missing. The constructor only stores the references; no view is configured
 * here, so text, visibility and clicks are left to the caller.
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

import com.google.android.material.card.MaterialCardView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class SubscriptionPlanItemBinding implements ViewBinding {
  /**
   * rootView and clPremiumView are both ConstraintLayouts but different objects; getRoot returns
   * rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by id beneath the root.
   */
  @NonNull
  public final ConstraintLayout clPremiumView;

  /**
   * The four card fields must be MaterialCardView instances in the layout; a plain view with one
   * of these ids makes bind throw ClassCastException at its assignment.
   */
  @NonNull
  public final MaterialCardView cvChangePlan;

  @NonNull
  public final MaterialCardView cvDownloadInvoice;

  @NonNull
  public final MaterialCardView cvPlanItem;

  @NonNull
  public final MaterialCardView cvViewPaymentDetails;

  @NonNull
  public final AppCompatImageView ivABPLogo;

  @NonNull
  public final AppCompatImageView ivDLI;

  @NonNull
  public final AppCompatImageView ivPremiumLogo;

  @NonNull
  public final AppCompatImageView ivVPD;

  @NonNull
  public final LinearLayout llPaymentDetails;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCancelMembership;

  @NonNull
  public final TextView tvDLI;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGST;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPVD;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvSubAmount;

  /**
   * One of only two fields typed as AbpTextView; the layout must use that class for tvSubDuration
   * and tvSubscription, while every other text field accepts any TextView.
   */
  @NonNull
  public final AbpTextView tvSubDuration;

  @NonNull
  public final TextView tvSubsAmount;

  @NonNull
  public final TextView tvSubsStartDate;

  @NonNull
  public final AbpTextView tvSubscription;

  @NonNull
  public final TextView tvTempPremium;

  /**
   * viewOne, viewThree and viewTwo are typed as View, so any class passes for them.
   */
  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewTwo;

  /**
   * Parameters are positional and many share the TextView type, so swapping two in the call from
   * bind still compiles but wires each field to the wrong view; the order here must match the
   * argument order there.
   */
  private SubscriptionPlanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPremiumView, @NonNull MaterialCardView cvChangePlan,
      @NonNull MaterialCardView cvDownloadInvoice, @NonNull MaterialCardView cvPlanItem,
      @NonNull MaterialCardView cvViewPaymentDetails, @NonNull AppCompatImageView ivABPLogo,
      @NonNull AppCompatImageView ivDLI, @NonNull AppCompatImageView ivPremiumLogo,
      @NonNull AppCompatImageView ivVPD, @NonNull LinearLayout llPaymentDetails,
      @NonNull TextView tvAmount, @NonNull TextView tvCancelMembership, @NonNull TextView tvDLI,
      @NonNull TextView tvDescription, @NonNull TextView tvDuration, @NonNull TextView tvGST,
      @NonNull TextView tvHeading, @NonNull TextView tvName, @NonNull TextView tvPVD,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvSubAmount,
      @NonNull AbpTextView tvSubDuration, @NonNull TextView tvSubsAmount,
      @NonNull TextView tvSubsStartDate, @NonNull AbpTextView tvSubscription,
      @NonNull TextView tvTempPremium, @NonNull View viewOne, @NonNull View viewThree,
      @NonNull View viewTwo) {
    this.rootView = rootView;
    this.clPremiumView = clPremiumView;
    this.cvChangePlan = cvChangePlan;
    this.cvDownloadInvoice = cvDownloadInvoice;
    this.cvPlanItem = cvPlanItem;
    this.cvViewPaymentDetails = cvViewPaymentDetails;
    this.ivABPLogo = ivABPLogo;
    this.ivDLI = ivDLI;
    this.ivPremiumLogo = ivPremiumLogo;
    this.ivVPD = ivVPD;
    this.llPaymentDetails = llPaymentDetails;
    this.tvAmount = tvAmount;
    this.tvCancelMembership = tvCancelMembership;
    this.tvDLI = tvDLI;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvGST = tvGST;
    this.tvHeading = tvHeading;
    this.tvName = tvName;
    this.tvPVD = tvPVD;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvSubAmount = tvSubAmount;
    this.tvSubDuration = tvSubDuration;
    this.tvSubsAmount = tvSubsAmount;
    this.tvSubsStartDate = tvSubsStartDate;
    this.tvSubscription = tvSubscription;
    this.tvTempPremium = tvTempPremium;
    this.viewOne = viewOne;
    this.viewThree = viewThree;
    this.viewTwo = viewTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout params, while the
    // view is added only when attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subscription_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPlanItemBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id set.
    int id;
    // Children are looked up in ASCII order of their id names, where capitals sort before
    // lowercase, so tvPVD comes before tvPaymentMethod and viewThree before viewTwo. When several
    // are missing, only the first in this order is reported; with tvGST and viewTwo both absent,
    // the message names tvGST.
    missingId: {
      id = R.id.clPremiumView;
      // findChildViewById searches the root's descendants, not the root itself, and its result is
      // cast to the declared type at each assignment.
      ConstraintLayout clPremiumView = ViewBindings.findChildViewById(rootView, id);
      if (clPremiumView == null) {
        break missingId;
      }

      id = R.id.cvChangePlan;
      MaterialCardView cvChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (cvChangePlan == null) {
        break missingId;
      }

      id = R.id.cvDownloadInvoice;
      MaterialCardView cvDownloadInvoice = ViewBindings.findChildViewById(rootView, id);
      if (cvDownloadInvoice == null) {
        break missingId;
      }

      // cvPlanItem follows the change-plan and download cards purely by name order, not by its
      // position in the layout.
      id = R.id.cvPlanItem;
      MaterialCardView cvPlanItem = ViewBindings.findChildViewById(rootView, id);
      if (cvPlanItem == null) {
        break missingId;
      }

      id = R.id.cvViewPaymentDetails;
      MaterialCardView cvViewPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvViewPaymentDetails == null) {
        break missingId;
      }

      id = R.id.ivABPLogo;
      AppCompatImageView ivABPLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivABPLogo == null) {
        break missingId;
      }

      id = R.id.ivDLI;
      AppCompatImageView ivDLI = ViewBindings.findChildViewById(rootView, id);
      if (ivDLI == null) {
        break missingId;
      }

      id = R.id.ivPremiumLogo;
      AppCompatImageView ivPremiumLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumLogo == null) {
        break missingId;
      }

      id = R.id.ivVPD;
      AppCompatImageView ivVPD = ViewBindings.findChildViewById(rootView, id);
      if (ivVPD == null) {
        break missingId;
      }

      id = R.id.llPaymentDetails;
      LinearLayout llPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentDetails == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCancelMembership;
      TextView tvCancelMembership = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelMembership == null) {
        break missingId;
      }

      id = R.id.tvDLI;
      TextView tvDLI = ViewBindings.findChildViewById(rootView, id);
      if (tvDLI == null) {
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

      id = R.id.tvGST;
      TextView tvGST = ViewBindings.findChildViewById(rootView, id);
      if (tvGST == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPVD;
      TextView tvPVD = ViewBindings.findChildViewById(rootView, id);
      if (tvPVD == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvSubAmount;
      TextView tvSubAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAmount == null) {
        break missingId;
      }

      id = R.id.tvSubDuration;
      AbpTextView tvSubDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDuration == null) {
        break missingId;
      }

      id = R.id.tvSubsAmount;
      TextView tvSubsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsAmount == null) {
        break missingId;
      }

      id = R.id.tvSubsStartDate;
      TextView tvSubsStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsStartDate == null) {
        break missingId;
      }

      id = R.id.tvSubscription;
      // tvSubscription comes after tvSubsAmount and tvSubsStartDate because the uppercase letters
      // after tvSubs sort before the lowercase c.
      AbpTextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tvTempPremium;
      TextView tvTempPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvTempPremium == null) {
        break missingId;
      }

      id = R.id.viewOne;
      // Plain-View lookups still return null for an absent id, so each of these three is required
      // like the typed ones.
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.viewThree;
      View viewThree = ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      id = R.id.viewTwo;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeed; the root cast comes last, so a root that is not
      // a ConstraintLayout fails only after every child was found.
      return new SubscriptionPlanItemBinding((ConstraintLayout) rootView, clPremiumView,
          cvChangePlan, cvDownloadInvoice, cvPlanItem, cvViewPaymentDetails, ivABPLogo, ivDLI,
          ivPremiumLogo, ivVPD, llPaymentDetails, tvAmount, tvCancelMembership, tvDLI, tvDescription,
          tvDuration, tvGST, tvHeading, tvName, tvPVD, tvPaymentMethod, tvSubAmount, tvSubDuration,
          tvSubsAmount, tvSubsStartDate, tvSubscription, tvTempPremium, viewOne, viewThree,
          viewTwo);
    }
    // id still holds the failed lookup's value, so getResourceName yields that view's full name,
    // for example one ending in id/tvGST, for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
