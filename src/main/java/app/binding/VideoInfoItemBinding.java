/*
 * Binds the video info item layout: two included sections wrapped by ImageTextCardBinding and
 * NewsDetailShareBinding, plus a title and a description text. inflate always ends in bind. bind
 * finds each include's root and binds it immediately, then looks up the two text views, throwing
 * with the resource name of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class VideoInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextCardBinding includePremiumButton;

  /**
   * Holds the NewsDetailShareBinding built from the view with id time_stamp, not a single
   * timestamp view.
   */
  @NonNull
  public final NewsDetailShareBinding timeStamp;

  @NonNull
  public final AbpTextView title;

  @NonNull
  public final AbpTextView tvVideoInfoDescription;

  private VideoInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextCardBinding includePremiumButton,
      @NonNull NewsDetailShareBinding timeStamp, @NonNull AbpTextView title,
      @NonNull AbpTextView tvVideoInfoDescription) {
    this.rootView = rootView;
    this.includePremiumButton = includePremiumButton;
    this.timeStamp = timeStamp;
    this.title = title;
    this.tvVideoInfoDescription = tvVideoInfoDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a given parent only supplies layout params; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_premium_button;
      View includePremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (includePremiumButton == null) {
        break missingId;
      }
      // The nested bind runs before time_stamp is searched, so an error inside
      // ImageTextCardBinding.bind surfaces ahead of any later missing id.
      ImageTextCardBinding binding_includePremiumButton = ImageTextCardBinding.bind(includePremiumButton);

      id = R.id.time_stamp;
      View timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }
      // Likewise, NewsDetailShareBinding.bind runs before the title lookup, so its exceptions
      // escape first.
      NewsDetailShareBinding binding_timeStamp = NewsDetailShareBinding.bind(timeStamp);

      id = R.id.title;
      AbpTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_video_info_description;
      AbpTextView tvVideoInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInfoDescription == null) {
        break missingId;
      }

      // All four parts exist by this point; the root must be a ConstraintLayout or the cast
      // throws.
      return new VideoInfoItemBinding((ConstraintLayout) rootView, binding_includePremiumButton,
          binding_timeStamp, title, tvVideoInfoDescription);
    }
    // Only reached through a break, for example with id equal to R.id.title when the title text is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
