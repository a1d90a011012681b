/*
 * Binds the views of the item_card layout. inflate creates the layout's root and hands it to bind.
 * bind looks up four required child views by id under that root and stores them, with the root, in
 * one immutable object. Whether the caller inflates a fresh copy or passes an existing root to
 * bind, a missing view aborts with a NullPointerException naming it, so a returned binding always
 * holds all four views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.gardania.starnews.hin.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView liveCard;

  @NonNull
  public final ShapeableImageView mainImage;

  @NonNull
  public final ShapeableImageView topImage;

  private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull CardView liveCard, @NonNull ShapeableImageView mainImage,
      @NonNull ShapeableImageView topImage) {
    this.rootView = rootView;
    this.container = container;
    this.liveCard = liveCard;
    this.mainImage = mainImage;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params and nothing is attached yet;
    // attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in order and break out at the first null, so the id reported is the earliest
    // missing one; e.g. if only mainImageView is absent, cl and liveCardView are found first and
    // the exception names mainImageView.
    missingId: {
      id = R.id.cl;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.liveCardView;
      CardView liveCard = ViewBindings.findChildViewById(rootView, id);
      if (liveCard == null) {
        break missingId;
      }

      id = R.id.mainImageView;
      ShapeableImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.topImageView;
      ShapeableImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a ConstraintLayout or a ClassCastException
      // follows.
      return new ItemCardBinding((ConstraintLayout) rootView, container, liveCard, mainImage,
          topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
