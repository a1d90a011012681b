/*
 * Wraps an inflated small card layout and gives typed access to its image views, text views and
 * two badge containers. The included sponsor badge is exposed as a nested binding. Only the
 * three-argument inflate exists, so callers supply the parent and the attach flag; it inflates,
 * attaches only on request, then hands the root to bind. bind checks eight children in a fixed
 * order and stops at the first absent one, reporting its resource name in a NullPointerException.
 * The root must be a MaterialCardView, since it is cast for both the root field and cardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.gardania.starnews.hin.R;

public final class CardSmallBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Binding for the included sponsor badge. It is built from the include's root view rather than
   * held as a plain widget.
   */
  @NonNull
  public final SponsorBadgeBinding sponsorInclude;

  /**
   * Badge containers are looked up directly as ConstraintLayouts; unlike the sponsor include, no
   * nested binding is built for them.
   */
  @NonNull
  public final ConstraintLayout includeTsPremiumBadge;

  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  @NonNull
  public final AppCompatImageView ivCardSmallImage;

  @NonNull
  public final AppCompatImageView smallType;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final TextView smallImageNumber;

  @NonNull
  public final TextView tvItemCardSmallLabel;

  private CardSmallBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull SponsorBadgeBinding sponsorInclude,
      @NonNull ConstraintLayout includeTsPremiumBadge, @NonNull ConstraintLayout includeTsSponsorBadge,
      @NonNull AppCompatImageView ivCardSmallImage, @NonNull AppCompatImageView smallType,
      @NonNull AppCompatImageView ivPlay, @NonNull TextView smallImageNumber,
      @NonNull TextView tvItemCardSmallLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.sponsorInclude = sponsorInclude;
    this.includeTsPremiumBadge = includeTsPremiumBadge;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.ivCardSmallImage = ivCardSmallImage;
    this.smallType = smallType;
    this.ivPlay = ivPlay;
    this.smallImageNumber = smallImageNumber;
    this.tvItemCardSmallLabel = tvItemCardSmallLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSmallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // cardView is the root itself, so cardView and getRoot return the same object. This cast
      // runs first, so a root of the wrong type throws ClassCastException before any child is
      // checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      View includeSponsor = ViewBindings.findChildViewById(rootView, R.id.includeSponsor);
      if (includeSponsor == null) {
        id = R.id.includeSponsor;
        break missingId;
      }
      // The include's root is handed to its own binding before the premium badge is looked up.
      // Anything that binding throws therefore surfaces before any later missing ID would be
      // reported.
      SponsorBadgeBinding binding_sponsorInclude = SponsorBadgeBinding.bind(includeSponsor);

      ConstraintLayout includeTsPremiumBadge = ViewBindings.findChildViewById(rootView, R.id.include_ts_premium_badge);
      if (includeTsPremiumBadge == null) {
        id = R.id.include_ts_premium_badge;
        break missingId;
      }

      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, R.id.include_ts_sponsor_badge);
      if (includeTsSponsorBadge == null) {
        id = R.id.include_ts_sponsor_badge;
        break missingId;
      }

      AppCompatImageView ivCardSmallImage = ViewBindings.findChildViewById(rootView, R.id.iv_card_small_image);
      if (ivCardSmallImage == null) {
        id = R.id.iv_card_small_image;
        break missingId;
      }

      // The field smallType is found under the iv_card_small_type ID, and the field name and the
      // ID differ. Search by the ID when changing the layout.
      AppCompatImageView smallType = ViewBindings.findChildViewById(rootView, R.id.iv_card_small_type);
      if (smallType == null) {
        id = R.id.iv_card_small_type;
        break missingId;
      }

      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.iv_play);
      if (ivPlay == null) {
        id = R.id.iv_play;
        break missingId;
      }

      TextView smallImageNumber = ViewBindings.findChildViewById(rootView, R.id.tv_card_small_image_number);
      if (smallImageNumber == null) {
        id = R.id.tv_card_small_image_number;
        break missingId;
      }

      TextView tvItemCardSmallLabel = ViewBindings.findChildViewById(rootView, R.id.tv_item_card_small_label);
      if (tvItemCardSmallLabel == null) {
        id = R.id.tv_item_card_small_label;
        break missingId;
      }

      return new CardSmallBinding((MaterialCardView) rootView, cardView, binding_sponsorInclude,
          includeTsPremiumBadge, includeTsSponsorBadge, ivCardSmallImage, smallType, ivPlay, smallImageNumber, tvItemCardSmallLabel);
    }
    // Example: if iv_play is absent while all earlier children exist, id holds R.id.iv_play and
    // the message names that entry. The last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
