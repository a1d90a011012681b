/*
 * Binds a premium podcast show card: a ConstraintLayout root with a full playlist card, the
 * podcast image, a play indicator and its label, time and title texts, and two badge containers.
 * inflate creates the holder layout and hands it to bind. bind looks up each child by id in order
 * and throws naming the first missing one.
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

public final class PodcastShowPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Some field names differ from their ids: cardFullPlayList comes from R.id.cvFullPlayList,
   * ivPlayIndicator from R.id.ivVPD and tvPlayLabel from R.id.tvPVD. Search the layout by these
   * ids, not by field name.
   */
  @NonNull
  public final MaterialCardView cardFullPlayList;

  @NonNull
  public final ConstraintLayout includePsPremiumBadge;

  /**
   * Uses the same id, include_ts_sponsor_badge, as the field of that name in
   * PhotoSliderPremiumBinding.
   */
  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  /**
   * The layout view under ivPodcastImage must be a ShapeableImageView or a subclass, or the
   * lookup's cast throws.
   */
  @NonNull
  public final ShapeableImageView ivPodcastImage;

  @NonNull
  public final AppCompatImageView ivPlayIndicator;

  @NonNull
  public final TextView tvPlayLabel;

  @NonNull
  public final MaterialTextView tvPodcastTime;

  @NonNull
  public final MaterialTextView tvPodcastTitle;

  private PodcastShowPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardFullPlayList, @NonNull ConstraintLayout includePsPremiumBadge,
      @NonNull ConstraintLayout includeTsSponsorBadge, @NonNull ShapeableImageView ivPodcastImage,
      @NonNull AppCompatImageView ivPlayIndicator, @NonNull TextView tvPlayLabel,
      @NonNull MaterialTextView tvPodcastTime, @NonNull MaterialTextView tvPodcastTitle) {
    this.rootView = rootView;
    this.cardFullPlayList = cardFullPlayList;
    this.includePsPremiumBadge = includePsPremiumBadge;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.ivPodcastImage = ivPodcastImage;
    this.ivPlayIndicator = ivPlayIndicator;
    this.tvPlayLabel = tvPlayLabel;
    this.tvPodcastTime = tvPodcastTime;
    this.tvPodcastTitle = tvPodcastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastShowPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.holder_podcast_show_premium, parent, false);
    if (attachToParent) {
      // A parent is required when attachToParent is true; a null one throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastShowPremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvFullPlayList;
      MaterialCardView cardFullPlayList = ViewBindings.findChildViewById(rootView, id);
      if (cardFullPlayList == null) {
        break missingId;
      }

      id = R.id.include_ps_premium_badge;
      ConstraintLayout includePsPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (includePsPremiumBadge == null) {
        break missingId;
      }

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsSponsorBadge == null) {
        break missingId;
      }

      id = R.id.ivPodcastImage;
      ShapeableImageView ivPodcastImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastImage == null) {
        break missingId;
      }

      // On failure the message shows the id name ivVPD, not the field name ivPlayIndicator.
      id = R.id.ivVPD;
      AppCompatImageView ivPlayIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIndicator == null) {
        break missingId;
      }

      id = R.id.tvPVD;
      TextView tvPlayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayLabel == null) {
        break missingId;
      }

      id = R.id.tvPodcastTime;
      MaterialTextView tvPodcastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastTime == null) {
        break missingId;
      }

      id = R.id.tvPodcastTitle;
      MaterialTextView tvPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastTitle == null) {
        break missingId;
      }

      return new PodcastShowPremiumBinding((ConstraintLayout) rootView, cardFullPlayList,
          includePsPremiumBadge, includeTsSponsorBadge, ivPodcastImage, ivPlayIndicator, tvPlayLabel,
          tvPodcastTime, tvPodcastTitle);
    }
    // getResourceName turns the last id tried into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
