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

/**
 * Binding for item_card_breaking_news. The root view is also exposed as itemCardBreakingContainer,
 * so both fields refer to one object.
 */
public final class ItemCardBreakingNewsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView card;

  public final ConstraintLayout itemCardBreakingContainer;

  public final ImageView itemCardBreakingImage;

  public final AbpTextView tvItemCardBreakingLabel;

  private ItemCardBreakingNewsBinding(ConstraintLayout rootView, CardView card,
      ConstraintLayout itemCardBreakingContainer, ImageView itemCardBreakingImage,
      AbpTextView tvItemCardBreakingLabel) {
    this.rootView = rootView;
    this.card = card;
    this.itemCardBreakingContainer = itemCardBreakingContainer;
    this.itemCardBreakingImage = itemCardBreakingImage;
    this.tvItemCardBreakingLabel = tvItemCardBreakingLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCardBreakingNewsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaches by hand so bind receives the inflated root rather than the parent; parent must be
    // non-null when attachToParent is true.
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
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root itself is the container, so it is cast rather than searched for. A root that is
      // not a ConstraintLayout throws ClassCastException here, after card has already been found.
      ConstraintLayout itemCardBreakingContainer = (ConstraintLayout) rootView;

      id = R.id.item_card_breaking_image;
      ImageView itemCardBreakingImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCardBreakingImage == null) {
        break missingId;
      }

      id = R.id.tv_item_card_breaking_label;
      AbpTextView tvItemCardBreakingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCardBreakingLabel == null) {
        break missingId;
      }

      return new ItemCardBreakingNewsBinding(itemCardBreakingContainer, card,
          itemCardBreakingContainer, itemCardBreakingImage, tvItemCardBreakingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
