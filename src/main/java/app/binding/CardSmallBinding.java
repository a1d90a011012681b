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

/**
 * Typed references for item_card_small. cardView is the root itself, and sponsorInclude wraps an
 * included layout in its own binding.
 */
public final class CardSmallBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final SponsorBadgeBinding sponsorInclude;

  @NonNull
  public final ConstraintLayout premiumBadge;

  @NonNull
  public final ConstraintLayout sponsorBadge;

  @NonNull
  public final AppCompatImageView smallImage;

  @NonNull
  public final AppCompatImageView smallType;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final TextView smallImageNumber;

  @NonNull
  public final TextView smallLabel;

  private CardSmallBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull SponsorBadgeBinding sponsorInclude,
      @NonNull ConstraintLayout premiumBadge, @NonNull ConstraintLayout sponsorBadge,
      @NonNull AppCompatImageView smallImage, @NonNull AppCompatImageView smallType,
      @NonNull AppCompatImageView playIcon, @NonNull TextView smallImageNumber,
      @NonNull TextView smallLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.sponsorInclude = sponsorInclude;
    this.premiumBadge = premiumBadge;
    this.sponsorBadge = sponsorBadge;
    this.smallImage = smallImage;
    this.smallType = smallType;
    this.playIcon = playIcon;
    this.smallImageNumber = smallImageNumber;
    this.smallLabel = smallLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates without attaching so bind receives the card root; attaching, when requested,
    // follows separately.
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
      // The root doubles as cardView, so it is cast in place. It can fail only by being the wrong
      // type, never by being missing.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // The sponsor include is bound before the later lookups run. If SponsorBadgeBinding.bind
      // throws, missing views further down are never reported.
      View includeSponsor = ViewBindings.findChildViewById(rootView, R.id.includeSponsor);
      if (includeSponsor == null) {
        id = R.id.includeSponsor;
        break missingId;
      }
      SponsorBadgeBinding binding_sponsorInclude = SponsorBadgeBinding.bind(includeSponsor);

      // Unlike includeSponsor, these two badges are held as raw ConstraintLayouts with no nested
      // binding.
      ConstraintLayout premiumBadge = ViewBindings.findChildViewById(rootView, R.id.include_ts_premium_badge);
      if (premiumBadge == null) {
        id = R.id.include_ts_premium_badge;
        break missingId;
      }

      ConstraintLayout sponsorBadge = ViewBindings.findChildViewById(rootView, R.id.include_ts_sponsor_badge);
      if (sponsorBadge == null) {
        id = R.id.include_ts_sponsor_badge;
        break missingId;
      }

      AppCompatImageView smallImage = ViewBindings.findChildViewById(rootView, R.id.iv_card_small_image);
      if (smallImage == null) {
        id = R.id.iv_card_small_image;
        break missingId;
      }

      AppCompatImageView smallType = ViewBindings.findChildViewById(rootView, R.id.iv_card_small_type);
      if (smallType == null) {
        id = R.id.iv_card_small_type;
        break missingId;
      }

      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, R.id.iv_play);
      if (playIcon == null) {
        id = R.id.iv_play;
        break missingId;
      }

      TextView smallImageNumber = ViewBindings.findChildViewById(rootView, R.id.tv_card_small_image_number);
      if (smallImageNumber == null) {
        id = R.id.tv_card_small_image_number;
        break missingId;
      }

      TextView smallLabel = ViewBindings.findChildViewById(rootView, R.id.tv_item_card_small_label);
      if (smallLabel == null) {
        id = R.id.tv_item_card_small_label;
        break missingId;
      }

      // The root is cast again here; both the root and cardView hold the same object.
      return new CardSmallBinding((MaterialCardView) rootView, cardView, binding_sponsorInclude,
          premiumBadge, sponsorBadge, smallImage, smallType, playIcon, smallImageNumber, smallLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
