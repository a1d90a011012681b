/*
 * Wraps the watch screen layout: a FrameLayout root holding a ViewPager2 of videos, a live TV
 * banner with icon, button, text and layout, a close image and a coach mark container. Callers
 * inflate with or without a parent, or bind an existing view, and every route ends in bind. bind
 * checks eight children in a fixed order and keeps the first missing ID in a local. It turns that
 * ID into a NullPointerException naming the resource. The FrameLayout root cast comes only after
 * all eight lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gardania.starnews.hin.R;

public final class WatchFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as LinearLayout even though its ID is clLiveTvFlash. The widget under that ID must be
   * a LinearLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout liveTvLayout;

  @NonNull
  public final FrameLayout flCoachMark;

  @NonNull
  public final FrameLayout liveTvBanner;

  /**
   * Its ID shares the banner's fl_ prefix, but it is an ImageView, not a container.
   */
  @NonNull
  public final ImageView liveTvBannerIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView liveTvButton;

  /**
   * The pager found under reelsVideos, checked seventh of the eight lookups.
   */
  @NonNull
  public final ViewPager2 reelsVideos;

  @NonNull
  public final AppCompatTextView liveTvText;

  private WatchFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout liveTvLayout, @NonNull FrameLayout flCoachMark,
      @NonNull FrameLayout liveTvBanner, @NonNull ImageView liveTvBannerIcon,
      @NonNull ImageView ivClose, @NonNull ImageView liveTvButton,
      @NonNull ViewPager2 reelsVideos, @NonNull AppCompatTextView liveTvText) {
    this.rootView = rootView;
    this.liveTvLayout = liveTvLayout;
    this.flCoachMark = flCoachMark;
    this.liveTvBanner = liveTvBanner;
    this.liveTvBannerIcon = liveTvBannerIcon;
    this.ivClose = ivClose;
    this.liveTvButton = liveTvButton;
    this.reelsVideos = reelsVideos;
    this.liveTvText = liveTvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout parameters are not
    // tied to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.abp_watch_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      LinearLayout liveTvLayout = ViewBindings.findChildViewById(rootView, R.id.clLiveTvFlash);
      if (liveTvLayout == null) {
        id = R.id.clLiveTvFlash;
        break missingId;
      }

      // Uses the same fl_coach_mark and iv_close IDs as the sliding article binding; each binding
      // searches only within its own root.
      FrameLayout flCoachMark = ViewBindings.findChildViewById(rootView, R.id.fl_coach_mark);
      if (flCoachMark == null) {
        id = R.id.fl_coach_mark;
        break missingId;
      }

      FrameLayout liveTvBanner = ViewBindings.findChildViewById(rootView, R.id.fl_live_tv_banner);
      if (liveTvBanner == null) {
        id = R.id.fl_live_tv_banner;
        break missingId;
      }

      ImageView liveTvBannerIcon = ViewBindings.findChildViewById(rootView, R.id.fl_live_tv_banner_icon);
      if (liveTvBannerIcon == null) {
        id = R.id.fl_live_tv_banner_icon;
        break missingId;
      }

      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      ImageView liveTvButton = ViewBindings.findChildViewById(rootView, R.id.live_tv_button);
      if (liveTvButton == null) {
        id = R.id.live_tv_button;
        break missingId;
      }

      ViewPager2 reelsVideos = ViewBindings.findChildViewById(rootView, R.id.reelsVideos);
      if (reelsVideos == null) {
        id = R.id.reelsVideos;
        break missingId;
      }

      AppCompatTextView liveTvText = ViewBindings.findChildViewById(rootView, R.id.tvLiveTv);
      if (liveTvText == null) {
        id = R.id.tvLiveTv;
        break missingId;
      }

      return new WatchFragmentBinding((FrameLayout) rootView, liveTvLayout, flCoachMark,
          liveTvBanner, liveTvBannerIcon, ivClose, liveTvButton, reelsVideos, liveTvText);
    }
    // Example: if tvLiveTv is the only absent child, the seven earlier lookups pass and id holds
    // tvLiveTv when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
