package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;

/**
 * ViewBinding for the {@code item_games_listing} layout.
 */
public final class GamesListingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The {@code ivGameImage} {@code ShapeableImageView} in
   * {@code item_games_listing.xml}.
   */
  @NonNull
  public final ShapeableImageView gameImage;

  /**
   * The {@code tvPodcastTitle} {@code MaterialTextView} in
   * {@code item_games_listing.xml}.
   */
  @NonNull
  public final MaterialTextView podcastTitle;

  private GamesListingItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeableImageView gameImage, @NonNull MaterialTextView podcastTitle) {
    this.rootLayout = rootLayout;
    this.gameImage = gameImage;
    this.podcastTitle = podcastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GamesListingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand so bind gets the root.
    View root = inflater.inflate(R.layout.item_games_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamesListingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Both the image and the title are required. The image is checked first, so it is reported if
    // both are missing.
    missingId: {
      ShapeableImageView gameImage = ViewBindings.findChildViewById(rootView, R.id.ivGameImage);
      if (gameImage == null) {
        id = R.id.ivGameImage;
        break missingId;
      }

      // The field named podcastTitle is bound to the view with id tvPodcastTitle in this layout.
      MaterialTextView podcastTitle = ViewBindings.findChildViewById(rootView, R.id.tvPodcastTitle);
      if (podcastTitle == null) {
        id = R.id.tvPodcastTitle;
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new GamesListingItemBinding((ConstraintLayout) rootView, gameImage, podcastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
