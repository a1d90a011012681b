/*
 * Wraps the splash layout, a ConstraintLayout root with two images exposed as appLogo and
 * splashImage. Both inflate overloads inflate without attaching, add the root to the parent only
 * on request, and then bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under ic_abp_logo; the field name and the ID differ.
   */
  @NonNull
  public final AppCompatImageView appLogo;

  @NonNull
  public final AppCompatImageView splashImage;

  private SplashFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appLogo, @NonNull AppCompatImageView splashImage) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.splashImage = splashImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, R.id.ic_abp_logo);
      if (appLogo == null) {
        id = R.id.ic_abp_logo;
        break missingId;
      }

      AppCompatImageView splashImage = ViewBindings.findChildViewById(rootView, R.id.splash_image);
      if (splashImage == null) {
        id = R.id.splash_image;
        break missingId;
      }

      // Reached only when both images exist. The root cast comes next, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new SplashFragmentBinding((ConstraintLayout) rootView, appLogo, splashImage);
    }
    // Example: with the logo present and splash_image absent, the message ends with the
    // splash_image entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
