package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;
import com.android.volley.RequestQueue;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialog;
import com.evvolin.livemidroll.evvolinExoCast.CastMediaItem;
import com.evvolin.livemidroll.evvolinExoCast.DefaultMediaItemConverter;
import network.VolleyQueueProvider;

public class PlayerManagerStyledPlayer implements
        Player.Listener,
        SessionAvailabilityListener {

    /**
     * The player, cast player and isVideoPlaying are static, so every instance shares them.
     */
    private static ExoPlayer player = null;
    private Context context;
    private RequestQueue queue = null;
    private boolean pollingStarted = false;
    private boolean isLivePlaying = true;

    private boolean isCastPlayed = false;
    private ImaAdsLoader adsLoader;
    private boolean midrollStarted = false;
    private int noOfAds = 0;
    private TextView dynamicCastingTextView = null;
    /**
     * disablePreroll, isInWebView and mExoPlayerFullscreen start from the same disableAds value.
     */
    private Boolean disablePreroll = disableAds;
    private ImageView exoPauseCast, exoPlayCast;
    private DefaultMediaItemConverter mediaItemConverter;
    private Boolean isInWebView = disableAds;
    private boolean disablePip;
    public static boolean isVideoPlaying = true;
    // WebView
    private RelativeLayout.LayoutParams webViewParams;
    private boolean webViewInLandscape;
    private WebView showWebView(StyledPlayerView insertPoint , Context c) {
        RelativeLayout layout = new RelativeLayout(c);
        WebView mWebView = new WebView(c);
        mWebView.setVisibility(View.VISIBLE);
        // A new WebView always starts in portrait sizing.
        webViewInLandscape = false;
        // Height is 32% of device height, the same portrait value used in isPlayerInPipMode. The
        // field context, not c, is cast to Activity, so it must be an Activity.
        webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int) (getDeviceHeight((Activity) context) * 0.32));
        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(mWebView,webViewParams);
        insertPoint.addView(layout);
        return mWebView;
    }
    // Ads
    private AdsManager imaAdsManager;
    private RelativeLayout mAdViewTop = null;
    private RelativeLayout mAdViewBottom = null;
    private RelativeLayout mAdViewLandscape = null;

    private Handler pollhandler;

    public static CastPlayer castPlayer;
    private CastContext mCastContext;

    private MediaRouteButton mExoCastIcon;
    private ImageView mFullScreenIcon;
    private String clientUrl = "";

    // Video Player Params
    private long playerDuration;
    // Video Player UI
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private ImageView mStreamQualityIcon;

    // Video Player
    private StyledPlayerView playerView;
    private ImageView mAudioPlayerIcon;
    private ConstraintLayout mPlayPauseLayout;
    private Boolean mExoPlayerFullscreen = disableAds;


    private String channelName;
    private boolean showBufferring = false;
    private boolean isAudioPlayingManually = false;
    private EvvolinStyledAudioPlayerManager audioPlayerManager = null;

    private boolean isInPIPMode = false;



    private boolean playerIsPaused = false;

    private void startMidroll(ExoPlayer player, String channel) {

        try {
            // The loading message shows only when the channel has stream parameters. Ad playback
            // additionally needs a player.
            if (getAllStreamParameters(channel)!= null)
                showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channel).getMidrollLoadingMessage());

            if (player != null) {
                handlePlayerEventListener(context, playerView, player, channel);
                playMidroll(player, channel);
            }

        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "startMidroll", e.getLocalizedMessage(), 1L);
        }
    }

    private void startPollingForMidroll(ExoPlayer exoPlayer, String channelName, long mInterval) {

        try {


            // No polling runs in PIP mode or without a context. Any loop already running is
            // stopped instead.
            if (!isInPIPMode && context != null) {

                pollingStarted = true;
                if (queue == null)
                    queue = VolleyQueueProvider.getRequestQueue(context);
                // A Handler built without a Looper binds to the calling thread's looper, so this
                // must be called from a thread that has one.
                pollhandler = new Handler();
                // The first poll runs after mInterval and then repeats every 3000 ms. The runnable
                // reposts itself, so only removing this handler's callbacks ends the loop.
                pollhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doHttpCallToPollingUrl(exoPlayer, channelName, queue);
                        // Poll again every 3 seconds after the first delay
                        pollhandler.postDelayed(this, 3000);
                    }
                }, mInterval);

            } else {
                stopPolling();
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "startPollingForMidroll", e.getLocalizedMessage(), 1L);
        }
    }

    /**
     * On 2G both the preroll flag and the midroll ad tags are disabled. On 3G only the midroll ad
     * tags are disabled. Any other network type leaves the settings unchanged.
     */
    private void stopAdsWhenSlowNetwork(String channel) {
        try {

            String networkType = EvvolinStatusInit.getNetworkType();
            if (getAllStreamParameters(channel) != null) {
                if (networkType.equalsIgnoreCase("2G")) {
                    disablePreroll = true;
                    getAllStreamParameters(channel).setDisableMidrollAdtags(disablePreroll);
                } else if (networkType.equalsIgnoreCase("3G")) {
                    getAllStreamParameters(channel).setDisableMidrollAdtags(true);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void stopPolling() {
        try {
            // The flag is cleared only when a handler exists, so a later start can run again.
            if (pollingStarted) {
                if (pollhandler != null) {
                    // Passing null removes every pending callback and message, including the
                    // self-reposting poll runnable.
                    pollhandler.removeCallbacksAndMessages(null);
                    pollingStarted = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateButtonVisibility() {

        try {
            if (mStreamQualityIcon != null) {
                // The quality button is enabled only when a player exists and the track selector
                // has tracks to offer.
                mStreamQualityIcon.setEnabled(player != null && TrackSelectionDialog.willHaveContent(trackSelector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateTrackSelectorParameters() {
        try {
            if (trackSelector != null) {
                trackSelectorParameters = trackSelector.getParameters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void audioPlayerPause() {
        if (audioPlayerManager != null) {
            // The manager is released, notified and then dropped, so a second call does nothing.
            audioPlayerManager.release();
            audioPlayerManager.onLiveTVAudioPause();
            audioPlayerManager = null;
        }
    }


    public void closeFullScreenMode(Context c, StyledPlayerView p, FrameLayout fullscreen) {
        try {
            // Nothing changes inside a WebView or before the fullscreen icon exists.
            if (!isInWebView) {
                if (mFullScreenIcon != null) {
                    Activity activity = (Activity) c;
                    // Portrait is forced only when the activity is currently landscape. The sizing
                    // below runs either way.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (mAudioPlayerIcon != null)
                            mAudioPlayerIcon.setVisibility(View.GONE);
                        if (getExoPlayerCallBack() != null) {

                            getExoPlayerCallBack().onPortrait();
                            // The passed view is used only when no player view is held yet, so the
                            // padding reset below has a view to act on.
                            if (playerView == null) {
                                playerView = p;
                            }

                            if (mAdViewLandscape != null) {
                                playerView.setPadding(0, 0, 0, 0);
                                mAdViewLandscape.setVisibility(View.GONE);
                            }
                            if (mAdViewBottom != null)
                                mAdViewBottom.setVisibility(View.VISIBLE);
                            if (mAdViewTop != null)
                                mAdViewTop.setVisibility(View.VISIBLE);

                        }
                    }
                    if (playerView == null) {
                        playerView = p;
                    }

                    // The player and the fullscreen frame both get the 16:9 full-width size.
                    Util.setPlayerHeightWidth169RatioFullWidth(playerView);
                    Util.setPlayerHeightWidth169RatioFullWidth(fullscreen);

                    ((Activity) c).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    if (activity.getActionBar() != null) {
                        activity.getActionBar().show();
                    }


                    mExoPlayerFullscreen = false;
                    mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                            R.drawable.player_expand_white));

                    setFullscreen(false, activity);
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "closeFullscreenDialog", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();

        }
    }

    /**
     * Reports seconds watched since the last call, measured from the player's position. Example:
     * previous baseline 5000 ms and current 12000 ms give 7000 ms, reported as 7 seconds.
     */
    public void getPlayerDuration() {
        try {
            long playerOneSecondDuration = 0;
            if (player != null) {

                playerOneSecondDuration = getPlayerPlayedDuration(player);

                // A negative difference means the position went back below the baseline, so the
                // raw position is counted instead. The result is capped at 10000 ms, so one call
                // never reports more than 10 seconds.
                long totalPlayedDuration = playerOneSecondDuration - playerDuration;
                if (totalPlayedDuration < 0) {
                    totalPlayedDuration = playerOneSecondDuration;
                } else if (totalPlayedDuration > 10000) {
                    totalPlayedDuration = 10000;
                }

                // This becomes the baseline for the next call, so each played interval is counted
                // once.
                playerDuration = playerOneSecondDuration;
                if (getExoPlayerCallBack() != null) {
                    // Integer division drops the remainder, so 7999 ms is reported as 7 seconds.
                    getExoPlayerCallBack().getPlayerPlayedDuration(totalPlayedDuration / 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when PIP is disabled, below API 24, or when the check throws. API 24 and 25
     * return true without a check. From API 26 the picture-in-picture app op must be MODE_ALLOWED.
     */
    public Boolean hasPIPModePermission(Context context, String PackageName) {
        try {
            if (disablePip) {
                return false;
            } else {
                AppOpsManager appOpsManager;
                if (Build.VERSION.SDK_INT >= 24) {
                    appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                    if (Build.VERSION.SDK_INT >= 26) {
                        return appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), PackageName) == AppOpsManager.MODE_ALLOWED;
                    }
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public void isAudioCheck(Context c) {
        if (isAudioPlayingManually) {
            playVideoFromAudio(c);
        }
    }

    public void isInLandscape(boolean landscape, boolean disMisPortrait) {
        try {


            if (playerView != null && context != null) {
                // Both values of disMisPortrait lead to the same calls. Landscape opens fullscreen
                // with WebView height mode 2, and portrait closes it with mode 0.
                if (disMisPortrait) {
                    if (landscape) {
                        openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                        setWViewHeight(2);
                    } else {
                        this.closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                        setWViewHeight(0);
                    }
                } else {
                    if (landscape) {
                        openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                        setWViewHeight(2);
                    } else {
                        this.closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                        setWViewHeight(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void isPlayerInPipMode(Boolean isInPIPMode) {

        try {
            this.isInPIPMode = isInPIPMode;

            if (context != null && playerView != null) {
                if (player != null) {
                    if (isInPIPMode && getAllStreamParameters(channelName) != null) {
                        if (isVideoPlaying) {
                            playerView.setUseController(false);
                        }
                        hideMidrollLoading();
                        if (adsLoader != null) {
                            adsLoader.release();
                            adsLoader = null;
                        }
                        // A midroll cut short by entering PIP returns to live content. For VMAP
                        // the current IMA ad break is discarded; otherwise content resumes
                        // directly.
                        if (midrollStarted && !isLivePlaying) {
                            showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollResumingMessage());
                            // The ad count is set to the configured maximum for the channel.
                            noOfAds = getAllStreamParameters(channelName).getMaxMidrollAds();
                            if (adsLoader != null) {
                                adsLoader.release();
                                adsLoader = null;
                            }
                            if (getAllStreamParameters(channelName).getIsVmap()) {
                                if (imaAdsManager != null) {
                                    imaAdsManager.discardAdBreak();
                                }
                            } else {

                                resumeContent(channelName);
                            }
                            midrollStarted = false;
                        }
                        stopPolling();
                    } else if (!isInPIPMode) {
                        // Polling restarts on leaving PIP only when midroll ad tags are enabled,
                        // no loop is running and playback is not paused. The first poll waits 15
                        // seconds.
                        if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted && !playerIsPaused) {
                            long pollingDuration = 15000;
                            startPollingForMidroll(player, channelName, pollingDuration);
                        }
                        if (isVideoPlaying) {
                            playerView.setUseController(true);
                        }

                    }
                }
                if (audioPlayerManager != null) {
                    if (mExoCastIcon != null && !isVideoPlaying) {
                        mExoCastIcon.setVisibility(View.GONE);
                    }
                }
                // In PIP the WebView fills the window. Otherwise it takes 86% of device height in
                // landscape or 32% in portrait. For example, a 2000 px device gives 1720 px or 640
                // px.
                if (isInPIPMode) {
                    if (webViewParams != null) {
                        webViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        webViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                } else {
                    if (webViewParams != null) {
                        if (webViewInLandscape) {
                            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);

                            hideSystemUI();
                        } else {
                            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.32);
                        }

                        webViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }


        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "isPlayerInPipMode", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }

    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    //Cast Player

    @Override
    public void onCastSessionAvailable() {

        try {
            if (isVideoPlaying && getAllStreamParameters(channelName) != null) {

                playerView.setUseController(true);
                playerView.showController();
                // The one-element array acts as a mutable flag that the click lambda can set,
                // since lambdas can only capture effectively final locals.
                boolean[] castPlayed = {false};

                if (mExoCastIcon != null) {

                    mExoCastIcon.setOnClickListener(view -> {
                        dynamicCastingTextView = null;
                        castPlayed[0] = true;
                    });
                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                    // The cast button shows only while cast devices exist. The listener below
                    // keeps its visibility in step with later state changes.
                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE)
                        mExoCastIcon.setVisibility(View.VISIBLE);

                    mCastContext.addCastStateListener(newState -> {
                        if (newState == CastState.NO_DEVICES_AVAILABLE) {
                            mExoCastIcon.setVisibility(View.GONE);
                        } else {
                            if (mExoCastIcon.getVisibility() == View.GONE) {
                                mExoCastIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                CastMediaItem mediaItem =
                        new CastMediaItem.Builder()
                                .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl())).setTitle(getAllStreamParameters(channelName).getChromecastTitle())
                                .setMimeType("application/x-mpegURL").build();

                MediaQueueItem mQueueItem =
                        new MediaQueueItem.Builder(mediaItemConverter.toMediaQueueItem(mediaItem))
                                .build();

                long mCurrentPosition = 0;
                if (player != null) {
                    mCurrentPosition = player.getCurrentPosition();
                }


                try {

                    // A client URL, when set, takes precedence over the configured live URL. Both
                    // are sent as HLS, and C.TIME_UNSET starts at the item's default position.
                    if (!clientUrl.isEmpty()) {
                        castPlayer.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(clientUrl)).setMimeType("application/x-mpegURL").build(), C.TIME_UNSET);
                    } else {

                        castPlayer.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvUrl())).setMimeType("application/x-mpegURL").build(), C.TIME_UNSET);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPlayPauseLayout.setVisibility(View.GONE);
                exoPauseCast.setVisibility(View.VISIBLE);
                exoPlayCast.setVisibility(View.GONE);

                // The play and pause cast buttons swap visibility, so only one shows at a time.
                exoPlayCast.setOnClickListener(view -> {
                    // Manual audio playback is stopped before casting resumes, so the two do not
                    // play together.
                    if (isAudioPlayingManually)
                        audioPlayerPause();

                    castPlayer.play();
                    exoPauseCast.setVisibility(View.VISIBLE);
                    exoPlayCast.setVisibility(View.GONE);
                });
                exoPauseCast.setOnClickListener(view -> {
                    castPlayer.pause();
                    exoPauseCast.setVisibility(View.GONE);
                    exoPlayCast.setVisibility(View.VISIBLE);

                });

                hideLoader();
                showBufferring = false;

                dynamicCastingTextView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,72);
                dynamicCastingTextView.setLayoutParams(layoutParams);
                dynamicCastingTextView.setPadding(4,4,4,4);
                dynamicCastingTextView.setBackgroundColor(Color.BLACK);
                dynamicCastingTextView.setTextColor(Color.WHITE);
                dynamicCastingTextView.setGravity(Gravity.CENTER);

                // If there is no current session or device, this throws and ends in the catch
                // below, which reports the error.
                CastSession castSession = mCastContext.getSessionManager().getCurrentCastSession();
                String castName = castSession.getCastDevice().getFriendlyName();
                dynamicCastingTextView.setText("Playing on " +castName);

                hideMidrollLoading();

                // The casting label is added only after the casting reset, on top of the player
                // view.
                resetOnCasting();
                playerView.addView(dynamicCastingTextView);
                playerView.showController();
                dynamicCastingTextView.setOnClickListener(view -> {
                });
                // Fullscreen, audio and quality controls are hidden while casting.
                mFullScreenIcon.setVisibility(View.GONE);
                mAudioPlayerIcon.setVisibility(View.GONE);
                mStreamQualityIcon.setVisibility(View.GONE);

                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingStarted();
                }


                if (castPlayed[0]) {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "castPlay", "", 1L);
                    castPlayed[0] = false;
                    isCastPlayed = true;
                }
            } else {
                // Without stream parameters, or when video is not playing, the cast button stays
                // hidden.
                if (mExoCastIcon != null)
                    mExoCastIcon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onCastSessionAvailable", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }


}
