/*
 * Gives typed access to the views of the premium plan screen, so callers reach each one through a
 * final field instead of searching for it. inflate builds the layout unattached and hands its root
 * to bind. bind looks up thirty-one required children by ID in a fixed order, stops at the first
 * one not found and throws an exception naming that ID. One child is not stored as a view; it is
 * wrapped in a nested GifContainerBinding. The root is cast to ConstraintLayout last and becomes
 * the object that getRoot returns.
 */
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

public final class PremiumPlanBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This field is found under the ID cvCardPlans, and bind searches for it fifth, after four
   * layout containers.
   */
  public final MaterialCardView cardPlans;

  public final ConstraintLayout clDiscount;

  /**
   * This is a child found by ID, not the root; the root is held in rootView.
   */
  public final ConstraintLayout parentLayout;

  public final ConstraintLayout premiumFaqLayout;

  public final ConstraintLayout premiumPlanDetailsLayout;

  public final AppCompatImageView ivABPLogo;

  public final AppCompatImageView backIcon;

  public final AppCompatImageView ivPremiumLogo;

  public final LinearLayout planFeaturesLayout;

  public final LinearLayout premiumFaqList;

  public final LinearLayout premiumFeaturesLayout;

  public final LinearLayout specialFeaturesLayout;

  /**
   * Holds the binding of a nested layout rather than a view; bind builds it from the view with ID
   * progress_plan.
   */
  public final GifContainerBinding progressPlan;

  public final TabLayout tabLayout;

  public final TextView tvABPLivePremium;

  public final TextView tvChoosePlanTitle;

  public final TextView discountText;

  public final TextView tvFaqTitle;

  public final TextView oldAmountText;

  public final TextView perMonthText;

  public final TextView planAmountText;

  public final TextView planDurationText;

  public final TextView tvProductName;

  public final TextView recommandedText;

  public final TextView tvSubTitle;

  public final TextView tvTempPremium;

  public final TextView tvTitle;

  public final TextView viewPlansText;

  /**
   * This field and the two below are typed only as View, so bind accepts a view of any class under
   * their IDs, and callers need a cast to use any subtype methods.
   */
  public final View viewSubscription;

  public final View viewSubscriptionEnd;

  public final View viewTabBorder;

  /**
   * Private, so every instance comes from bind, where each view argument has been checked non-null
   * before this call. The parameter order here differs from the lookup order in bind, so the call
   * at the end of bind must match it by position.
   */
  private PremiumPlanBinding(ConstraintLayout rootView, MaterialCardView cardPlans,
      ConstraintLayout clDiscount, ConstraintLayout parentLayout,
      ConstraintLayout premiumFaqLayout, ConstraintLayout premiumPlanDetailsLayout,
      AppCompatImageView ivABPLogo, AppCompatImageView backIcon,
      AppCompatImageView ivPremiumLogo, LinearLayout planFeaturesLayout,
      LinearLayout premiumFaqList, LinearLayout premiumFeaturesLayout,
      LinearLayout specialFeaturesLayout, GifContainerBinding progressPlan,
      TabLayout tabLayout, TextView tvABPLivePremium,
      TextView tvChoosePlanTitle, TextView discountText,
      TextView tvFaqTitle, TextView oldAmountText, TextView perMonthText,
      TextView planAmountText, TextView planDurationText,
      TextView tvProductName, TextView recommandedText,
      TextView tvSubTitle, TextView tvTempPremium, TextView tvTitle,
      TextView viewPlansText, View viewSubscription,
      View viewSubscriptionEnd, View viewTabBorder) {
    this.rootView = rootView;
    this.cardPlans = cardPlans;
    this.clDiscount = clDiscount;
    this.parentLayout = parentLayout;
    this.premiumFaqLayout = premiumFaqLayout;
    this.premiumPlanDetailsLayout = premiumPlanDetailsLayout;
    this.ivABPLogo = ivABPLogo;
    this.backIcon = backIcon;
    this.ivPremiumLogo = ivPremiumLogo;
    this.planFeaturesLayout = planFeaturesLayout;
    this.premiumFaqList = premiumFaqList;
    this.premiumFeaturesLayout = premiumFeaturesLayout;
    this.specialFeaturesLayout = specialFeaturesLayout;
    this.progressPlan = progressPlan;
    this.tabLayout = tabLayout;
    this.tvABPLivePremium = tvABPLivePremium;
    this.tvChoosePlanTitle = tvChoosePlanTitle;
    this.discountText = discountText;
    this.tvFaqTitle = tvFaqTitle;
    this.oldAmountText = oldAmountText;
    this.perMonthText = perMonthText;
    this.planAmountText = planAmountText;
    this.planDurationText = planDurationText;
    this.tvProductName = tvProductName;
    this.recommandedText = recommandedText;
    this.tvSubTitle = tvSubTitle;
    this.tvTempPremium = tvTempPremium;
    this.tvTitle = tvTitle;
    this.viewPlansText = viewPlansText;
    this.viewSubscription = viewSubscription;
    this.viewSubscriptionEnd = viewSubscriptionEnd;
    this.viewTabBorder = viewTabBorder;
  }

  /**
   * Narrows the return type to ConstraintLayout so callers need no cast; it returns the same
   * object that was passed to bind.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PremiumPlanBinding inflate(LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  public static PremiumPlanBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached: with attach set to true the inflater would return the parent,
    // and bind would then search and cast the parent, so the root is added by hand only when
    // asked. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_premium_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before it searches, so when a check fails the break leaves id naming
   * exactly the missing view. For example, if tab_layout is absent, every earlier view was found
   * and the later ones are never searched.
   */
  public static PremiumPlanBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups start with the layout containers and only then reach the card, so if both
      // clDiscount and cvCardPlans are missing, the exception names clDiscount.
      id = R.id.clDiscount;
      ConstraintLayout clDiscount = ViewBindings.findChildViewById(rootView, id);
      if (clDiscount == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.premium_faq_layout;
      ConstraintLayout premiumFaqLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumFaqLayout == null) {
        break missingId;
      }

      id = R.id.premium_plan_details_layout;
      ConstraintLayout premiumPlanDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumPlanDetailsLayout == null) {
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

      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivPremiumLogo;
      AppCompatImageView ivPremiumLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumLogo == null) {
        break missingId;
      }

      id = R.id.plan_features_layout;
      LinearLayout planFeaturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (planFeaturesLayout == null) {
        break missingId;
      }

      id = R.id.premium_faq_list;
      LinearLayout premiumFaqList = ViewBindings.findChildViewById(rootView, id);
      if (premiumFaqList == null) {
        break missingId;
      }

      id = R.id.premium_features_layout;
      LinearLayout premiumFeaturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumFeaturesLayout == null) {
        break missingId;
      }

      id = R.id.special_features_layout;
      LinearLayout specialFeaturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialFeaturesLayout == null) {
        break missingId;
      }

      // The progress view is required like the others, so if it is missing the code breaks out
      // before trying the nested binding.
      id = R.id.progress_plan;
      View progressPlan = ViewBindings.findChildViewById(rootView, id);
      if (progressPlan == null) {
        break missingId;
      }
      // An exception thrown by the nested bind leaves this method directly, skipping the message
      // built after the block, and none of the lookups below run.
      GifContainerBinding binding_progressPlan = GifContainerBinding.bind(progressPlan);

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

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.tvFaqTitle;
      TextView tvFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqTitle == null) {
        break missingId;
      }

      id = R.id.old_amount_text;
      TextView oldAmountText = ViewBindings.findChildViewById(rootView, id);
      if (oldAmountText == null) {
        break missingId;
      }

      id = R.id.per_month_text;
      TextView perMonthText = ViewBindings.findChildViewById(rootView, id);
      if (perMonthText == null) {
        break missingId;
      }

      id = R.id.plan_amount_text;
      TextView planAmountText = ViewBindings.findChildViewById(rootView, id);
      if (planAmountText == null) {
        break missingId;
      }

      id = R.id.plan_duration_text;
      TextView planDurationText = ViewBindings.findChildViewById(rootView, id);
      if (planDurationText == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.recommanded_text;
      TextView recommandedText = ViewBindings.findChildViewById(rootView, id);
      if (recommandedText == null) {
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

      id = R.id.view_plans_text;
      TextView viewPlansText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlansText == null) {
        break missingId;
      }

      // These last three are searched at the end, so a layout missing one of them still runs every
      // earlier lookup, including the nested bind, before it fails.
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

      // The root is cast only here, after all thirty-one lookups and the nested bind, so a root
      // that is not a ConstraintLayout throws ClassCastException even when every child exists.
      return new PremiumPlanBinding((ConstraintLayout) rootView, cardPlans, clDiscount, parentLayout,
          premiumFaqLayout, premiumPlanDetailsLayout, ivABPLogo, backIcon, ivPremiumLogo, planFeaturesLayout,
          premiumFaqList, premiumFeaturesLayout, specialFeaturesLayout, binding_progressPlan, tabLayout,
          tvABPLivePremium, tvChoosePlanTitle, discountText, tvFaqTitle, oldAmountText, perMonthText,
          planAmountText, planDurationText, tvProductName, recommandedText, tvSubTitle, tvTempPremium,
          tvTitle, viewPlansText, viewSubscription, viewSubscriptionEnd, viewTabBorder);
    }
    // Reached only through a break, so id names the view that was not found; for example, with
    // only discountText absent the message ends in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as NullPointerException, so code that wants to handle an incomplete
    // layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
