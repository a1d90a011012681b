/*
 * Binds item_card_small_serial_number, a ConstraintLayout root holding a content container, two
 * badge containers, an image, two text views, a type icon and a divider. bind resolves each child
 * by id in the order content, premium badge, sponsor badge, image, label, type, divider and
 * serial, and throws naming the first id that is absent. contentRoot is not looked up: it is the
 * root cast to ConstraintLayout, so rootView, getRoot() and contentRoot are one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class SerialNumberCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from an id.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ConstraintLayout includeTsPremiumBadge;

  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  /**
   * Found under the id materialDivider.
   */
  @NonNull
  public final MaterialDivider materialDivider;

  @NonNull
  public final ShapeableImageView ivSerialImage;

  /**
   * Despite its name this is an AbpTextView, found under the id iv_serial_label.
   */
  @NonNull
  public final AbpTextView ivSerialLabel;

  @NonNull
  public final AbpTextView serial;

  /**
   * An ImageView found under iv_serial_type; it is resolved before the divider and serial text.
   */
  @NonNull
  public final ImageView ivSerialType;

  /**
   * The parameter order differs from the field order: ivSerialType and materialDivider come before
   * serial. Callers must follow the parameter list, not the field list.
   */
  private SerialNumberCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout contentRoot,
      @NonNull ConstraintLayout includeTsPremiumBadge, @NonNull ConstraintLayout includeTsSponsorBadge,
      @NonNull ShapeableImageView ivSerialImage, @NonNull AbpTextView ivSerialLabel,
      @NonNull ImageView ivSerialType, @NonNull MaterialDivider materialDivider, @NonNull AbpTextView serial) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.contentRoot = contentRoot;
    this.includeTsPremiumBadge = includeTsPremiumBadge;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.materialDivider = materialDivider;
    this.ivSerialImage = ivSerialImage;
    this.ivSerialLabel = ivSerialLabel;
    this.serial = serial;
    this.ivSerialType = ivSerialType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialNumberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root bind expects; with
    // attachToParent true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_card_small_serial_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialNumberCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Placed after the cl_content check, so when cl_content is absent that missing id is
      // reported even if the root is also the wrong type; otherwise a non-ConstraintLayout root
      // throws ClassCastException here.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.include_ts_premium_badge;
      ConstraintLayout includeTsPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsPremiumBadge == null) {
        break missingId;
      }

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsSponsorBadge == null) {
        break missingId;
      }

      id = R.id.iv_serial_image;
      ShapeableImageView ivSerialImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSerialImage == null) {
        break missingId;
      }

      id = R.id.iv_serial_label;
      AbpTextView ivSerialLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivSerialLabel == null) {
        break missingId;
      }

      id = R.id.iv_serial_type;
      ImageView ivSerialType = ViewBindings.findChildViewById(rootView, id);
      if (ivSerialType == null) {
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

      // The root is cast a second time here; both casts yield the same object stored in rootView
      // and contentRoot.
      return new SerialNumberCardBinding((ConstraintLayout) rootView, clContent, contentRoot,
          includeTsPremiumBadge, includeTsSponsorBadge, ivSerialImage, ivSerialLabel, ivSerialType, materialDivider, serial);
    }
    // Example: if everything up to iv_serial_type is present but materialDivider is not, id holds
    // R.id.materialDivider and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
