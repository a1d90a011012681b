/*
 * Binds item_shorts_category, a ConstraintLayout root with a card, two badge containers, a sponsor
 * include, an image, body text and a title. bind walks these ids in order and throws with the
 * first missing id's name. The sponsor include is found as a plain View and handed to
 * SponsorBadgeBinding.bind, so its field exposes a nested binding rather than the view. The
 * constructor's parameter order differs from the field order, and bind follows the parameter list.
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
import com.gardania.starnews.hin.views.AbpTextView;

public final class ShortsCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout includeRbPremiumBadge;

  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  @NonNull
  public final AppCompatImageView ivShortsImage;

  /**
   * An AbpTextView found under the id tvShortsContent.
   */
  @NonNull
  public final AbpTextView shortsContent;

  /**
   * Found under tv_shorts_title, the last id checked.
   */
  @NonNull
  public final TextView shortsTitle;

  /**
   * Nested binding for the view under includeSponsor; the constructor takes it fourth, between
   * includeRbPremiumBadge and includeTsSponsorBadge, unlike the field order.
   */
  @NonNull
  public final SponsorBadgeBinding sponsorInclude;

  private ShortsCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout includeRbPremiumBadge,
      @NonNull SponsorBadgeBinding sponsorInclude, @NonNull ConstraintLayout includeTsSponsorBadge,
      @NonNull AppCompatImageView ivShortsImage, @NonNull AbpTextView shortsContent,
      @NonNull TextView shortsTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.includeRbPremiumBadge = includeRbPremiumBadge;
    this.sponsorInclude = sponsorInclude;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.ivShortsImage = ivShortsImage;
    this.shortsContent = shortsContent;
    this.shortsTitle = shortsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root; with attachToParent true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_shorts_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortsCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.include_rb_premium_badge;
      ConstraintLayout includeRbPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeRbPremiumBadge == null) {
        break missingId;
      }

      id = R.id.includeSponsor;
      // Kept as a plain View because only SponsorBadgeBinding needs its concrete type.
      View includeSponsor = ViewBindings.findChildViewById(rootView, id);
      if (includeSponsor == null) {
        break missingId;
      }
      // SponsorBadgeBinding.bind casts this view to MaterialTextView, so the include's root must
      // be that type. Otherwise ClassCastException escapes here, before include_ts_sponsor_badge
      // and later ids are checked.
      SponsorBadgeBinding binding_includeSponsor = SponsorBadgeBinding.bind(includeSponsor);

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsSponsorBadge == null) {
        break missingId;
      }

      id = R.id.ivShortsImage;
      AppCompatImageView ivShortsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShortsImage == null) {
        break missingId;
      }

      id = R.id.tvShortsContent;
      AbpTextView shortsContent = ViewBindings.findChildViewById(rootView, id);
      if (shortsContent == null) {
        break missingId;
      }

      id = R.id.tv_shorts_title;
      TextView shortsTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortsTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, so any missing child is reported before a
      // wrong root type.
      return new ShortsCategoryBinding((ConstraintLayout) rootView, cardView, includeRbPremiumBadge,
          binding_includeSponsor, includeTsSponsorBadge, ivShortsImage, shortsContent, shortsTitle);
    }
    // Example: if the card and premium badge are present but includeSponsor is not, id holds
    // R.id.includeSponsor and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
