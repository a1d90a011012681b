/*
 * Binds the views of the layout R.layout.fragment_abp_watch_player, which holds a PlayerView along
 * with header texts and action icons, into typed fields. Both inflate methods build the layout and
 * pass its root to bind. bind looks up the required ids in sequence and constructs the binding
 * only when all are found, otherwise throwing a NullPointerException with the first missing id's
 * name. The root is stored twice, as rootView and as clTvPlayer, so both refer to one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.gardania.starnews.hin.R;

public final class WatchPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline accelerate;

  @NonNull
  public final ConstraintLayout clDetails;

  @NonNull
  public final ConstraintLayout clIcons;

  @NonNull
  public final ConstraintLayout clInfo;

  /**
   * Same object as rootView and getRoot(); bind assigns the root itself here rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout clTvPlayer;

  @NonNull
  public final RelativeLayout flBanner;

  /**
   * Two separate mute views exist: this plain ImageView from id ivMuteUnMute, and ivMuteUnmute, an
   * AppCompatImageView from id iv_mute_unmute; the field names differ only in the case of one
   * letter, so pick the right one when changing either.
   */
  @NonNull
  public final ImageView ivMuteUnMute;

  @NonNull
  public final AppCompatImageView ivMuteUnmute;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivWatchLike;

  @NonNull
  public final AppCompatImageView ivWatchLiveTvEnlarge;

  @NonNull
  public final AppCompatImageView ivWatchNotifications;

  @NonNull
  public final AppCompatImageView ivWatchShare;

  @NonNull
  public final FrameLayout mainMediaFrame;

  /**
   * Only a reference to the layout's PlayerView; nothing in this class attaches a player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvShortTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private WatchPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline accelerate,
      @NonNull ConstraintLayout clDetails, @NonNull ConstraintLayout clIcons,
      @NonNull ConstraintLayout clInfo, @NonNull ConstraintLayout clTvPlayer,
      @NonNull RelativeLayout flBanner, @NonNull ImageView ivMuteUnMute,
      @NonNull AppCompatImageView ivMuteUnmute, @NonNull ShapeableImageView ivProfile,
      @NonNull AppCompatImageView ivWatchLike,
      @NonNull AppCompatImageView ivWatchLiveTvEnlarge,
      @NonNull AppCompatImageView ivWatchNotifications,
      @NonNull AppCompatImageView ivWatchShare, @NonNull FrameLayout mainMediaFrame,
      @NonNull PlayerView playerView, @NonNull TextView tvHeader, @NonNull TextView tvShortTitle,
      @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.accelerate = accelerate;
    this.clDetails = clDetails;
    this.clIcons = clIcons;
    this.clInfo = clInfo;
    this.clTvPlayer = clTvPlayer;
    this.flBanner = flBanner;
    this.ivMuteUnMute = ivMuteUnMute;
    this.ivMuteUnmute = ivMuteUnmute;
    this.ivProfile = ivProfile;
    this.ivWatchLike = ivWatchLike;
    this.ivWatchLiveTvEnlarge = ivWatchLiveTvEnlarge;
    this.ivWatchNotifications = ivWatchNotifications;
    this.ivWatchShare = ivWatchShare;
    this.mainMediaFrame = mainMediaFrame;
    this.playerView = playerView;
    this.tvHeader = tvHeader;
    this.tvShortTitle = tvShortTitle;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no parent-derived layout
   * params.
   */
  @NonNull
  public static WatchPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; a true flag with a null parent fails at
   * addView.
   */
  @NonNull
  public static WatchPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_abp_watch_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere; the lookups run in the order written and the first
   * null decides which id the error names.
   */
  @NonNull
  public static WatchPlayerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.accelerate;
      Guideline accelerate = ViewBindings.findChildViewById(rootView, id);
      if (accelerate == null) {
        break missingId;
      }

      id = R.id.cl_details;
      ConstraintLayout clDetails = ViewBindings.findChildViewById(rootView, id);
      if (clDetails == null) {
        break missingId;
      }

      id = R.id.cl_icons;
      ConstraintLayout clIcons = ViewBindings.findChildViewById(rootView, id);
      if (clIcons == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException at this step, after the first four lookups have
      // already passed.
      ConstraintLayout clTvPlayer = (ConstraintLayout) rootView;

      id = R.id.fl_banner;
      RelativeLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      // Uses id ivMuteUnMute; the next lookup uses the different id iv_mute_unmute, and both must
      // exist or bind fails.
      id = R.id.ivMuteUnMute;
      ImageView ivMuteUnMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteUnMute == null) {
        break missingId;
      }

      id = R.id.iv_mute_unmute;
      AppCompatImageView ivMuteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteUnmute == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_watch_like;
      AppCompatImageView ivWatchLike = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchLike == null) {
        break missingId;
      }

      id = R.id.iv_watch_live_tv_enlarge;
      AppCompatImageView ivWatchLiveTvEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchLiveTvEnlarge == null) {
        break missingId;
      }

      id = R.id.iv_watch_notifications;
      AppCompatImageView ivWatchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchNotifications == null) {
        break missingId;
      }

      id = R.id.iv_watch_share;
      AppCompatImageView ivWatchShare = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchShare == null) {
        break missingId;
      }

      id = R.id.main_media_frame;
      FrameLayout mainMediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainMediaFrame == null) {
        break missingId;
      }

      // The PlayerView lookup fails like any other when absent, so a layout without player_view
      // cannot be bound at all.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_short_title;
      TextView tvShortTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShortTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field; it is the object already stored as
      // clTvPlayer.
      return new WatchPlayerBinding((ConstraintLayout) rootView, accelerate, clDetails, clIcons,
          clInfo, clTvPlayer, flBanner, ivMuteUnMute, ivMuteUnmute, ivProfile, ivWatchLike,
          ivWatchLiveTvEnlarge, ivWatchNotifications, ivWatchShare, mainMediaFrame, playerView,
          tvHeader, tvShortTitle, tvTime, tvType);
    }
    // With, for example, tv_time missing, id still equals R.id.tv_time and the message names that
    // entry; getResourceName throws Resources.NotFoundException for an id the resources don't
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
