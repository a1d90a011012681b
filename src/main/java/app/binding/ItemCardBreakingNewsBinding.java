/*
 * Binds the breaking-news card layout. inflate builds the layout and passes its root to bind,
 * which finds the card, the image and the label by ID and reuses the root itself as the container.
 * Lookups run in a fixed order and stop at the first missing view, and that view's resource name
 * goes into the thrown exception. All fields are final, so a binding keeps the views that were
 * present when bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class ItemCardBreakingNewsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cardView;

  public final ConstraintLayout itemCardBreakingContainer;

  public final ImageView itemCardBreakingImage;

  public final AbpTextView breakingLabel;

  private ItemCardBreakingNewsBinding(ConstraintLayout rootView, CardView cardView,
      ConstraintLayout itemCardBreakingContainer, ImageView itemCardBreakingImage,
      AbpTextView breakingLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemCardBreakingContainer = itemCardBreakingContainer;
    this.itemCardBreakingImage = itemCardBreakingImage;
    this.breakingLabel = breakingLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCardBreakingNewsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached because inflating with attach set to true returns
    // the parent, not the layout's root, and bind needs the root; adding it afterwards gives the
    // same attachment. A null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_card_breaking_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCardBreakingNewsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root itself is the container, so it is cast rather than searched for. A root that is
      // not a ConstraintLayout throws ClassCastException here, after cardView has already been found.
      ConstraintLayout itemCardBreakingContainer = (ConstraintLayout) rootView;

      id = R.id.item_card_breaking_image;
      ImageView itemCardBreakingImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCardBreakingImage == null) {
        break missingId;
      }

      id = R.id.tv_item_card_breaking_label;
      AbpTextView breakingLabel = ViewBindings.findChildViewById(rootView, id);
      if (breakingLabel == null) {
        break missingId;
      }

      // The root is passed twice: once as the view returned by getRoot and once as the container
      // field.
      return new ItemCardBreakingNewsBinding(itemCardBreakingContainer, cardView,
          itemCardBreakingContainer, itemCardBreakingImage, breakingLabel);
    }
    // Only a break reaches this line, so id is the ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
