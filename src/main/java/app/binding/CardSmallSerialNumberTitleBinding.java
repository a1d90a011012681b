/*
 * Binds the item_card_small_serial_number_title layout to typed fields: a card with an image, a
 * label, serial text, a share icon, a divider and two badge containers. inflate creates the layout
 * against an optional parent and passes its root to bind; bind can also be called directly on a
 * root inflated elsewhere. bind looks up nine child ids one after another and builds the binding
 * only when all of them are found. The first absent id ends the lookup and is reported by resource
 * name in a NullPointerException. Only the three-argument inflate exists here, so callers must
 * state a parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class CardSmallSerialNumberTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cardSmallSerialNumberImage;

  @NonNull
  public final AbpTextView cardSmallSerialNumberLabel;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Assigned from the root view cast in bind, so it and getRoot refer to one object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout premiumBadge;

  @NonNull
  public final ConstraintLayout sponsorBadge;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final MaterialDivider materialDivider;

  @NonNull
  public final AbpTextView serial;

  private CardSmallSerialNumberTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cardSmallSerialNumberImage,
      @NonNull AbpTextView cardSmallSerialNumberLabel, @NonNull CardView cardView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout premiumBadge, @NonNull ConstraintLayout sponsorBadge,
      @NonNull ImageView ivShare, @NonNull MaterialDivider materialDivider,
      @NonNull AbpTextView serial) {
    this.rootView = rootView;
    this.cardSmallSerialNumberImage = cardSmallSerialNumberImage;
    this.cardSmallSerialNumberLabel = cardSmallSerialNumberLabel;
    this.cardView = cardView;
    this.clContent = clContent;
    this.rootLayout = rootLayout;
    this.premiumBadge = premiumBadge;
    this.sponsorBadge = sponsorBadge;
    this.ivShare = ivShare;
    this.materialDivider = materialDivider;
    this.serial = serial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSmallSerialNumberTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the inflated layout's own root, not the parent, is
    // handed to bind.
    View root = inflater.inflate(R.layout.item_card_small_serial_number_title, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSmallSerialNumberTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. With both
      // card_view and iv_share absent, the message names card_view, because it is checked first.
      id = R.id.card_small_serial_number_image;
      AppCompatImageView cardSmallSerialNumberImage = ViewBindings.findChildViewById(rootView, id);
      if (cardSmallSerialNumberImage == null) {
        break missingId;
      }

      id = R.id.card_small_serial_number_label;
      AbpTextView cardSmallSerialNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardSmallSerialNumberLabel == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it cannot trigger the missing-view path. The
      // cast throws ClassCastException if the root is some other view type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.include_ts_premium_badge;
      // Both badge containers are stored as plain ConstraintLayout views, not as nested bindings,
      // so reaching their children needs a further lookup by the caller.
      ConstraintLayout premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout sponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBadge == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.materialDivider;
      MaterialDivider materialDivider = ViewBindings.findChildViewById(rootView, id);
      if (materialDivider == null) {
        break missingId;
      }

      id = R.id.serial;
      AbpTextView serial = ViewBindings.findChildViewById(rootView, id);
      if (serial == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and rootLayout end up as the same object.
      return new CardSmallSerialNumberTitleBinding((ConstraintLayout) rootView,
          cardSmallSerialNumberImage, cardSmallSerialNumberLabel, cardView, clContent, rootLayout,
          premiumBadge, sponsorBadge, ivShare, materialDivider, serial);
    }
    // Reached only through a break; id still holds the first child id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
