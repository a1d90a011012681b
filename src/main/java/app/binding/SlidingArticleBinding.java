/*
 * Wraps the sliding article screen: a FrameLayout root holding a ViewPager2, left and right arrow
 * images, a close image and a coach mark container. Callers inflate it with or without a parent,
 * or bind an existing view; every route ends in bind. bind checks the five children in declaration
 * order. The first absent child stops the check and becomes a NullPointerException naming its
 * resource, so a binding object exists only when all five were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gardania.starnews.hin.R;

public final class SlidingArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The container found under fl_coach_mark. The watch screen binding looks up the same ID within
   * its own root.
   */
  @NonNull
  public final FrameLayout flCoachMark;

  /**
   * A plain ImageView, while the arrows use AppCompatImageView. The lookup is generic, so the
   * declared type must match the layout's widget, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final ViewPager2 viewPager;

  private SlidingArticleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCoachMark, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivLeft, @NonNull AppCompatImageView ivRight,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.flCoachMark = flCoachMark;
    this.ivClose = ivClose;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: nothing is attached, and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sliding_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingArticleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      FrameLayout flCoachMark = ViewBindings.findChildViewById(rootView, R.id.fl_coach_mark);
      if (flCoachMark == null) {
        id = R.id.fl_coach_mark;
        break missingId;
      }

      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, R.id.ivLeft);
      if (ivLeft == null) {
        id = R.id.ivLeft;
        break missingId;
      }

      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, R.id.ivRight);
      if (ivRight == null) {
        id = R.id.ivRight;
        break missingId;
      }

      // The pager is checked last, so it is reported missing only when the coach mark, the close
      // image and both arrows are present.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        id = R.id.viewPager;
        break missingId;
      }

      return new SlidingArticleBinding((FrameLayout) rootView, flCoachMark, ivClose, ivLeft, ivRight,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
