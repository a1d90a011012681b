package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.RemotePlaybackClient;
import com.android.volley.RequestQueue;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.cast.framework.CastContext;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.callbacks.VidExoPlayerCallBack;
import com.evvolin.livemidroll.evvolinExoCast.DefaultMediaItemConverter;
import com.evvolin.model.ChannelModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;

import java.util.ArrayList;

import volleyutil.TextRequest;
import volleyutil.VolleyQueueProvider;

/**
 * Acts as both the ExoPlayer event listener and the cast session listener. A null context or view
 * leaves the instance unconfigured.
 */
public class PlayerManagerStyledPlayer implements Player.Listener, SessionAvailabilityListener {
  private static final String TAG = PlayerManagerStyledPlayer.class.getSimpleName() + "PD--";
  /**
   * This is static and shared across instances. Each constructor resets it to true.
   */
  public static boolean isVideoPlaying = true;
  private static final String MIME_TYPE_HLS = "application/x-mpegURL";
  private static boolean fromAudioToVideo = false;
  private static MediaRouter.RouteInfo mRoute;
  private static VidExoPlayerCallBack vidExoPlayerCallBack;
  MediaItem mediaItem;
  MediaItem mediaItemMidRollAds;
  String audioPlayUrl = "";
  /**
   * This is static, so every instance shares one player. Creating a second manager affects the
   * first.
   */
  private static ExoPlayer player = null;
  private StyledPlayerView playerView = null;
  private WebView webView;
  private EvvolinStyledAudioPlayerManager audioPlayerManager = null;
  private boolean pollingStarted = false;
  private boolean isLivePlaying = true;
  private boolean isSCTEStared = false;
  private boolean isCastPlayed = false;
  private boolean midrollStarted = false;
  private boolean prerollStarted = false;
  private int noOfAds = 0;
  private int midAdIndex = 0;
  private TextView midrollLoadingTextView = null;
  private TextView dynamicTextView = null;
  private TextView dynamicAudioTextView;
  private TextView dynamicCastingTextView = null;
  private ImaAdsLoader adsLoader;
  private AdsManager imaAdsManager;
  private Context context = null;
  private ConstraintLayout controlView;
  private Boolean disableAds = false;
  private Boolean disablePreroll = false;
  private Boolean isLivePlayEventPassed = false;
  private Boolean isInWebView = false;
  private Boolean isAutoPlay = true;
  private String clientUrl = "";
  private String clientPreRollAdd = "";
  private ArrayList<String> clientMidRollAdd = new ArrayList<>();
  private boolean initPlayerManagerCalled = false;
  private boolean disablePip;
  private String channelName;
  private boolean isDisableAdsFromClient = false;
  private boolean initCalled = false;
  private boolean isInternetAvailable = true;
  private boolean playerInView = false;
  private InterstitialAd mInterstitialAd;
  private long preRollDuration = 0;
  private long beforeMidRollDuration = 0;
  private DataSource.Factory dataSourceFactory;
  private HlsMediaSource.Factory mediaSourceFactory;
  private HlsMediaSource contentMediaSource;
  private TextView liveButton;
  private ConstraintLayout mPlayPauseLayout;
  private RelativeLayout mAdViewTop = null;
  private RelativeLayout mAdViewBottom = null;
  private RelativeLayout mAdViewLandscape = null;
  private Boolean mExoPlayerFullscreen = false;
  private ImageView exoPauseCast, exoPlayCast, mFullScreenIcon, mStreamQualityIcon, mVideoPlayerIcon, mAudioPlayerIcon, gifImageView;
  private MediaRouteButton mExoCastIcon;
  private ProgressBar progressBar;
  private boolean isPlayedFirstTime;
  private boolean isShowingTrackSelectionDialog;
  private DefaultTrackSelector.Parameters trackSelectorParameters;
  private DefaultTrackSelector trackSelector;
  private DefaultTrackSelector.ParametersBuilder builder;
  private long playerPositionFirstTime = 0;
  private boolean playerIsPaused = false;
  private boolean isPause = false;
  private boolean webViewInLandscape;
  public static CastPlayer castPlayer;
  private MediaRouter mediaRouter;
  private MediaRouteSelector mSelector;
  private CastContext mCastContext;
  private boolean isInPIPMode = false;
  private long playerDuration;
  private DefaultMediaItemConverter mediaItemConverter;
  private Handler pollhandler;
  private RequestQueue queue;
  private boolean showBufferring = false;
  private AudioManager audioManager;
  private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
  private boolean isAudioPlayingManually = false;
  private MediaSessionCompat mediaSession;
  private RelativeLayout.LayoutParams webViewParams;
  private RemotePlaybackClient remotePlaybackClient;

