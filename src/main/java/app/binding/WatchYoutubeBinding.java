/*
 * Binds fragment_watch_youtube, a ConstraintLayout root holding icon and content containers, close
 * and mute icons, a media frame, a touch-area view and a PlayerWebView. bind checks each id in
 * order from cl_icons through viewTouchArea and then webPlayer, and throws with the first missing
 * id's resource name. Both inflate overloads end in bind, and the one-argument form leaves the
 * tree detached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.youtube.PlayerWebView;

public final class WatchYoutubeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIcons;

  /**
   * Found by lookup under clRoot like any other child, not taken from the root cast.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivFullScreenClose;

  @NonNull
  public final AppCompatImageView ivYTMute;

  @NonNull
  public final PlayerWebView webPlayer;

  /**
   * A FrameLayout found under main_media_frame.
   */
  @NonNull
  public final FrameLayout mainMediaFrame;

  /**
   * Typed as plain View, so bind accepts any view class under viewTouchArea.
   */
  @NonNull
  public final View viewTouchArea;

  /**
   * webPlayer comes before mainMediaFrame in this parameter list, although bind finds
   * mainMediaFrame first; arguments must follow this list.
   */
  private WatchYoutubeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIcons, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView ivFullScreenClose, @NonNull AppCompatImageView ivYTMute,
      @NonNull PlayerWebView webPlayer, @NonNull FrameLayout mainMediaFrame,
      @NonNull View viewTouchArea) {
    this.rootView = rootView;
    this.clIcons = clIcons;
    this.clRoot = clRoot;
    this.ivFullScreenClose = ivFullScreenClose;
    this.ivYTMute = ivYTMute;
    this.webPlayer = webPlayer;
    this.mainMediaFrame = mainMediaFrame;
    this.viewTouchArea = viewTouchArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root; with attachToParent true, parent
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_watch_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchYoutubeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_icons;
      ConstraintLayout clIcons = ViewBindings.findChildViewById(rootView, id);
      if (clIcons == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.ivFullScreenClose;
      AppCompatImageView ivFullScreenClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreenClose == null) {
        break missingId;
      }

      id = R.id.ivYTMute;
      AppCompatImageView ivYTMute = ViewBindings.findChildViewById(rootView, id);
      if (ivYTMute == null) {
        break missingId;
      }

      id = R.id.main_media_frame;
      FrameLayout mainMediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainMediaFrame == null) {
        break missingId;
      }

      id = R.id.viewTouchArea;
      View viewTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (viewTouchArea == null) {
        break missingId;
      }

      // The webPlayer id binds to webPlayer. It is checked last, so any other missing view
      // is reported before it.
      id = R.id.webPlayer;
      PlayerWebView webPlayer = ViewBindings.findChildViewById(rootView, id);
      if (webPlayer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all seven lookups succeed.
      return new WatchYoutubeBinding((ConstraintLayout) rootView, clIcons, clRoot, ivFullScreenClose,
          ivYTMute, webPlayer, mainMediaFrame, viewTouchArea);
    }
    // Example: if viewTouchArea and webPlayer are both absent, the viewTouchArea check breaks
    // first, so only that id's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
