/*
 * Binds the item_podcast_show_info layout: a background image, a card with a podcast image, and a
 * text block with a title and a description. The caller creates it through inflate, or through
 * bind with a view that is already inflated. bind checks six ids in order and builds a binding
 * that cannot be changed afterwards. A layout missing any of the six views fails at once with the
 * missing id named in the error, instead of failing later at first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class ItemPodcastShowInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView podcastInfoImage;

  /**
   * The field name differs from its id: it is looked up under R.id.text, so renaming the id in the
   * layout means changing the lookup in bind as well.
   */
  @NonNull
  public final RelativeLayout textContainer;

  /**
   * Found under R.id.title; the field is called titleView and not title.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvPodcastDescription;

  private ItemPodcastShowInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImage, @NonNull CardView card, @NonNull ImageView podcastInfoImage,
      @NonNull RelativeLayout textContainer, @NonNull TextView titleView,
      @NonNull TextView tvPodcastDescription) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.card = card;
    this.podcastInfoImage = podcastInfoImage;
    this.textContainer = textContainer;
    this.titleView = titleView;
    this.tvPodcastDescription = tvPodcastDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastShowInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the row is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_podcast_show_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastShowInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    // Each lookup writes id before it searches, so whichever check fails leaves the id to report
    // in that variable.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.podcast_info_image;
      ImageView podcastInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastInfoImage == null) {
        break missingId;
      }

      // Looked up under R.id.text but typed as RelativeLayout; if the layout changes that view to
      // another container type, the assignment fails with ClassCastException.
      id = R.id.text;
      RelativeLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_podcast_description;
      TextView tvPodcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastDescription == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without an id check; only the six children are
      // checked.
      return new ItemPodcastShowInfoBinding((ConstraintLayout) rootView, bgImage, card,
          podcastInfoImage, textContainer, titleView, tvPodcastDescription);
    }
    // Reached only through one of the six breaks, so id always holds a real id from this layout
    // and getResourceName can resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
