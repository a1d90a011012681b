/*
 * Binds the small podcast card layout (R.layout.item_card_small_podcast) to typed fields: a
 * CardView root, two ConstraintLayouts, two ImageViews, a TextView and one nested
 * SponsorBadgeBinding. inflate builds the tree and passes it to bind, which looks up each child id
 * in turn and either returns a binding or throws for the first id it cannot find. Only the
 * three-argument inflate exists here, so callers must always pass a parent, which may be null, and
 * an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class PodcastCardSmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root view itself, cast to CardView, not a separate child, so it is the same object as the
   * one getRoot returns.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Stored as a raw ConstraintLayout found by its include id, unlike includeSponsor, which is
   * wrapped in its own binding.
   */
  @NonNull
  public final ConstraintLayout includePdPremiumBadge;

  /**
   * Holds the binding built by SponsorBadgeBinding.bind from the view with id includeSponsor.
   */
  @NonNull
  public final SponsorBadgeBinding includeSponsor;

  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  @NonNull
  public final ImageView ivCardSamllPodcastImage;

  @NonNull
  public final ImageView podcastType;

  @NonNull
  public final TextView podcastLabel;

  private PodcastCardSmallBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout includePdPremiumBadge, @NonNull SponsorBadgeBinding includeSponsor,
      @NonNull ConstraintLayout includeTsSponsorBadge, @NonNull ImageView ivCardSamllPodcastImage,
      @NonNull ImageView podcastType, @NonNull TextView podcastLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.includePdPremiumBadge = includePdPremiumBadge;
    this.includeSponsor = includeSponsor;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.ivCardSamllPodcastImage = ivCardSamllPodcastImage;
    this.podcastType = podcastType;
    this.podcastLabel = podcastLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachment off so the new root, not the parent, is what gets bound; attaching,
   * when requested, is done afterwards with addView.
   */
  @NonNull
  public static PodcastCardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_small_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastCardSmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any id is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.include_pd_premium_badge;
      ConstraintLayout includePdPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (includePdPremiumBadge == null) {
        break missingId;
      }

      id = R.id.includeSponsor;
      // Looked up as a plain View because it is only passed on to the nested binding.
      View includeSponsor = ViewBindings.findChildViewById(rootView, id);
      if (includeSponsor == null) {
        break missingId;
      }
      SponsorBadgeBinding binding_includeSponsor = SponsorBadgeBinding.bind(includeSponsor);

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsSponsorBadge == null) {
        break missingId;
      }

      id = R.id.iv_card_samll_podcast_image;
      ImageView ivCardSamllPodcastImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCardSamllPodcastImage == null) {
        break missingId;
      }

      // The id iv_card_samll_podcast_type fills the field podcastType.
      id = R.id.iv_card_samll_podcast_type;
      ImageView podcastType = ViewBindings.findChildViewById(rootView, id);
      if (podcastType == null) {
        break missingId;
      }

      id = R.id.tv_card_samll_podcast_label;
      TextView podcastLabel = ViewBindings.findChildViewById(rootView, id);
      if (podcastLabel == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; cardView and the first argument are the same
      // root object.
      return new PodcastCardSmallBinding((CardView) rootView, cardView, includePdPremiumBadge,
          binding_includeSponsor, includeTsSponsorBadge, ivCardSamllPodcastImage, podcastType, podcastLabel);
    }
    // Turns the id left from the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
