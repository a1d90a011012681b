/*
 * Binds an already inflated view: bind looks up the title and view-all TextViews under the given
 * root and wraps them with it, and getRoot returns that root. There is no inflate method, so the
 * caller inflates or includes the layout first.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

/**
 * Binds the premium_badge header that item_top_stories and item_stackview include: its title and
 * its view-all link.
 */
public final class PremiumBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewAll;

  private PremiumBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.title = title;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBadgeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null test, so a failure leaves the block with the id of the
    // first missing view, and the exception names it.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new PremiumBadgeBinding((ConstraintLayout) rootView, title, viewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
