/*
 * Binds the item_ads layout: a frame that holds ad content and an accompanying text view under a
 * ConstraintLayout root. inflate expands the layout unattached, optionally adds it to the parent,
 * and calls bind. bind requires both children and otherwise throws with the missing ID's name.
 * LiveBlogFragmentBinding holds three of these, one per ad slot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class ItemAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ad_frame. Only the frame itself is bound; anything placed inside it later is not
   * tracked here.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView textAd;

  private ItemAdsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull TextView textAd) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.textAd = textAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.textAd;
      TextView textAd = ViewBindings.findChildViewById(rootView, id);
      if (textAd == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a ConstraintLayout or the cast throws.
      return new ItemAdsBinding((ConstraintLayout) rootView, adFrame, textAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
