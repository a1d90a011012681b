/*
 * Binds layout_quote_item, whose root is a MaterialCardView that also serves as the quoteCard
 * field. It also binds a profile image, name, designation, quote text and an expand/collapse
 * toggle. inflate expands it unattached, optionally adds it to the parent, and calls bind. bind
 * checks the root's type first, then resolves five children, throwing with the first missing ID's
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class QuoteItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * quoteCard is the same object as the root, not a separate child; both fields point at one view.
   */
  @NonNull
  public final MaterialCardView quoteCard;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final TextView tvExpandCollapse;

  @NonNull
  public final AbpTextView tvQDesignation;

  @NonNull
  public final AbpTextView tvQName;

  @NonNull
  public final AbpTextView tvQuote;

  /**
   * The constructor takes the root twice, as rootView and quoteCard, because bind passes the same
   * view for both.
   */
  private QuoteItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView quoteCard,
      @NonNull ShapeableImageView ivProfile, @NonNull TextView tvExpandCollapse,
      @NonNull AbpTextView tvQDesignation, @NonNull AbpTextView tvQName,
      @NonNull AbpTextView tvQuote) {
    this.rootView = rootView;
    this.quoteCard = quoteCard;
    this.ivProfile = ivProfile;
    this.tvExpandCollapse = tvExpandCollapse;
    this.tvQDesignation = tvQDesignation;
    this.tvQName = tvQName;
    this.tvQuote = tvQuote;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is manual, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_quote_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken directly rather than by ID because findChildViewById only searches
      // beneath the root. The cast runs before any lookup, so a root of another class fails with
      // ClassCastException before any missing-view check.
      MaterialCardView quoteCard = (MaterialCardView) rootView;

      id = R.id.ivProfile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tvExpandCollapse;
      TextView tvExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandCollapse == null) {
        break missingId;
      }

      id = R.id.tvQDesignation;
      AbpTextView tvQDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvQDesignation == null) {
        break missingId;
      }

      id = R.id.tvQName;
      AbpTextView tvQName = ViewBindings.findChildViewById(rootView, id);
      if (tvQName == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      AbpTextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      return new QuoteItemBinding((MaterialCardView) rootView, quoteCard, ivProfile,
          tvExpandCollapse, tvQDesignation, tvQName, tvQuote);
    }
    // A missing tvQuote, for example, yields a message ending in id/tvQuote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
