/*
 * Binds uncut_show_card: a CardView root holding one image. inflate expands it unattached,
 * optionally adds it to the parent, and calls bind. bind casts the root and then requires the
 * single image, throwing with its resource name if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class UncutShowCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * cardView and rootView refer to the same CardView; the root is exposed both through getRoot and
   * as this field.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView uncutShowCardImage;

  private UncutShowCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView uncutShowCardImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.uncutShowCardImage = uncutShowCardImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UncutShowCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; adding happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.uncut_show_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UncutShowCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the image lookup, so a non-CardView root throws ClassCastException
      // even if the image is present.
      CardView cardView = (CardView) rootView;

      id = R.id.uncut_show_card_image;
      ImageView uncutShowCardImage = ViewBindings.findChildViewById(rootView, id);
      if (uncutShowCardImage == null) {
        break missingId;
      }

      return new UncutShowCardBinding((CardView) rootView, cardView, uncutShowCardImage);
    }
    // Only uncut_show_card_image can reach this path, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
