/*
 * Binds the photo slider layout: a RelativeLayout root holding a caption, a title and an image.
 * Either inflate overload produces the root and hands it to bind, which checks the three children
 * in order and throws an exception naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class PhotoSliderFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView captionLabel;

  public final TextView titleLabel;

  public final ImageView photoSlider;

  private PhotoSliderFragmentBinding(RelativeLayout rootView,
      TextView captionLabel, TextView titleLabel,
      ImageView photoSlider) {
    this.rootView = rootView;
    this.captionLabel = captionLabel;
    this.titleLabel = titleLabel;
    this.photoSlider = photoSlider;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PhotoSliderFragmentBinding inflate(LayoutInflater inflater) {
    // Passes no parent and never attaches, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static PhotoSliderFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_slider_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhotoSliderFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.label_photo_caption;
      TextView captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      id = R.id.label_photo_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.photo_slider_view;
      ImageView photoSlider = ViewBindings.findChildViewById(rootView, id);
      if (photoSlider == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong type that
      // has every child throws ClassCastException here.
      return new PhotoSliderFragmentBinding((RelativeLayout) rootView, captionLabel, titleLabel,
          photoSlider);
    }
    // Only a break lands here, which leaves id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
