/*
 * Binds the item_card_medium layout and offers only the three-argument inflate. That method
 * inflates detached, adds the root to parent when asked, and calls bind. bind checks eight ids in
 * order and throws a NullPointerException naming the first one that is missing. One of them,
 * includeSponsor, is wrapped in a nested SponsorBadgeBinding, so its children are reached through
 * that object rather than as views of this class. The final cast needs a ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class ItemCardMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraint;

  /**
   * Bound as a bare ConstraintLayout, unlike includeSponsor, so only this view is held here, not
   * any of its children.
   */
  @NonNull
  public final ConstraintLayout includePdsPremiumBadge;

  /**
   * Holds a nested binding rather than a view, built from the view found under
   * R.id.includeSponsor.
   */
  @NonNull
  public final SponsorBadgeBinding includeSponsor;

  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  @NonNull
  public final ImageView ivCardMediumImage;

  @NonNull
  public final ImageView ivCardMediumType;

  @NonNull
  public final AbpTextView tvCardMediumLabel;

  /**
   * Private, so bind is the only way to get an instance. Three ConstraintLayout parameters sit
   * next to each other, so a swapped argument would compile; keep this order in step with the call
   * in bind.
   */
  private ItemCardMediumBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraint, @NonNull ConstraintLayout includePdsPremiumBadge,
      @NonNull SponsorBadgeBinding includeSponsor,
      @NonNull ConstraintLayout includeTsSponsorBadge, @NonNull ImageView ivCardMediumImage,
      @NonNull ImageView ivCardMediumType, @NonNull AbpTextView tvCardMediumLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraint = constraint;
    this.includePdsPremiumBadge = includePdsPremiumBadge;
    this.includeSponsor = includeSponsor;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.ivCardMediumImage = ivCardMediumImage;
    this.ivCardMediumType = ivCardMediumType;
    this.tvCardMediumLabel = tvCardMediumLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers always supply the parent argument, which may be null. With attachToParent false,
   * parent only provides layout params for the item root.
   */
  @NonNull
  public static ItemCardMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMediumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.include_pds_premium_badge;
      ConstraintLayout includePdsPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (includePdsPremiumBadge == null) {
        break missingId;
      }

      id = R.id.includeSponsor;
      // Looked up as a plain View because only its presence is checked here; the typed binding is
      // made in the nested bind below.
      View includeSponsor = ViewBindings.findChildViewById(rootView, id);
      if (includeSponsor == null) {
        break missingId;
      }
      // Runs after the null check, so a missing include reports R.id.includeSponsor. Any exception
      // from the nested bind propagates as is and skips the message below.
      SponsorBadgeBinding binding_includeSponsor = SponsorBadgeBinding.bind(includeSponsor);

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsSponsorBadge == null) {
        break missingId;
      }

      id = R.id.iv_card_medium_image;
      ImageView ivCardMediumImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCardMediumImage == null) {
        break missingId;
      }

      id = R.id.iv_card_medium_type;
      ImageView ivCardMediumType = ViewBindings.findChildViewById(rootView, id);
      if (ivCardMediumType == null) {
        break missingId;
      }

      id = R.id.tv_card_medium_label;
      AbpTextView tvCardMediumLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardMediumLabel == null) {
        break missingId;
      }

      // The nested binding object, not the include's view, is what the constructor stores for
      // includeSponsor.
      return new ItemCardMediumBinding((ConstraintLayout) rootView, cardView, constraint,
          includePdsPremiumBadge, binding_includeSponsor, includeTsSponsorBadge, ivCardMediumImage,
          ivCardMediumType, tvCardMediumLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
