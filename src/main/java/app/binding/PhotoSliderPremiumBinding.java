/*
 * Binds a premium photo slider card: a ConstraintLayout root holding a CardView, two images, a
 * label, a category text, a bullet view and two badge containers. inflate creates the holder
 * layout and passes it to bind. bind fetches each child by id in order and throws naming the first
 * missing one. The constructor only stores the results.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class PhotoSliderPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Found under R.id.constraint, the same id HeaderSectionBinding uses for its constraint field.
   * The field name clConstraint does not match the id name.
   */
  @NonNull
  public final ConstraintLayout clConstraint;

  /**
   * Both badge containers are required here and held as ConstraintLayout. The layout must provide
   * ConstraintLayout views under these ids, or bind fails.
   */
  @NonNull
  public final ConstraintLayout includePdsPremiumBadge;

  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  @NonNull
  public final AppCompatImageView ivCardMediumImage;

  @NonNull
  public final AppCompatImageView ivPhotoSlider;

  @NonNull
  public final AbpTextView tvCardMediumLabel;

  @NonNull
  public final MaterialTextView tvPhotoCategory;

  /**
   * Typed as plain View, so any widget under R.id.viewBullet is accepted.
   */
  @NonNull
  public final View viewBullet;

  private PhotoSliderPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout clConstraint, @NonNull ConstraintLayout includePdsPremiumBadge,
      @NonNull ConstraintLayout includeTsSponsorBadge, @NonNull AppCompatImageView ivCardMediumImage,
      @NonNull AppCompatImageView ivPhotoSlider, @NonNull AbpTextView tvCardMediumLabel,
      @NonNull MaterialTextView tvPhotoCategory, @NonNull View viewBullet) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clConstraint = clConstraint;
    this.includePdsPremiumBadge = includePdsPremiumBadge;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.ivCardMediumImage = ivCardMediumImage;
    this.ivPhotoSlider = ivPhotoSlider;
    this.tvCardMediumLabel = tvCardMediumLabel;
    this.tvPhotoCategory = tvPhotoCategory;
    this.viewBullet = viewBullet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSliderPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated root rather than the parent.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.holder_photo_slider_premium, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSliderPremiumBinding bind(@NonNull View rootView) {
    int id;
    // Example: if card_view and constraint are present but include_pds_premium_badge is not, the
    // third break leaves id at that badge's id, and the message names it.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout clConstraint = ViewBindings.findChildViewById(rootView, id);
      if (clConstraint == null) {
        break missingId;
      }

      id = R.id.include_pds_premium_badge;
      ConstraintLayout includePdsPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (includePdsPremiumBadge == null) {
        break missingId;
      }

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsSponsorBadge == null) {
        break missingId;
      }

      id = R.id.iv_card_medium_image;
      AppCompatImageView ivCardMediumImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCardMediumImage == null) {
        break missingId;
      }

      id = R.id.ivPhotoSlider;
      AppCompatImageView ivPhotoSlider = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSlider == null) {
        break missingId;
      }

      id = R.id.tv_card_medium_label;
      AbpTextView tvCardMediumLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardMediumLabel == null) {
        break missingId;
      }

      id = R.id.tvPhotoCategory;
      MaterialTextView tvPhotoCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCategory == null) {
        break missingId;
      }

      id = R.id.viewBullet;
      // A View-typed lookup cannot fail its cast, so only an absent id breaks out here.
      View viewBullet = ViewBindings.findChildViewById(rootView, id);
      if (viewBullet == null) {
        break missingId;
      }

      // The root cast assumes the holder layout's root is a ConstraintLayout.
      return new PhotoSliderPremiumBinding((ConstraintLayout) rootView, cardView, clConstraint,
          includePdsPremiumBadge, includeTsSponsorBadge, ivCardMediumImage, ivPhotoSlider, tvCardMediumLabel,
          tvPhotoCategory, viewBullet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
