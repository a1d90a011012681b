/*
 * Binds the views of the item_podcast_view_all layout, whose root is a CardView. inflate produces
 * the root and passes it to bind. bind fetches six required children by id in a fixed order, turns
 * the sponsor include into a nested SponsorBadgeBinding, and stores everything with the root. If
 * any lookup finds nothing, bind stops there and throws a NullPointerException carrying that
 * view's resource name, so a partly filled binding is never built.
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
import com.gardania.starnews.hin.views.AbpTextView;

public final class ItemPodcastViewAllBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private root; both come from casting the root in bind.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout includePdsPremiumBadge;

  /**
   * Nested binding for the included sponsor badge, built from the view found under includeSponsor
   * rather than holding that view directly.
   */
  @NonNull
  public final SponsorBadgeBinding sponsorBadge;

  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView typeImage;

  @NonNull
  public final AbpTextView description;

  private ItemPodcastViewAllBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout includePdsPremiumBadge, @NonNull SponsorBadgeBinding sponsorBadge,
      @NonNull ConstraintLayout includeTsSponsorBadge, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView typeImage, @NonNull AbpTextView description) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.includePdsPremiumBadge = includePdsPremiumBadge;
    this.sponsorBadge = sponsorBadge;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.image = image;
    this.typeImage = typeImage;
    this.description = description;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_podcast_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastViewAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root itself is the card, so it is cast rather than searched for; a root of another
      // type throws ClassCastException before any lookup runs.
      CardView cardView = (CardView) rootView;

      id = R.id.include_pds_premium_badge;
      ConstraintLayout includePdsPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (includePdsPremiumBadge == null) {
        break missingId;
      }

      id = R.id.includeSponsor;
      // Fetched as a plain View and handed to SponsorBadgeBinding.bind, which runs before the
      // remaining lookups, so it is called even if a later view turns out to be missing.
      View sponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBadge == null) {
        break missingId;
      }
      SponsorBadgeBinding binding_sponsorBadge = SponsorBadgeBinding.bind(sponsorBadge);

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsSponsorBadge == null) {
        break missingId;
      }

      id = R.id.iv_podcast_view_all_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_podcast_view_all_type;
      AppCompatImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.tv_podcast_viewall_description;
      AbpTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ItemPodcastViewAllBinding((CardView) rootView, cardView, includePdsPremiumBadge,
          binding_sponsorBadge, includeTsSponsorBadge, image, typeImage, description);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
