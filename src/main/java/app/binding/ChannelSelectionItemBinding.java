/*
 * Binds a card layout: inflate builds channel_selection_item and passes its root to bind, which
 * looks up the state image and the name text by id and returns a holder, or throws naming the
 * first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class ChannelSelectionItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, since the layout root is itself the card.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView channelStateImage;

  @NonNull
  public final AbpTextView tvChannelName;

  private ChannelSelectionItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView channelStateImage,
      @NonNull AbpTextView tvChannelName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.channelStateImage = channelStateImage;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the parent's layout params;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.channel_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelSelectionItemBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id set.
    int id;
    missingId: {
      // The root is the card, so no lookup is made; a root of another class throws
      // ClassCastException here.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.channel_state_image;
      AppCompatImageView channelStateImage = ViewBindings.findChildViewById(rootView, id);
      if (channelStateImage == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      AbpTextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      return new ChannelSelectionItemBinding((MaterialCardView) rootView, cardView,
          channelStateImage, tvChannelName);
    }
    // Turns the failed id into its full resource name for the message, of the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
