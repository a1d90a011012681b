/*
 * Connects the views of the layout R.layout.fragment_account to typed, final fields so callers can
 * reach them without their own lookups. Either inflate method builds that layout, optionally adds
 * it to a parent, and hands its root to bind. bind finds each required child by id in a fixed
 * order and, only when every one is present, passes them all to the private constructor. The first
 * absent id ends the search with a NullPointerException naming that id. The resulting object holds
 * only these references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

/**
 * Instances come only from bind, so every public field refers to a view that was found in the
 * inflated tree; all fields are final and cannot be reassigned.
 */
public final class AccountBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout clEditProfile;

  @NonNull
  public final ConstraintLayout clPreference;

  @NonNull
  public final ConstraintLayout clPremiumView;

  @NonNull
  public final ConstraintLayout clSubscription;

  @NonNull
  public final MaterialCardView cvPremiumBadge;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  /**
   * Filled from the view with id ivABPLogo, so the field name and the layout id differ; search the
   * layout by that id, not by this name.
   */
  @NonNull
  public final AppCompatImageView ivBrandLogo;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEP;

  @NonNull
  public final AppCompatImageView ivEPArrow;

  @NonNull
  public final AppCompatImageView ivPImage;

  @NonNull
  public final AppCompatImageView ivPREF;

  @NonNull
  public final AppCompatImageView ivPREFArrow;

  /**
   * Declared as TextView although its name starts with iv; the layout's view under R.id.ivPText
   * must be a TextView or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView ivPText;

  @NonNull
  public final AppCompatImageView ivPremiumArrow;

  @NonNull
  public final AppCompatImageView ivPremiumLogo;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivSUB;

  @NonNull
  public final AppCompatImageView ivSUBArrow;

  /**
   * Filled from id tvAbpID, not from an id named tvAccountID.
   */
  @NonNull
  public final AbpTextView tvAccountID;

  @NonNull
  public final AbpTextView tvCancelSub;

  @NonNull
  public final TextView tvEP;

  @NonNull
  public final AbpTextView tvGoogleID;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPREF;

  @NonNull
  public final TextView tvSUB;

  @NonNull
  public final AbpTextView tvSubDuration;

  @NonNull
  public final AbpTextView tvSubscription;

  @NonNull
  public final TextView tvTempPremium;

  @NonNull
  public final AbpTextView tvUserName;

  /**
   * Filled from id tvlocation, whose lower-case l differs from this field's casing.
   */
  @NonNull
  public final AbpTextView tvLocation;

  @NonNull
  public final View viewLineEditProfile;

  /**
   * Private so that bind is the single way in; it only stores the arguments and checks nothing,
   * relying on bind having rejected nulls first.
   */
  private AccountBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout clEditProfile, @NonNull ConstraintLayout clPreference,
      @NonNull ConstraintLayout clPremiumView, @NonNull ConstraintLayout clSubscription,
      @NonNull MaterialCardView cvPremiumBadge, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull AppCompatImageView ivBrandLogo,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivEP,
      @NonNull AppCompatImageView ivEPArrow, @NonNull AppCompatImageView ivPImage,
      @NonNull AppCompatImageView ivPREF, @NonNull AppCompatImageView ivPREFArrow,
      @NonNull TextView ivPText, @NonNull AppCompatImageView ivPremiumArrow,
      @NonNull AppCompatImageView ivPremiumLogo, @NonNull ShapeableImageView ivProfile,
      @NonNull AppCompatImageView ivSUB, @NonNull AppCompatImageView ivSUBArrow,
      @NonNull AbpTextView tvAccountID, @NonNull AbpTextView tvCancelSub, @NonNull TextView tvEP,
      @NonNull AbpTextView tvGoogleID, @NonNull TextView tvLogout, @NonNull TextView tvPREF,
      @NonNull TextView tvSUB, @NonNull AbpTextView tvSubDuration,
      @NonNull AbpTextView tvSubscription, @NonNull TextView tvTempPremium,
      @NonNull AbpTextView tvUserName, @NonNull AbpTextView tvLocation,
      @NonNull View viewLineEditProfile) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.clEditProfile = clEditProfile;
    this.clPreference = clPreference;
    this.clPremiumView = clPremiumView;
    this.clSubscription = clSubscription;
    this.cvPremiumBadge = cvPremiumBadge;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivBrandLogo = ivBrandLogo;
    this.ivClose = ivClose;
    this.ivEP = ivEP;
    this.ivEPArrow = ivEPArrow;
    this.ivPImage = ivPImage;
    this.ivPREF = ivPREF;
    this.ivPREFArrow = ivPREFArrow;
    this.ivPText = ivPText;
    this.ivPremiumArrow = ivPremiumArrow;
    this.ivPremiumLogo = ivPremiumLogo;
    this.ivProfile = ivProfile;
    this.ivSUB = ivSUB;
    this.ivSUBArrow = ivSUBArrow;
    this.tvAccountID = tvAccountID;
    this.tvCancelSub = tvCancelSub;
    this.tvEP = tvEP;
    this.tvGoogleID = tvGoogleID;
    this.tvLogout = tvLogout;
    this.tvPREF = tvPREF;
    this.tvSUB = tvSUB;
    this.tvSubDuration = tvSubDuration;
    this.tvSubscription = tvSubscription;
    this.tvTempPremium = tvTempPremium;
    this.tvUserName = tvUserName;
    this.tvLocation = tvLocation;
    this.viewLineEditProfile = viewLineEditProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the root gets
   * no layout params from a parent and is not added anywhere.
   */
  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it
   * directly.
   */
  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching, and makes inflate return the layout's own root instead of the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, not only from inflate; it walks the required ids one
   * after another and returns only after all 34 are found.
   */
  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the missing one.
    int id;
    // Each failed check breaks out of this labeled block to the throw below; the block cannot fall
    // through because it ends with a return.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing the error names the
      // earliest one, e.g. with both barrier and tvLogout absent the message names barrier.
      id = R.id.barrier;
      // findChildViewById returns null when no matching view exists under rootView; its result is
      // cast to the declared local type, so a view of a different class throws ClassCastException
      // here instead of being reported as missing.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.clEditProfile;
      ConstraintLayout clEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (clEditProfile == null) {
        break missingId;
      }

      id = R.id.clPreference;
      ConstraintLayout clPreference = ViewBindings.findChildViewById(rootView, id);
      if (clPreference == null) {
        break missingId;
      }

      id = R.id.clPremiumView;
      ConstraintLayout clPremiumView = ViewBindings.findChildViewById(rootView, id);
      if (clPremiumView == null) {
        break missingId;
      }

      id = R.id.clSubscription;
      ConstraintLayout clSubscription = ViewBindings.findChildViewById(rootView, id);
      if (clSubscription == null) {
        break missingId;
      }

      id = R.id.cvPremiumBadge;
      MaterialCardView cvPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (cvPremiumBadge == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      // Looks up ivABPLogo but stores it as ivBrandLogo; renaming the layout id requires changing
      // this reference too.
      id = R.id.ivABPLogo;
      AppCompatImageView ivBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEP;
      AppCompatImageView ivEP = ViewBindings.findChildViewById(rootView, id);
      if (ivEP == null) {
        break missingId;
      }

      id = R.id.ivEPArrow;
      AppCompatImageView ivEPArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEPArrow == null) {
        break missingId;
      }

      id = R.id.ivPImage;
      AppCompatImageView ivPImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPImage == null) {
        break missingId;
      }

      id = R.id.ivPREF;
      AppCompatImageView ivPREF = ViewBindings.findChildViewById(rootView, id);
      if (ivPREF == null) {
        break missingId;
      }

      id = R.id.ivPREFArrow;
      AppCompatImageView ivPREFArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPREFArrow == null) {
        break missingId;
      }

      id = R.id.ivPText;
      TextView ivPText = ViewBindings.findChildViewById(rootView, id);
      if (ivPText == null) {
        break missingId;
      }

      id = R.id.ivPremiumArrow;
      AppCompatImageView ivPremiumArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumArrow == null) {
        break missingId;
      }

      id = R.id.ivPremiumLogo;
      AppCompatImageView ivPremiumLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumLogo == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSUB;
      AppCompatImageView ivSUB = ViewBindings.findChildViewById(rootView, id);
      if (ivSUB == null) {
        break missingId;
      }

      id = R.id.ivSUBArrow;
      AppCompatImageView ivSUBArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSUBArrow == null) {
        break missingId;
      }

      id = R.id.tvAbpID;
      AbpTextView tvAccountID = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountID == null) {
        break missingId;
      }

      id = R.id.tvCancelSub;
      AbpTextView tvCancelSub = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSub == null) {
        break missingId;
      }

      id = R.id.tvEP;
      TextView tvEP = ViewBindings.findChildViewById(rootView, id);
      if (tvEP == null) {
        break missingId;
      }

      id = R.id.tvGoogleID;
      AbpTextView tvGoogleID = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleID == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvPREF;
      TextView tvPREF = ViewBindings.findChildViewById(rootView, id);
      if (tvPREF == null) {
        break missingId;
      }

      id = R.id.tvSUB;
      TextView tvSUB = ViewBindings.findChildViewById(rootView, id);
      if (tvSUB == null) {
        break missingId;
      }

      id = R.id.tvSubDuration;
      AbpTextView tvSubDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDuration == null) {
        break missingId;
      }

      id = R.id.tvSubscription;
      AbpTextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tvTempPremium;
      TextView tvTempPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvTempPremium == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AbpTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The lookup uses the id spelled tvlocation; renaming the layout id means changing this
      // reference as well.
      id = R.id.tvlocation;
      AbpTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every earlier check passed.
      id = R.id.viewLineEditProfile;
      View viewLineEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewLineEditProfile == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root element to
      // be a ConstraintLayout, otherwise ClassCastException is thrown after all the lookups.
      return new AccountBinding((ConstraintLayout) rootView, barrier, clEditProfile, clPreference,
          clPremiumView, clSubscription, cvPremiumBadge, guideEnd, guideStart, ivBrandLogo, ivClose,
          ivEP, ivEPArrow, ivPImage, ivPREF, ivPREFArrow, ivPText, ivPremiumArrow, ivPremiumLogo,
          ivProfile, ivSUB, ivSUBArrow, tvAccountID, tvCancelSub, tvEP, tvGoogleID, tvLogout, tvPREF,
          tvSUB, tvSubDuration, tvSubscription, tvTempPremium, tvUserName, tvLocation,
          viewLineEditProfile);
    }
    // Converts the numeric id left in id into its resource name in package:type/entry form, e.g.
    // ending in id/clPreference when that view was absent; an id unknown to the resources would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the absent view at bind time rather than later when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
