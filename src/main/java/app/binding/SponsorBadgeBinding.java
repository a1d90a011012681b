package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * The layout's root is its only view, so badgeView and rootView are the same MaterialTextView. There is
 * no inflate method; this class only binds an existing view.
 */
public final class SponsorBadgeBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView badgeView;

  private SponsorBadgeBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView badgeView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsorBadgeBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so without this check a null rootView would produce a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView badgeView = (MaterialTextView) rootView;

    return new SponsorBadgeBinding((MaterialTextView) rootView, badgeView);
  }
}
