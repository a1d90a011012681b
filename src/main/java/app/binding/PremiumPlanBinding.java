package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.gardania.starnews.hin.R;

/**
 * Holds direct references to every required view in fragment_premium_plan. Once construction
 * succeeds no field is null, because bind throws rather than leave any view unset.
 */
public final class PremiumPlanBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound from the id cvCardPlans, not cardPlans; renaming the field or the layout id alone leaves
   * the other side as it was.
   */
  public final MaterialCardView cardPlans;

  public final ConstraintLayout clDiscount;

  public final ConstraintLayout clParent;

  public final ConstraintLayout clPremiumFaq;

  public final ConstraintLayout clPremiumPlanDetails;

  public final AppCompatImageView ivABPLogo;

  public final AppCompatImageView ivBack;

  public final AppCompatImageView ivPremiumLogo;

  public final LinearLayout llPlanFeatures;

  public final LinearLayout llPremiumFaq;

  public final LinearLayout llPremiumFeatures;

  public final LinearLayout llSpecialFeatures;

  /**
   * Wraps an included layout. The view with id progress_plan_detail is bound through
   * GifContainerBinding rather than stored directly.
   */
  public final GifContainerBinding progressPlanDetail;

  public final TabLayout tabLayout;

  public final TextView tvABPLivePremium;

  public final TextView tvChoosePlanTitle;

  public final TextView tvDiscount;

  public final TextView tvFaqTitle;

  public final TextView tvOldAmount;

  public final TextView tvPerMonth;

  public final TextView tvPlanAmount;

  public final TextView tvPlanDuration;

  public final TextView tvProductName;

  public final TextView tvRecommanded;

  public final TextView tvSubTitle;

  public final TextView tvTempPremium;

  public final TextView tvTitle;

  public final TextView tvViewPlans;

  public final View viewSubscription;

  public final View viewSubscriptionEnd;

  public final View viewTabBorder;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private PremiumPlanBinding(ConstraintLayout rootView, MaterialCardView cardPlans,
      ConstraintLayout clDiscount, ConstraintLayout clParent,
      ConstraintLayout clPremiumFaq, ConstraintLayout clPremiumPlanDetails,
      AppCompatImageView ivABPLogo, AppCompatImageView ivBack,
      AppCompatImageView ivPremiumLogo, LinearLayout llPlanFeatures,
      LinearLayout llPremiumFaq, LinearLayout llPremiumFeatures,
      LinearLayout llSpecialFeatures, GifContainerBinding progressPlanDetail,
      TabLayout tabLayout, TextView tvABPLivePremium,
      TextView tvChoosePlanTitle, TextView tvDiscount,
      TextView tvFaqTitle, TextView tvOldAmount, TextView tvPerMonth,
      TextView tvPlanAmount, TextView tvPlanDuration,
      TextView tvProductName, TextView tvRecommanded,
      TextView tvSubTitle, TextView tvTempPremium, TextView tvTitle,
      TextView tvViewPlans, View viewSubscription,
      View viewSubscriptionEnd, View viewTabBorder) {
    this.rootView = rootView;
    this.cardPlans = cardPlans;
    this.clDiscount = clDiscount;
    this.clParent = clParent;
    this.clPremiumFaq = clPremiumFaq;
    this.clPremiumPlanDetails = clPremiumPlanDetails;
    this.ivABPLogo = ivABPLogo;
    this.ivBack = ivBack;
    this.ivPremiumLogo = ivPremiumLogo;
    this.llPlanFeatures = llPlanFeatures;
    this.llPremiumFaq = llPremiumFaq;
    this.llPremiumFeatures = llPremiumFeatures;
    this.llSpecialFeatures = llSpecialFeatures;
    this.progressPlanDetail = progressPlanDetail;
    this.tabLayout = tabLayout;
    this.tvABPLivePremium = tvABPLivePremium;
    this.tvChoosePlanTitle = tvChoosePlanTitle;
    this.tvDiscount = tvDiscount;
    this.tvFaqTitle = tvFaqTitle;
    this.tvOldAmount = tvOldAmount;
    this.tvPerMonth = tvPerMonth;
    this.tvPlanAmount = tvPlanAmount;
    this.tvPlanDuration = tvPlanDuration;
    this.tvProductName = tvProductName;
    this.tvRecommanded = tvRecommanded;
    this.tvSubTitle = tvSubTitle;
    this.tvTempPremium = tvTempPremium;
    this.tvTitle = tvTitle;
    this.tvViewPlans = tvViewPlans;
    this.viewSubscription = viewSubscription;
    this.viewSubscriptionEnd = viewSubscriptionEnd;
    this.viewTabBorder = viewTabBorder;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no container to resolve
   * against, and nothing is attached.
   */
  public static PremiumPlanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PremiumPlanBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand so inflate returns the layout root, which bind expects;
    // passing attachToParent through would return the parent instead. With attachToParent true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_premium_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view in turn. The labelled block exits at the first one not found, leaving its
   * id in id for the error message, so the lookup order decides which id is reported when several
   * are missing.
   */
  public static PremiumPlanBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clDiscount;
      ConstraintLayout clDiscount = ViewBindings.findChildViewById(rootView, id);
      if (clDiscount == null) {
        break missingId;
      }

      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.clPremiumFaq;
      ConstraintLayout clPremiumFaq = ViewBindings.findChildViewById(rootView, id);
      if (clPremiumFaq == null) {
        break missingId;
      }

      id = R.id.clPremiumPlanDetails;
      ConstraintLayout clPremiumPlanDetails = ViewBindings.findChildViewById(rootView, id);
      if (clPremiumPlanDetails == null) {
        break missingId;
      }

      id = R.id.cvCardPlans;
      MaterialCardView cardPlans = ViewBindings.findChildViewById(rootView, id);
      if (cardPlans == null) {
        break missingId;
      }

      id = R.id.ivABPLogo;
      AppCompatImageView ivABPLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivABPLogo == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPremiumLogo;
      AppCompatImageView ivPremiumLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumLogo == null) {
        break missingId;
      }

      id = R.id.llPlanFeatures;
      LinearLayout llPlanFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llPlanFeatures == null) {
        break missingId;
      }

      id = R.id.llPremiumFaq;
      LinearLayout llPremiumFaq = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumFaq == null) {
        break missingId;
      }

      id = R.id.llPremiumFeatures;
      LinearLayout llPremiumFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llPremiumFeatures == null) {
        break missingId;
      }

      id = R.id.llSpecialFeatures;
      LinearLayout llSpecialFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llSpecialFeatures == null) {
        break missingId;
      }

      // The included root is checked for null here, before GifContainerBinding.bind is given it.
      id = R.id.progress_plan_detail;
      View progressPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressPlanDetail == null) {
        break missingId;
      }
      GifContainerBinding binding_progressPlanDetail = GifContainerBinding.bind(progressPlanDetail);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvABPLivePremium;
      TextView tvABPLivePremium = ViewBindings.findChildViewById(rootView, id);
      if (tvABPLivePremium == null) {
        break missingId;
      }

      id = R.id.tvChoosePlanTitle;
      TextView tvChoosePlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePlanTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvFaqTitle;
      TextView tvFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqTitle == null) {
        break missingId;
      }

      id = R.id.tvOldAmount;
      TextView tvOldAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOldAmount == null) {
        break missingId;
      }

      id = R.id.tvPerMonth;
      TextView tvPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPerMonth == null) {
        break missingId;
      }

      id = R.id.tvPlanAmount;
      TextView tvPlanAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanAmount == null) {
        break missingId;
      }

      id = R.id.tvPlanDuration;
      TextView tvPlanDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDuration == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvRecommanded;
      TextView tvRecommanded = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommanded == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTempPremium;
      TextView tvTempPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvTempPremium == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewPlans;
      TextView tvViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPlans == null) {
        break missingId;
      }

      id = R.id.viewSubscription;
      View viewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscription == null) {
        break missingId;
      }

      id = R.id.viewSubscriptionEnd;
      View viewSubscriptionEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscriptionEnd == null) {
        break missingId;
      }

      id = R.id.viewTabBorder;
      View viewTabBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewTabBorder == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top view is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-id error.
      return new PremiumPlanBinding((ConstraintLayout) rootView, cardPlans, clDiscount, clParent,
          clPremiumFaq, clPremiumPlanDetails, ivABPLogo, ivBack, ivPremiumLogo, llPlanFeatures,
          llPremiumFaq, llPremiumFeatures, llSpecialFeatures, binding_progressPlanDetail, tabLayout,
          tvABPLivePremium, tvChoosePlanTitle, tvDiscount, tvFaqTitle, tvOldAmount, tvPerMonth,
          tvPlanAmount, tvPlanDuration, tvProductName, tvRecommanded, tvSubTitle, tvTempPremium,
          tvTitle, tvViewPlans, viewSubscription, viewSubscriptionEnd, viewTabBorder);
    }
    // Reached only through a break, so id names the view that was not found; for example, with
    // only tvDiscount absent the message ends in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
