/*
 * Wraps one premium feature row: an image, a title and a bottom line view under a ConstraintLayout
 * root. Only the three-argument inflate exists, so callers must state the parent and whether to
 * attach. bind then checks the three children in order and throws on the first missing one, naming
 * its resource.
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

import com.gardania.starnews.hin.R;

public final class PremiumFeaturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView featureImage;

  @NonNull
  public final TextView featureTitle;

  /**
   * Declared as a plain View, so any widget type found under viewBottomLine satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  private PremiumFeaturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView featureImage, @NonNull TextView featureTitle,
      @NonNull View bottomLine) {
    this.rootView = rootView;
    this.featureImage = featureImage;
    this.featureTitle = featureTitle;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_premium_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFeaturesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      AppCompatImageView featureImage = ViewBindings.findChildViewById(rootView, R.id.ivFeatureImage);
      if (featureImage == null) {
        id = R.id.ivFeatureImage;
        break missingId;
      }

      TextView featureTitle = ViewBindings.findChildViewById(rootView, R.id.tvFeatureTitle);
      if (featureTitle == null) {
        id = R.id.tvFeatureTitle;
        break missingId;
      }

      View bottomLine = ViewBindings.findChildViewById(rootView, R.id.viewBottomLine);
      if (bottomLine == null) {
        id = R.id.viewBottomLine;
        break missingId;
      }

      // The root is cast last, after all three lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new PremiumFeaturesBinding((ConstraintLayout) rootView, featureImage, featureTitle,
          bottomLine);
    }
    // Example: with ivFeatureImage present but tvFeatureTitle absent, id is tvFeatureTitle, and
    // viewBottomLine is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
