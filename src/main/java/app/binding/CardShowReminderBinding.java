/*
 * Wraps an inflated reminder card layout and exposes the card, its image and its label as typed
 * fields. Callers either inflate the layout through one of the two inflate methods, which both end
 * in bind, or pass an existing view straight to bind. bind resolves each child by ID once, so
 * later code reads fields instead of searching the view tree again.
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
import com.gardania.starnews.hin.views.AbpTextView;

public final class CardShowReminderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardShowReminderImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AbpTextView reminderLabel;

  private CardShowReminderBinding(@NonNull CardView rootView,
      @NonNull ImageView cardShowReminderImage, @NonNull CardView cardView,
      @NonNull AbpTextView reminderLabel) {
    this.rootView = rootView;
    this.cardShowReminderImage = cardShowReminderImage;
    this.cardView = cardView;
    this.reminderLabel = reminderLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardShowReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardShowReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the layout's root parameters are resolved against it. Attaching
    // is left to the next step so that the same bind path serves both the attached and the
    // detached case.
    View root = inflater.inflate(R.layout.item_card_show_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardShowReminderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      ImageView cardShowReminderImage = ViewBindings.findChildViewById(rootView, R.id.card_show_reminder_image);
      if (cardShowReminderImage == null) {
        id = R.id.card_show_reminder_image;
        break missingId;
      }

      // The card field is the root itself, cast rather than looked up. A root that is not a
      // CardView throws ClassCastException here, after the image check and before the label check.
      CardView cardView = (CardView) rootView;

      AbpTextView reminderLabel = ViewBindings.findChildViewById(rootView, R.id.tv_card_show_reminder_label);
      if (reminderLabel == null) {
        id = R.id.tv_card_show_reminder_label;
        break missingId;
      }

      return new CardShowReminderBinding((CardView) rootView, cardShowReminderImage, cardView,
          reminderLabel);
    }
    // Turns the numeric ID recorded at the break into its package:id/entry resource name. For
    // example, a missing label yields a message ending in tv_card_show_reminder_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
