/*
 * Wraps an already-inflated card and its two required children, an image and a text view, in typed
 * fields so callers skip repeated lookups. Instances come only from bind, which casts the root,
 * finds each child by ID and, at the first one absent, throws an exception naming it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.gardania.starnews.hin.R;

public final class ImageTextCardBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView cvPremiumBadge;

  public final AppCompatImageView ivPImage;

  public final TextView ivPText;

  private ImageTextCardBinding(MaterialCardView rootView,
      MaterialCardView cvPremiumBadge, AppCompatImageView ivPImage,
      TextView ivPText) {
    this.rootView = rootView;
    this.cvPremiumBadge = cvPremiumBadge;
    this.ivPImage = ivPImage;
    this.ivPText = ivPText;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ImageTextCardBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException rather than with the missing-view message.
      MaterialCardView cvPremiumBadge = (MaterialCardView) rootView;

      id = R.id.ivPImage;
      AppCompatImageView ivPImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPImage == null) {
        break missingId;
      }

      id = R.id.ivPText;
      TextView ivPText = ViewBindings.findChildViewById(rootView, id);
      if (ivPText == null) {
        break missingId;
      }

      // cvPremiumBadge and rootView are the same object.
      return new ImageTextCardBinding(cvPremiumBadge, cvPremiumBadge, ivPImage, ivPText);
    }
    // Only a break reaches this line, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
