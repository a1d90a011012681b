/*
 * Binds the item_new_web_story_small layout: an item container, a labelled card, image and share
 * icons, bullet, title and content texts, an expand/collapse toggle, and two line views. inflate
 * expands it unattached, optionally adds it to the parent, and calls bind. bind resolves ten
 * children in a fixed order. It throws with the first missing ID's resource name, or returns a
 * binding with every field non-null.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;

public final class ItemNewWebStorySmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two plain-View line fields: timelineLine is found by timeline_line and vTLine by
   * vTLine. They are separate views and not interchangeable.
   */
  @NonNull
  public final View timelineLine;

  /**
   * A ConstraintLayout found beneath the root and distinct from it; getRoot returns the outer
   * layout, not this one.
   */
  @NonNull
  public final ConstraintLayout clItemView;

  @NonNull
  public final MaterialCardView cvLabel;

  @NonNull
  public final ShapeableImageView ivTLImage;

  @NonNull
  public final AppCompatImageView ivTLShare;

  @NonNull
  public final MaterialTextView tvBullet;

  @NonNull
  public final TextView tvExpandCollapse;

  @NonNull
  public final TextView tvTLContent;

  /**
   * The field is camel-cased, but its ID is tv_TL_title; the lookup in bind uses the underscored
   * form.
   */
  @NonNull
  public final TextView tvTLTitle;

  @NonNull
  public final View vTLine;

  private ItemNewWebStorySmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull View timelineLine, @NonNull ConstraintLayout clItemView, @NonNull MaterialCardView cvLabel,
      @NonNull ShapeableImageView ivTLImage, @NonNull AppCompatImageView ivTLShare,
      @NonNull MaterialTextView tvBullet, @NonNull TextView tvExpandCollapse,
      @NonNull TextView tvTLContent, @NonNull TextView tvTLTitle, @NonNull View vTLine) {
    this.rootView = rootView;
    this.timelineLine = timelineLine;
    this.clItemView = clItemView;
    this.cvLabel = cvLabel;
    this.ivTLImage = ivTLImage;
    this.ivTLShare = ivTLShare;
    this.tvBullet = tvBullet;
    this.tvExpandCollapse = tvExpandCollapse;
    this.tvTLContent = tvTLContent;
    this.tvTLTitle = tvTLTitle;
    this.vTLine = vTLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewWebStorySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params are resolved against parent when one is given, even when the root
    // is not attached.
    View root = inflater.inflate(R.layout.item_new_web_story_small, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; addView on null throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewWebStorySmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup, so a missing timeline_line is reported ahead of any other absent view.
      id = R.id.timeline_line;
      View timelineLine = ViewBindings.findChildViewById(rootView, id);
      if (timelineLine == null) {
        break missingId;
      }

      id = R.id.clItemView;
      ConstraintLayout clItemView = ViewBindings.findChildViewById(rootView, id);
      if (clItemView == null) {
        break missingId;
      }

      id = R.id.cvLabel;
      MaterialCardView cvLabel = ViewBindings.findChildViewById(rootView, id);
      if (cvLabel == null) {
        break missingId;
      }

      id = R.id.ivTLImage;
      ShapeableImageView ivTLImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTLImage == null) {
        break missingId;
      }

      id = R.id.ivTLShare;
      AppCompatImageView ivTLShare = ViewBindings.findChildViewById(rootView, id);
      if (ivTLShare == null) {
        break missingId;
      }

      id = R.id.tvBullet;
      MaterialTextView tvBullet = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet == null) {
        break missingId;
      }

      id = R.id.tvExpandCollapse;
      TextView tvExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandCollapse == null) {
        break missingId;
      }

      id = R.id.tvTLContent;
      TextView tvTLContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTLContent == null) {
        break missingId;
      }

      id = R.id.tv_TL_title;
      TextView tvTLTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTLTitle == null) {
        break missingId;
      }

      id = R.id.vTLine;
      View vTLine = ViewBindings.findChildViewById(rootView, id);
      if (vTLine == null) {
        break missingId;
      }

      // The root cast comes last, after all ten children are found; a non-ConstraintLayout root
      // throws ClassCastException here.
      return new ItemNewWebStorySmallBinding((ConstraintLayout) rootView, timelineLine, clItemView, cvLabel,
          ivTLImage, ivTLShare, tvBullet, tvExpandCollapse, tvTLContent, tvTLTitle, vTLine);
    }
    // getResourceName expands the failing int ID; a missing tvTLContent gives a message ending in
    // id/tvTLContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
