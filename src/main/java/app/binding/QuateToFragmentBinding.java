/*
 * Inflate creates the layout and passes its root to bind, which finds the eight required child
 * views and wraps them with the root in one object whose fields never change. getRoot returns the
 * FrameLayout root. A missing view makes bind throw a NullPointerException naming its resource id,
 * so the layout and this class must change together.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gardania.starnews.hin.R;

/**
 * Holds the root of R.layout.quate_to_fragment (the watch tab's reels pager) and the views the page
 * reads.
 */
public final class QuateToFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCoachMark;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout liveTvBanner;

  @NonNull
  public final ImageView liveTvBannerIcon;

  @NonNull
  public final LinearLayout liveTvButton;

  @NonNull
  public final LinearLayout liveTvLayout;

  @NonNull
  public final TextView liveTvText;

  @NonNull
  public final ViewPager2 reelsVideos;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private QuateToFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCoachMark,
      @NonNull ImageView ivClose, @NonNull LinearLayout liveTvBanner,
      @NonNull ImageView liveTvBannerIcon, @NonNull LinearLayout liveTvButton,
      @NonNull LinearLayout liveTvLayout, @NonNull TextView liveTvText,
      @NonNull ViewPager2 reelsVideos) {
    this.rootView = rootView;
    this.flCoachMark = flCoachMark;
    this.ivClose = ivClose;
    this.liveTvBanner = liveTvBanner;
    this.liveTvBannerIcon = liveTvBannerIcon;
    this.liveTvButton = liveTvButton;
    this.liveTvLayout = liveTvLayout;
    this.liveTvText = liveTvText;
    this.reelsVideos = reelsVideos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuateToFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuateToFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added afterward, so bind receives the layout's
    // own root and not the parent. Passing true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.quate_to_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuateToFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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
      id = R.id.live_tv_banner;
      LinearLayout liveTvBanner = ViewBindings.findChildViewById(rootView, id);
      if (liveTvBanner == null) {
        break missingId;
      }
      id = R.id.live_tv_banner_icon;
      ImageView liveTvBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveTvBannerIcon == null) {
        break missingId;
      }
      id = R.id.live_tv_button;
      LinearLayout liveTvButton = ViewBindings.findChildViewById(rootView, id);
      if (liveTvButton == null) {
        break missingId;
      }
      id = R.id.live_tv_layout;
      LinearLayout liveTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveTvLayout == null) {
        break missingId;
      }
      id = R.id.live_tv_text;
      TextView liveTvText = ViewBindings.findChildViewById(rootView, id);
      if (liveTvText == null) {
        break missingId;
      }
      id = R.id.reels_videos;
      ViewPager2 reelsVideos = ViewBindings.findChildViewById(rootView, id);
      if (reelsVideos == null) {
        break missingId;
      }
      // The cast assumes a FrameLayout root; a layout with another root type throws
      // ClassCastException.
      return new QuateToFragmentBinding((FrameLayout) rootView, flCoachMark, ivClose, liveTvBanner,
          liveTvBannerIcon, liveTvButton, liveTvLayout, liveTvText, reelsVideos);
    }
    // getResourceName turns the numeric id into a readable name ending in id/reels_videos, for
    // example, so the message tells which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
