/*
 * Binds a card holding one title text: inflate builds item_chip_selector_trans, and bind finds
 * tvTitle beneath the card root or throws with that id's resource name when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;

public final class ChipSelectorTransBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView tvTitle;

  private ChipSelectorTransBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipSelectorTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chip_selector_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipSelectorTransBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a wrong root class fails with ClassCastException even
    // when tvTitle exists.
    MaterialCardView cardView = (MaterialCardView) rootView;

    // A failed lookup breaks out with its id set.
    int id;
    missingId: {
      id = R.id.tvTitle;
      // findChildViewById searches the descendants of rootView, not rootView itself; a view with
      // this id that is not a MaterialTextView fails the assignment with ClassCastException rather
      // than reaching the null check.
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChipSelectorTransBinding((MaterialCardView) rootView, cardView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
