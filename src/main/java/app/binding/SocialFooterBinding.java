/*
 * Wraps a footer layout with two social icons, a version label and a logout label. bind searches
 * the given root for these four required views in order and throws with the resource name of the
 * first one absent. Otherwise it builds the binding around the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class SocialFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView twitterIcon;

  @NonNull
  public final AbpTextView versionName;

  @NonNull
  public final AbpTextView logout;

  private SocialFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView facebookIcon, @NonNull ImageView twitterIcon,
      @NonNull AbpTextView versionName, @NonNull AbpTextView logout) {
    this.rootView = rootView;
    this.facebookIcon = facebookIcon;
    this.twitterIcon = twitterIcon;
    this.versionName = versionName;
    this.logout = logout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only binds a view the caller has already inflated; a root other than a ConstraintLayout fails
   * the final cast.
   */
  @NonNull
  public static SocialFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error. If both icons are absent, id still holds
      // R.id.iv_facebook when the break runs, so only that one is reported.
      id = R.id.iv_facebook;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      ImageView twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      id = R.id.tv_footer_version_name;
      AbpTextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      AbpTextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      return new SocialFooterBinding((ConstraintLayout) rootView, facebookIcon, twitterIcon,
          versionName, logout);
    }
    // Reached only by a break from the block above, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
