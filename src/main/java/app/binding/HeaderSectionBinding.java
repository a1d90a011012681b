/*
 * Wraps a header row whose root is a ConstraintLayout holding a title, an icon, a view-all label
 * and two badge views. There is no inflate here. HorizontalListBinding and VerticalListBinding
 * find the included header view and pass it to bind. A missing header child therefore raises this
 * class's error from inside their bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class HeaderSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout sponsorBadge;

  @NonNull
  public final ConstraintLayout premiumBadge;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final AppCompatImageView ivHeadingIcon;

  @NonNull
  public final AbpTextView tvHeaderTitle;

  @NonNull
  public final AbpTextView viewAll;

  private HeaderSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull AppCompatImageView ivHeadingIcon,
      @NonNull AbpTextView tvHeaderTitle, @NonNull AbpTextView viewAll) {
    this.rootView = rootView;
    this.sponsorBadge = ViewBindings.findChildViewById(rootView, R.id.sponsor_badge);
    this.premiumBadge = ViewBindings.findChildViewById(rootView, R.id.premium_badge);
    this.constraint = constraint;
    this.ivHeadingIcon = ivHeadingIcon;
    this.tvHeaderTitle = tvHeaderTitle;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSectionBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception after the block names the first absent
    // view.
    int id;
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.iv_heading_icon;
      AppCompatImageView ivHeadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadingIcon == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      // findChildViewById casts to the declared type, so a view of another class under this id
      // throws ClassCastException instead of taking the missing-id path.
      AbpTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.view_all;
      AbpTextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The included view itself must be a ConstraintLayout, or this cast throws.
      return new HeaderSectionBinding((ConstraintLayout) rootView, constraint, ivHeadingIcon,
          tvHeaderTitle, viewAll);
    }
    // getResourceName gives the full package:type/entry name. For example, if view_all is absent,
    // the message ends with that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
