/*
 * Wraps an already-inflated audio player layout. bind searches below the given root for nine
 * required child views, stops at the first one that is missing and throws, and otherwise hands all
 * of them to the private constructor. The resulting object exposes each view as a final field, so
 * callers reach controls such as the seek bar and player view without further lookups. The layout
 * must be inflated elsewhere and passed in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class AudioPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioControlsLayout;

  @NonNull
  public final AbpTextView currentTime;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final ImageView playPauseIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final FrameLayout mainMediaFrame;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout superParent;

  @NonNull
  public final AbpTextView totalTime;

  /**
   * Holds the same LinearLayout object as rootView; bind passes the cast root twice, once for each
   * field.
   */
  @NonNull
  public final LinearLayout LL;

  private AudioPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioControlsLayout, @NonNull AbpTextView currentTime,
      @NonNull ImageView audioIcon, @NonNull ImageView playPauseIcon, @NonNull SeekBar seekBar,
      @NonNull FrameLayout mainMediaFrame, @NonNull PlayerView playerView,
      @NonNull FrameLayout superParent, @NonNull AbpTextView totalTime,
      @NonNull LinearLayout LL) {
    this.rootView = rootView;
    this.audioControlsLayout = audioControlsLayout;
    this.currentTime = currentTime;
    this.audioIcon = audioIcon;
    this.playPauseIcon = playPauseIcon;
    this.seekBar = seekBar;
    this.mainMediaFrame = mainMediaFrame;
    this.playerView = playerView;
    this.superParent = superParent;
    this.totalTime = totalTime;
    this.LL = LL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a LinearLayout whose descendants carry every looked-up id. A missing
   * id ends in the throw below, and a root of another type fails the cast with ClassCastException.
   */
  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after any break, it still holds the id
    // whose lookup returned null, and the error can name it.
    int id;
    missingId: {
      // Each step sets id before searching. If the audioSeekBar lookup returns null, for example,
      // id equals R.id.audioSeekBar when the break runs, and the remaining views are never
      // searched.
      id = R.id.audioControlarLayout;
      LinearLayout audioControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioControlsLayout == null) {
        break missingId;
      }

      id = R.id.audioCurrentTime;
      AbpTextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.audioIconImage;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.audioPlayPauseIcon;
      ImageView playPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (playPauseIcon == null) {
        break missingId;
      }

      id = R.id.audioSeekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.main_media_frame;
      FrameLayout mainMediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainMediaFrame == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.super_parent;
      FrameLayout superParent = ViewBindings.findChildViewById(rootView, id);
      if (superParent == null) {
        break missingId;
      }

      id = R.id.totalAudioTime;
      AbpTextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      LinearLayout LL = (LinearLayout) rootView;

      return new AudioPlayerBinding((LinearLayout) rootView, audioControlsLayout, currentTime,
          audioIcon, playPauseIcon, seekBar, mainMediaFrame, playerView, superParent, totalTime,
          LL);
    }
    // Only reached through a break; getResourceName turns the int id into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
