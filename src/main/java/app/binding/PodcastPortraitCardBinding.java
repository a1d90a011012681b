/*
 * Binds the podcast_potrait_card layout, a CardView root holding two badge containers and an
 * image. bind casts the root, checks the three children in order and throws naming the first id
 * not found. If all three are found it passes them to the constructor, which fills one more field,
 * card, with its own lookup under the root.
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

import com.gardania.starnews.hin.R;

public final class PodcastPortraitCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Unlike the other fields, card is not passed in from bind; the constructor looks it up under
   * R.id.card itself.
   */
  @NonNull
  public final CardView card;

  /**
   * Same object as rootView: bind passes the root cast to CardView here as well.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ConstraintLayout includePdsPremiumBadge;

  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  @NonNull
  public final AppCompatImageView podcastPortraitImage;

  private PodcastPortraitCardBinding(@NonNull CardView rootView, @NonNull CardView cv,
      @NonNull ConstraintLayout includePdsPremiumBadge, @NonNull ConstraintLayout includeTsSponsorBadge,
      @NonNull AppCompatImageView podcastPortraitImage) {
    this.rootView = rootView;
    // This lookup runs only after bind's three checks have passed, so it never changes which id an
    // exception names.
    this.card = ViewBindings.findChildViewById(rootView, R.id.card);
    this.cv = cv;
    this.includePdsPremiumBadge = includePdsPremiumBadge;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.podcastPortraitImage = podcastPortraitImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastPortraitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root; with attachToParent true,
    // parent must be non-null for addView below.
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
      // Cast before any lookup, so a root that is not a CardView throws ClassCastException before
      // any missing-id check.
      CardView cv = (CardView) rootView;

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

      id = R.id.podcast_portrait_image;
      AppCompatImageView podcastPortraitImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastPortraitImage == null) {
        break missingId;
      }

      return new PodcastPortraitCardBinding((CardView) rootView, cv, includePdsPremiumBadge, includeTsSponsorBadge,
          podcastPortraitImage);
    }
    // Example: if both badge containers are present but podcast_portrait_image is not, id holds
    // R.id.podcast_portrait_image and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
