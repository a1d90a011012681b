/*
 * Binds item_card_small_serial_number_left_image, a ConstraintLayout root with a card, an image, a
 * label, a type icon, a divider and a time text. bind casts the root first, then checks the six
 * children in order and throws with the resource name of the first id it cannot find. clContent is
 * not a child but the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class SerialNumberLeftImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself: bind passes the cast root here, so clContent and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Found under the id materialDivider, not an id named divider.
   */
  @NonNull
  public final MaterialDivider divider;

  /**
   * Found under iv_serial_left_card; the field name differs from that id.
   */
  @NonNull
  public final CardView includeTvSerialLeftCard;

  @NonNull
  public final ImageView ivSerialLeftImage;

  @NonNull
  public final AbpTextView ivSerialLeftLabel;

  @NonNull
  public final ImageView ivSerialLeftType;

  /**
   * An AbpTextView found under the id time, checked last.
   */
  @NonNull
  public final AbpTextView time;

  private SerialNumberLeftImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull MaterialDivider divider,
      @NonNull CardView includeTvSerialLeftCard, @NonNull ImageView ivSerialLeftImage,
      @NonNull AbpTextView ivSerialLeftLabel, @NonNull ImageView ivSerialLeftType,
      @NonNull AbpTextView time) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.divider = divider;
    this.includeTvSerialLeftCard = includeTvSerialLeftCard;
    this.ivSerialLeftImage = ivSerialLeftImage;
    this.ivSerialLeftLabel = ivSerialLeftLabel;
    this.ivSerialLeftType = ivSerialLeftType;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialNumberLeftImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root; with attachToParent
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_card_small_serial_number_left_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialNumberLeftImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // even when a child is also absent.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_serial_left_card;
      CardView includeTvSerialLeftCard = ViewBindings.findChildViewById(rootView, id);
      if (includeTvSerialLeftCard == null) {
        break missingId;
      }

      id = R.id.iv_serial_left_image;
      ImageView ivSerialLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSerialLeftImage == null) {
        break missingId;
      }

      id = R.id.iv_serial_left_label;
      AbpTextView ivSerialLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivSerialLeftLabel == null) {
        break missingId;
      }

      id = R.id.iv_serial_left_type;
      ImageView ivSerialLeftType = ViewBindings.findChildViewById(rootView, id);
      if (ivSerialLeftType == null) {
        break missingId;
      }

      id = R.id.materialDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.time;
      AbpTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new SerialNumberLeftImageBinding((ConstraintLayout) rootView, clContent, divider,
          includeTvSerialLeftCard, ivSerialLeftImage, ivSerialLeftLabel, ivSerialLeftType, time);
    }
    // Example: with the card, image and label present but iv_serial_left_type absent, id holds
    // R.id.iv_serial_left_type and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
