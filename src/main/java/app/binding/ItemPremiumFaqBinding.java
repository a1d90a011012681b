/*
 * Binds the item_premium_faq layout: a ConstraintLayout root holding an inner ConstraintLayout, a
 * close image and two text views. Only the three-argument inflate exists; it inflates without
 * attaching, adds the root to parent when asked, and calls bind. bind looks up clConstraint,
 * ivClose, tvFaqSubTitle and tvFaqTitle in that order and throws a NullPointerException naming the
 * first id that is absent.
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

import com.gardania.starnews.hin.R;

public final class ItemPremiumFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConstraint;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvFaqSubTitle;

  @NonNull
  public final TextView tvFaqTitle;

  /**
   * bind passes the subtitle before the title. Both are TextView, so swapping them would still
   * compile and would silently exchange the two fields.
   */
  private ItemPremiumFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConstraint, @NonNull AppCompatImageView ivClose,
      @NonNull TextView tvFaqSubTitle, @NonNull TextView tvFaqTitle) {
    this.rootView = rootView;
    this.clConstraint = clConstraint;
    this.ivClose = ivClose;
    this.tvFaqSubTitle = tvFaqSubTitle;
    this.tvFaqTitle = tvFaqTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the item root; attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.item_premium_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumFaqBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    missingId: {
      id = R.id.clConstraint;
      ConstraintLayout clConstraint = ViewBindings.findChildViewById(rootView, id);
      if (clConstraint == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvFaqSubTitle;
      TextView tvFaqSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqSubTitle == null) {
        break missingId;
      }

      id = R.id.tvFaqTitle;
      TextView tvFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqTitle == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout, even though all four lookups
      // already succeeded.
      return new ItemPremiumFaqBinding((ConstraintLayout) rootView, clConstraint, ivClose,
          tvFaqSubTitle, tvFaqTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
