/*
 * Binds an existing share-block view, whose root must be a ConstraintLayout, to three image
 * buttons and a time text. Only bind is offered, so the caller inflates the view or takes it from
 * an enclosing layout. bind looks up each id in a fixed order and throws on the first one that is
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

/**
 * ViewBinding for the news-detail Facebook/share/WhatsApp/time block.
 */
public final class NewsDetailShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Image view found at imageview_newsdetail_facebook.
   */
  @NonNull
  public final AppCompatImageView facebookButton;

  @NonNull
  public final AppCompatImageView shareButton;

  /**
   * Image view found at imageview_newsdetail_whatsapp.
   */
  @NonNull
  public final AppCompatImageView whatsappButton;

  /**
   * The {@code TextView} bound to the {@code time_pg_detail} view.
   */
  @NonNull
  public final TextView timeText;

  private NewsDetailShareBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView facebookButton,
      @NonNull AppCompatImageView shareButton,
      @NonNull AppCompatImageView whatsappButton,
      @NonNull TextView timeText) {
    this.rootLayout = rootLayout;
    this.facebookButton = facebookButton;
    this.shareButton = shareButton;
    this.whatsappButton = whatsappButton;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Lookups go facebook, share, whatsapp, then time_pg_detail; if two are missing, the earlier one
   * in that order is the one reported.
   */
  @NonNull
  public static NewsDetailShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      AppCompatImageView facebookButton = ViewBindings.findChildViewById(rootView, R.id.imageview_newsdetail_facebook);
      if (facebookButton == null) {
        id = R.id.imageview_newsdetail_facebook;
        break missingId;
      }

      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, R.id.imageview_newsdetail_share);
      if (shareButton == null) {
        id = R.id.imageview_newsdetail_share;
        break missingId;
      }

      AppCompatImageView whatsappButton = ViewBindings.findChildViewById(rootView, R.id.imageview_newsdetail_whatsapp);
      if (whatsappButton == null) {
        id = R.id.imageview_newsdetail_whatsapp;
        break missingId;
      }

      TextView timeText = ViewBindings.findChildViewById(rootView, R.id.time_pg_detail);
      if (timeText == null) {
        id = R.id.time_pg_detail;
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-id exception.
      return new NewsDetailShareBinding((ConstraintLayout) rootView, facebookButton, shareButton,
          whatsappButton, timeText);
    }
    // getResourceName gives the id's package:id/name form, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
