/*
 * Binds the photo slider layout. Its RelativeLayout root holds an action-options container, back
 * and options images, a counter label and a ViewPager2. Both inflate overloads end in bind; the
 * one-argument form inflates with a null parent and no attach. bind checks the five ids in
 * declaration order. It either returns a binding with all five set or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class PhotoSliderPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout nested inside the root. It and the two images are found by separate lookups,
   * so each needs its own id in the layout even if the images sit inside this container.
   */
  @NonNull
  public final RelativeLayout containerSliderActionOptions;

  @NonNull
  public final ImageView imageviewSliderBack;

  @NonNull
  public final ImageView imageviewSliderOptions;

  @NonNull
  public final AbpTextView labelSliderCounter;

  @NonNull
  public final ViewPager2 viewPagerPhotoSlider;

  /**
   * imageviewSliderBack and imageviewSliderOptions share a type and sit next to each other, so a
   * swapped argument would compile. Keep this order in step with the call in bind.
   */
  private PhotoSliderPagerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerSliderActionOptions, @NonNull ImageView imageviewSliderBack,
      @NonNull ImageView imageviewSliderOptions, @NonNull AbpTextView labelSliderCounter,
      @NonNull ViewPager2 viewPagerPhotoSlider) {
    this.rootView = rootView;
    this.containerSliderActionOptions = containerSliderActionOptions;
    this.imageviewSliderBack = imageviewSliderBack;
    this.imageviewSliderOptions = imageviewSliderOptions;
    this.labelSliderCounter = labelSliderCounter;
    this.viewPagerPhotoSlider = viewPagerPhotoSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSliderPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false avoids the addView call, which would fail on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSliderPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.photo_slider_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSliderPagerFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    // Example: if the container and the back image are found but imageview_slider_options is not,
    // id equals R.id.imageview_slider_options at the break, and the message names it.
    missingId: {
      id = R.id.container_slider_action_options;
      RelativeLayout containerSliderActionOptions = ViewBindings.findChildViewById(rootView, id);
      if (containerSliderActionOptions == null) {
        break missingId;
      }

      id = R.id.imageview_slider_back;
      ImageView imageviewSliderBack = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSliderBack == null) {
        break missingId;
      }

      id = R.id.imageview_slider_options;
      ImageView imageviewSliderOptions = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSliderOptions == null) {
        break missingId;
      }

      id = R.id.label_slider_counter;
      AbpTextView labelSliderCounter = ViewBindings.findChildViewById(rootView, id);
      if (labelSliderCounter == null) {
        break missingId;
      }

      id = R.id.view_pager_photo_slider;
      ViewPager2 viewPagerPhotoSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPhotoSlider == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a RelativeLayout, even when all five
      // children exist.
      return new PhotoSliderPagerFragmentBinding((RelativeLayout) rootView,
          containerSliderActionOptions, imageviewSliderBack, imageviewSliderOptions,
          labelSliderCounter, viewPagerPhotoSlider);
    }
    // getResourceName turns the failing id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
