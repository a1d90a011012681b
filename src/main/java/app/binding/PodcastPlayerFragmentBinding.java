/*
 * Binds the podcast player screen (R.layout.podcast_player_fragment) to typed references: a
 * ConstraintLayout root, a PlayerView, an image, a ScrollView, two AbpTextViews and two nested
 * bindings built from included layouts. Either inflate overload builds the tree and passes it to
 * bind, which resolves the ids in a fixed order and throws on the first one it cannot find. The
 * nested bindings are created during that pass, so they exist only if bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class PodcastPlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself cast to ConstraintLayout, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Nested binding created by ImageTextCardBinding.bind from the view with id premium_button.
   */
  @NonNull
  public final ImageTextCardBinding premiumButton;

  /**
   * Despite its name, this is the binding of the layout included with id progress_bar, not
   * a progress bar view.
   */
  @NonNull
  public final GifContainerBinding progressBar;

  /**
   * Filled from the constructor parameter podcastImage, which bind finds under the id
   * iv_podcast_player_image.
   */
  @NonNull
  public final ImageView ivPodcastPlayerImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AbpTextView tvPodcastPlayerDescription;

  @NonNull
  public final AbpTextView podcastTitle;

  /**
   * Several parameter names differ from the fields they set (podcastImage, podcastDescription), so
   * the assignments below, not the names, give the mapping.
   */
  private PodcastPlayerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageTextCardBinding premiumButton,
      @NonNull GifContainerBinding progressBar, @NonNull ImageView podcastImage,
      @NonNull PlayerView playerView, @NonNull ScrollView scrollView,
      @NonNull AbpTextView podcastDescription, @NonNull AbpTextView podcastTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.premiumButton = premiumButton;
    this.progressBar = progressBar;
    this.ivPodcastPlayerImage = podcastImage;
    this.playerView = playerView;
    this.scrollView = scrollView;
    this.tvPodcastPlayerDescription = podcastDescription;
    this.podcastTitle = podcastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns this layout's root, which bind needs,
    // while still taking layout params from the parent.
    View root = inflater.inflate(R.layout.podcast_player_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastPlayerFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Cast comes first, so a root that is not a ConstraintLayout fails with ClassCastException
      // before any id is looked up.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.premium_button;
      // The included layout is fetched as a plain View and used only as input to
      // ImageTextCardBinding.bind.
      View includePremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (includePremiumButton == null) {
        break missingId;
      }
      ImageTextCardBinding binding_includePremiumButton = ImageTextCardBinding.bind(includePremiumButton);

      id = R.id.progress_bar;
      // The view found under the id progress_bar is handed to GifContainerBinding.bind; the
      // binding, not the view, is what gets stored.
      View includeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (includeProgressbar == null) {
        break missingId;
      }
      GifContainerBinding binding_includeProgressbar = GifContainerBinding.bind(includeProgressbar);

      id = R.id.iv_podcast_player_image;
      ImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The ScrollView is bound from the id scroll.
      id = R.id.scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_podcast_player_description;
      AbpTextView podcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescription == null) {
        break missingId;
      }

      id = R.id.podcast_title;
      AbpTextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      // All arguments are non-null here, since every lookup before it either succeeded or broke
      // out of the block.
      return new PodcastPlayerFragmentBinding((ConstraintLayout) rootView, layout,
          binding_includePremiumButton, binding_includeProgressbar, podcastImage, playerView,
          scrollView, podcastDescription, podcastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
