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

import com.gardania.starnews.hin.R;

/**
 * Binding for R.layout.podcast_potrait_card. cv and rootView are the same CardView.
 */
public final class PodcastPortraitCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ConstraintLayout premiumBadge;

  @NonNull
  public final ConstraintLayout sponsorBadge;

  @NonNull
  public final AppCompatImageView ivImage;

  private PodcastPortraitCardBinding(@NonNull CardView rootView, @NonNull CardView cv,
      @NonNull ConstraintLayout premiumBadge, @NonNull ConstraintLayout sponsorBadge,
      @NonNull AppCompatImageView ivImage) {
    this.rootView = rootView;
    this.cv = cv;
    this.premiumBadge = premiumBadge;
    this.sponsorBadge = sponsorBadge;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastPortraitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podcast_potrait_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastPortraitCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any missing-view check. The root is used directly because
      // findChildViewById never matches rootView itself.
      CardView cv = (CardView) rootView;

      id = R.id.include_pds_premium_badge;
      ConstraintLayout premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout sponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBadge == null) {
        break missingId;
      }

      id = R.id.podcast_portrait_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new PodcastPortraitCardBinding((CardView) rootView, cv, premiumBadge, sponsorBadge,
          ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