  // Tracks the remote playback route and releases the remote client when that route goes away
  private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {
    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
      try {
        // Only routes supporting remote playback are recorded. Other routes leave mRoute
        // unchanged.
        if (route.supportsControlCategory("android.media.intent.category.REMOTE_PLAYBACK")) {
          mRoute = route;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
      try {
        if (route.supportsControlCategory("android.media.intent.category.REMOTE_PLAYBACK")) {
          // The remote client is released only if a route was recorded earlier and a client
          // exists.
          if (mRoute != null && remotePlaybackClient != null) {
            remotePlaybackClient.release();
            remotePlaybackClient = null;
          }
          mRoute = route;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelId, String clientUrl, Boolean disableAdsFromClient) {
    // With a null context or view, nothing is assigned and no network monitor is registered.
    if (context != null && playerView != null) {
      try {
        this.channelName = channelId;
        this.clientUrl = clientUrl;
        this.context = context;
        this.playerView = playerView;
        this.isDisableAdsFromClient = disableAdsFromClient;
        isVideoPlaying = true;
        isInPIPMode = false;
        playerIsPaused = false;
        disablePip = false;
        // Clears the shared released flag before any setup, so the new instance is treated as
        // live.
        EvvolinConstants.isPlayerReleased = false;
        autoPlayOnInternetConnection();

        showLoading(this.playerView, this.context);

        // If the config has not been read yet, setup is deferred to onConfigLoaded once it
        // finishes. Otherwise the web view or the player is chosen immediately.
        if (!EvvolinConstants.isConfigReadingCompleted) {
          EvvolinStatusInit.callingConfig(this.context, channelName);
          EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoaded());
        } else {
          if (isVideoPlaying) {
            // A missing channel model falls through to initPlayerManager rather than the web view.
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
              setupWebView(this.playerView, this.context);
            } else {
              initPlayerManager(this.playerView, this.context, channelName);
            }
          }
        }
      } catch (Exception ex) {
        // Failures are reported as analytics events and not rethrown, so the object may be left
        // partly set up.
        EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", ex.getLocalizedMessage(), 1);
      }
    } else {
      return;
    }
  }

  private void AudioFocusManagerForPip(Context context) {
    if (context == null) {
      return;
    }
    try {
      audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
      if (null == audioManager) {
        return;
      }
      // Pauses first if the phone is in a call, in a communication session or ringing, and still
      // requests focus afterwards.
      int result = audioManager.getMode();
      try {
        if (AudioManager.MODE_IN_CALL == result) {
          pausePlayer();
        } else if (AudioManager.MODE_IN_COMMUNICATION == result) {
          pausePlayer();
        } else if (AudioManager.MODE_RINGTONE == result) {
          pausePlayer();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Requests exclusive transient focus on the music stream. Each callback stores this listener
      // so it can be abandoned later.
      audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
          try {
            switch (focusChange) {
              case AudioManager.AUDIOFOCUS_GAIN:
                if (player != null && audioManager != null) {
                  resumePlayer();
                }
                audioRequestFocus = this;
                break;

              // Permanent loss gives up focus and pauses. Ducking also pauses, while transient
              // loss does not pause at all.
              case AudioManager.AUDIOFOCUS_LOSS:
                if (audioManager != null) {
                  audioManager.abandonAudioFocus(this);
                }
                audioRequestFocus = this;
                if (player != null) {
                  pausePlayer();
                }
                break;
              case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                audioRequestFocus = this;
                if (player != null) {
                  pausePlayer();
                }
                break;

              case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                audioRequestFocus = this;
                break;

              default:
                audioRequestFocus = this;

            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
    } catch (Exception e) {
      EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "AudioFocusManagerForPip", e.getLocalizedMessage(), 1);
      e.printStackTrace();
    }

  }

  private void autoPlayOnInternetConnection() {
    EvvolinNetworkManager.from(context).monitor((internetType, isConnected, wifiStrength) -> onNetworkStateChanged(internetType, isConnected, wifiStrength));
  }

  private void doHttpCallToPollingUrl(ExoPlayer finalPlayer, String channelName, RequestQueue queue) {
    try {
      // A missing channel model throws here and is only reported. "polling" is checked before
      // "scte35", so a value containing both uses polling.
      if (getAllStreamParameters(channelName).getEnableMidrollVia().contains("polling")) {
        isSCTEStared = false;
        TextRequest stringRequest = new TextRequest(0 /* GET */,
            getAllStreamParameters(channelName).getPollingUrl(),
            response -> onPollingResponse(this, finalPlayer, channelName, response),
            error -> onPollingError(error));

        // The polling request is sent only on the polling path. The scte35 path just sets the
        // flag.
        queue.add(stringRequest);
      } else if (getAllStreamParameters(channelName).getEnableMidrollVia().contains("scte35")) {
        isSCTEStared = true;
      }
    } catch (Exception e) {
      EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
    }
  }

  private ChannelModel getAllStreamParameters(String channelId) {
    ChannelModel channelModel;
    try {
      // Returns null for an unknown id or a failed lookup, so callers must check before use.
      channelModel = EvvolinConstants.newChannelMap.get(channelId);
    } catch (Exception ex) {
      ex.printStackTrace();
      channelModel = null;
    }
    return channelModel;
  }

  /**
   * Splits the string form of the tag list on "#EXTINF" and returns the index of the first chunk
   * containing "CUE-IN", or -1. Chunk 0 is the text before the first "#EXTINF". For example,
   * "A#EXTINF:6,B#EXTINF:6,CUE-IN" gives chunks A, B and CUE-IN, and returns 2.
   */
  private int getCueInPos(HlsMediaPlaylist hlsMediaPlayList) {
    int s = -1;
    String[] strLine = hlsMediaPlayList.tags.toString().split("#EXTINF");
    for (int i = 0; i < strLine.length; i++) {
      if (strLine[i].contains("CUE-IN")) {
        s = i;
        break;
      }
    }
    return s;
  }

  /**
   * Same chunking as getCueInPos, but it looks for "CUE-OUT".
   */
  private int getCueOutPos(HlsMediaPlaylist hlsMediaPlayList) {
    int s = -1;
    String[] strLine = hlsMediaPlayList.tags.toString().split("#EXTINF");
    for (int i = 0; i < strLine.length; i++) {
      if (strLine[i].contains("CUE-OUT")) {
        s = i;
        break;
      }
    }
    return s;
  }

  /**
   * The argument is unused. The height comes from the system display metrics.
   */
  private int getDeviceHeight(Activity context) {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }

  private static synchronized VidExoPlayerCallBack getExoPlayerCallBack() {
    return PlayerManagerStyledPlayer.vidExoPlayerCallBack;
  }

  private void getLiveTvUrlUsingToken(Context context, StyledPlayerView playerView, String channelName, boolean disableAds, boolean disablePip) {
    try {
      // The request queue is created once and reused by later calls.
      if (queue == null) {
        queue = VolleyQueueProvider.newRequestQueue(context);
      }
      // If there is no channel model, no token request is made and nothing else happens.
      if (getAllStreamParameters(channelName) != null) {
        TextRequest stringRequest = new TextRequest(0 /* GET */,
            getAllStreamParameters(channelName).getTokenAuthApi(),
            response -> onTokenAuthResponse(this, channelName, disablePip, context, playerView, disableAds, response),
            error -> onTokenAuthError(context, playerView, channelName, error));
        queue.add(stringRequest);
      }
    } catch (Exception e) {
      EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
    }
  }

  private long getPlayerPlayedDuration(ExoPlayer player) {
    try {
      final Timeline.Period period = new Timeline.Period();
      long positionInFirstPeriodMs = player.getCurrentPosition();
      Timeline timeline = player.getCurrentTimeline();
      // For a non-empty timeline, the current period's offset within its window is subtracted from
      // the current position.
      if (!timeline.isEmpty()) {
        long windowStartTimeMs = timeline.getPeriod(player.getCurrentPeriodIndex(), period).getPositionInWindowMs();
        positionInFirstPeriodMs -= windowStartTimeMs;
      }
      // The baseline is captured once. While the player still reports 0, it is re-read on the next
      // call.
      if (playerPositionFirstTime == 0) {
        playerPositionFirstTime = player.getCurrentPosition();
      }
      // Content played so far: time before the current midroll plus the current position,
      // less the first seen position and the preroll; falls back to simpler sums when negative.
      long finalPlayDuration = (positionInFirstPeriodMs + beforeMidRollDuration) - playerPositionFirstTime - preRollDuration;
      // For example, with position 50,000, beforeMidRoll 20,000, baseline 10,000 and preroll
      // 15,000, the result is 45,000.
      if (finalPlayDuration >= 0) {
        return finalPlayDuration;
      } else {
        // With a baseline of 80,000, the first sum is -25,000. This fallback then gives 50,000 +
        // 20,000 - 15,000 = 55,000.
        finalPlayDuration = positionInFirstPeriodMs + beforeMidRollDuration - preRollDuration;
        if (finalPlayDuration >= 0) {
          return finalPlayDuration;
        } else {
          // A negative position is clamped to 0, so the result is never below
          // beforeMidRollDuration when that value is non-negative.
          return ((positionInFirstPeriodMs < 0) ? 0 : positionInFirstPeriodMs) + beforeMidRollDuration;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Any exception yields 0.
    return 0;
  }

}
