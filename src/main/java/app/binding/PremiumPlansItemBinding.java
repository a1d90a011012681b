/*
 * Binds one premium plan card (R.layout.item_premium_plans) to typed references for its heading
 * layout, two logos, two feature lists and eight text views, with a MaterialCardView root. inflate
 * builds the tree and hands it to bind, which searches below the root for each id in a fixed order
 * and throws for the first id it cannot find. Only the three-argument inflate exists, so callers
 * pass a parent, which may be null, and an attach flag. No field refers to the root except the
 * private one behind getRoot.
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

public final class PremiumPlansItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Bound from the id clPremiumHeading.
   */
  @NonNull
  public final ConstraintLayout premiumHeading;

  /**
   * Bound from the id ivABPLogo.
   */
  @NonNull
  public final AppCompatImageView appLogo;

  @NonNull
  public final AppCompatImageView premiumLogo;

  @NonNull
  public final LinearLayout premiumFeatures;

  @NonNull
  public final LinearLayout specialFeatures;

  /**
   * Bound from the id tvABPLivePremium.
   */
  @NonNull
  public final TextView livePremium;

  @NonNull
  public final TextView perMonth;

  @NonNull
  public final TextView planAmount;

  @NonNull
  public final TextView priceHeading;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tempPremium;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewPlans;

  /**
   * Private so that bind is the only way to get an instance; the references are stored as given,
   * with no checks.
   */
  private PremiumPlansItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout premiumHeading, @NonNull AppCompatImageView appLogo,
      @NonNull AppCompatImageView premiumLogo, @NonNull LinearLayout premiumFeatures,
      @NonNull LinearLayout specialFeatures, @NonNull TextView livePremium,
      @NonNull TextView perMonth, @NonNull TextView planAmount, @NonNull TextView priceHeading,
      @NonNull TextView subTitle, @NonNull TextView tempPremium, @NonNull TextView title,
      @NonNull TextView viewPlans) {
    this.rootView = rootView;
    this.premiumHeading = premiumHeading;
    this.appLogo = appLogo;
    this.premiumLogo = premiumLogo;
    this.premiumFeatures = premiumFeatures;
    this.specialFeatures = specialFeatures;
    this.livePremium = livePremium;
    this.perMonth = perMonth;
    this.planAmount = planAmount;
    this.priceHeading = priceHeading;
    this.subTitle = subTitle;
    this.tempPremium = tempPremium;
    this.title = title;
    this.viewPlans = viewPlans;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater so the call returns the card root rather than the parent; with
   * attachToParent true the root is then added to the parent with addView.
   */
  @NonNull
  public static PremiumPlansItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_premium_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPlansItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Unlike the other bindings here, bind does not cast the root before the lookups, so a root
      // of the wrong type is detected only at the constructor call.
      id = R.id.clPremiumHeading;
      ConstraintLayout premiumHeading = ViewBindings.findChildViewById(rootView, id);
      if (premiumHeading == null) {
        break missingId;
      }

      id = R.id.ivABPLogo;
      AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.ivPremiumLogo;
      AppCompatImageView premiumLogo = ViewBindings.findChildViewById(rootView, id);
      if (premiumLogo == null) {
        break missingId;
      }

      id = R.id.llPremiumFeatures;
      LinearLayout premiumFeatures = ViewBindings.findChildViewById(rootView, id);
      if (premiumFeatures == null) {
        break missingId;
      }

      id = R.id.llSpecialFeatures;
      LinearLayout specialFeatures = ViewBindings.findChildViewById(rootView, id);
      if (specialFeatures == null) {
        break missingId;
      }

      id = R.id.tvABPLivePremium;
      TextView livePremium = ViewBindings.findChildViewById(rootView, id);
      if (livePremium == null) {
        break missingId;
      }

      id = R.id.tvPerMonth;
      TextView perMonth = ViewBindings.findChildViewById(rootView, id);
      if (perMonth == null) {
        break missingId;
      }

      id = R.id.tvPlanAmount;
      TextView planAmount = ViewBindings.findChildViewById(rootView, id);
      if (planAmount == null) {
        break missingId;
      }

      id = R.id.tvPriceHeading;
      TextView priceHeading = ViewBindings.findChildViewById(rootView, id);
      if (priceHeading == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tvTempPremium;
      TextView tempPremium = ViewBindings.findChildViewById(rootView, id);
      if (tempPremium == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvViewPlans;
      TextView viewPlans = ViewBindings.findChildViewById(rootView, id);
      if (viewPlans == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only here, so a root of another type throws
      // ClassCastException after all thirteen children were found.
      return new PremiumPlansItemBinding((MaterialCardView) rootView, premiumHeading, appLogo,
          premiumLogo, premiumFeatures, specialFeatures, livePremium, perMonth, planAmount,
          priceHeading, subTitle, tempPremium, title, viewPlans);
    }
    // Builds the exception message from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
