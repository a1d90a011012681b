/*
 * Binds the shorts layout: a FrameLayout root with three required children, a coach-mark
 * FrameLayout, a close ImageView and a ViewPager2. Both inflate overloads inflate
 * R.layout.fragment_shorts without attaching and then call bind. bind checks fl_coach_mark,
 * iv_close and shortsVideos in that order and throws a NullPointerException naming the first id
 * not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gardania.starnews.hin.R;

public final class FragmentShortsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCoachMark;

  @NonNull
  public final ImageView ivClose;

  /**
   * Only the reference is held here; whatever the pager shows is set by its caller.
   */
  @NonNull
  public final ViewPager2 shortsVideos;

  private FragmentShortsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCoachMark,
      @NonNull ImageView ivClose, @NonNull ViewPager2 shortsVideos) {
    this.rootView = rootView;
    this.flCoachMark = flCoachMark;
    this.ivClose = ivClose;
    this.shortsVideos = shortsVideos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so bind receives the layout root and not
    // parent.
    View root = inflater.inflate(R.layout.fragment_shorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    missingId: {
      id = R.id.fl_coach_mark;
      FrameLayout flCoachMark = ViewBindings.findChildViewById(rootView, id);
      if (flCoachMark == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.shortsVideos;
      ViewPager2 shortsVideos = ViewBindings.findChildViewById(rootView, id);
      if (shortsVideos == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast fails after all three lookups have
      // succeeded.
      return new FragmentShortsBinding((FrameLayout) rootView, flCoachMark, ivClose, shortsVideos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
