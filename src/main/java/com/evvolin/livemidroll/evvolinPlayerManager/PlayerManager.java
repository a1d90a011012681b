/*
 * Drives live TV playback for one channel key into a PlayerView. It reads the channel's settings
 * from EvvolinConstants.newChannelMap and then either loads a page in a WebView or builds an
 * ExoPlayer with an optional IMA preroll, fetching a stream token first when the channel asks for
 * one. While live content plays, it polls a URL or scans HLS cue tags to start midroll breaks; a
 * break swaps the media item for one carrying an ad tag and then returns to the live stream. It
 * also handles the switch to an audio-only player, Cast sessions, fullscreen and
 * picture-in-picture layout, network loss with retry, and audio focus. The ExoPlayer, the Cast
 * player and the callback are static, so every instance shares them.
 */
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
import com.android.volley.Request;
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
import com.google.android.exoplayer2.ui.PlayerView;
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
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import androidx.annotation.NonNull;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.gardania.starnews.hin.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;
import androidx.mediarouter.media.MediaControlIntent;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evvolin.livemidroll.Util;
import com.evvolin.screen_handler.UpdateServices;
import com.android.volley.VolleyError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.gson.Gson;
import com.evvolin.model.TokenAuthApiModel;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.Glide;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialog;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialogNew;
import android.app.AppOpsManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import androidx.core.content.ContextCompat;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastSession;
import com.evvolin.livemidroll.evvolinExoCast.CastMediaItem;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class PlayerManager implements Player.Listener, SessionAvailabilityListener {
  private static final String TAG = PlayerManager.class.getSimpleName() + "PD--";
  /**
   * Static and public. It is true while the video path is active and false after the switch to the
   * audio player. The retry, reconnect, picture-in-picture and cast paths only rebuild or show
   * video while it is true.
   */
  public static boolean isVideoPlaying = true;
  private static final String MIME_TYPE_HLS = "application/x-mpegURL";
  /**
   * Static. playVideoFromAudio sets it; while it is true, init builds the media item without the
   * preroll.
   */
  private static boolean fromAudioToVideo = false;
  /**
   * The last remote-playback route reported to mediaRouterCallback.
   */
  private static MediaRouter.RouteInfo mRoute;
  /**
   * One callback shared by all instances; setExoPlayerCallBack replaces it and
   * getExoPlayerCallBack reads it under the class lock.
   */
  private static VidExoPlayerCallBack vidExoPlayerCallBack;
  /**
   * The item that init sets on the player; it has the preroll ad configuration only when a preroll
   * applies.
   */
  MediaItem mediaItem;
  /**
   * The live URL combined with the current midroll ad tag. preFetchMidroll builds it and
   * playMidroll plays it.
   */
  MediaItem mediaItemMidRollAds;
  /**
   * The last stream URL set on the video player; playAudioFromVideo hands it to the new audio
   * player.
   */
  String audioPlayUrl = "";
  /**
   * The video ExoPlayer, static and so shared across instances. init, resumeAfterPreRollFail and
   * resumeContent create it; releaseInternally, resetOnCasting and release null it. A null value
   * means no video player exists.
   */
  private static ExoPlayer player = null;
  private PlayerView playerView = null;
  private WebView webView;
  /**
   * Non-null only while the audio-only player exists. The 3 s loop in init keeps running while
   * this or the video player is set.
   */
  private EvvolinStyledAudioPlayerManager audioPlayerManager = null;
  /**
   * True from startPollingForMidroll until stopPolling; callers check it so a second polling loop
   * is not started.
   */
  private boolean pollingStarted = false;
  /**
   * processResponse sets it false when it starts a break, and it is true on live content. An
   * s=ad_e response only returns to content while it is false.
   */
  private boolean isLivePlaying = true;
  /**
   * doHttpCallToPollingUrl sets it for scte35 channels; onTimelineChanged scans the playlist cue
   * tags only while it is true.
   */
  private boolean isSCTEStared = false;
  private boolean isCastPlayed = false;
  /**
   * True from a start trigger in processResponse until s=ad_e, picture-in-picture or a release
   * ends the break; while it is true no new break starts.
   */
  private boolean midrollStarted = false;
  /**
   * True from the preroll STARTED event until the ad is skipped, completes or hands back to
   * content. While it is true, resumePlayer does not jump to the live edge.
   */
  private boolean prerollStarted = false;
  /**
   * The number of midroll ads finished in the current break. playNext compares it with
   * maxMidrollAds to decide between another ad and resuming content.
   */
  private int noOfAds = 0;
  /**
   * The index of the next tag in the channel's midroll tag list; it wraps around the list size.
   */
  private int midAdIndex = 0;
  private TextView midrollLoadingTextView = null;
  /**
   * The error overlay from showError; it is created once and reused, and tapping it retries.
   */
  private TextView dynamicTextView = null;
  private TextView dynamicAudioTextView;
  private TextView dynamicCastingTextView = null;
  /**
   * Holds one IMA loader at a time: the preroll loader from prerollAdsListener or a midroll loader
   * from preFetchMidroll. The provideAdsLoader methods give this field to the media source
   * factory, so whatever it holds at prepare time plays the item's ads.
   */
  private ImaAdsLoader adsLoader;
  private AdsManager imaAdsManager;
  private Context context = null;
  private ConstraintLayout controlView;
  private Boolean disableAds = false;
  /**
   * stopAdsWhenSlowNetwork sets it on 2G. It blocks the preroll in init and the midroll polling
   * start in the event listener.
   */
  private Boolean disablePreroll = false;
  /**
   * Reset to false whenever a new content item starts. The first ready-and-playing state after
   * that sends play or resume analytics, shows the controls and wires the cast button, then sets
   * it true.
   */
  private Boolean isLivePlayEventPassed = false;
  /**
   * Set once the web view is built; while it is true, closeFullScreenMode does nothing.
   */
  private Boolean isInWebView = false;
  /**
   * Whether init and resumeAfterPreRollFail start playback as soon as the player is prepared;
   * resumeContent plays regardless.
   */
  private Boolean isAutoPlay = true;
  /**
   * When not empty, initPlayerManager writes it over the channel's live URL, and a Cast session
   * plays it.
   */
  private String clientUrl = "";
  /**
   * A client preroll tag that, when not empty, replaces the channel's preroll tag in
   * initPlayerManager.
   */
  private String clientPreRollAdd = "";
  /**
   * Client midroll tags that, when not empty, replace the channel's list; the maximum ads per
   * break becomes their count.
   */
  private ArrayList<String> clientMidRollAdd = new ArrayList<>();
  /**
   * Guards the one-time part of initPlayerManager. reloadAfterConfigRead and playVideoFromAudio
   * clear it so that part runs again.
   */
  private boolean initPlayerManagerCalled = false;
  /**
   * An ad click sets it. hasPIPModePermission answers false while it is set, and resumePlayer
   * clears it.
   */
  private boolean disablePip;
  private String channelName;
  /**
   * When true, initPlayerManager empties the preroll tag and disables midrolls in the channel's
   * shared settings.
   */
  private boolean isDisableAdsFromClient = false;
  /**
   * Guards init so it builds the player only once. releaseInternally, resetOnCasting, release and
   * the reconnect, cast-end and picture-in-picture error paths clear it before a rebuild.
   */
  private boolean initCalled = false;
  /**
   * Follows the network monitor. A reconnect only rebuilds playback when the previous report was
   * offline.
   */
  private boolean isInternetAvailable = true;
  /**
   * Set by init and by a midroll STARTED event. ALL_ADS_COMPLETED moves on to the next midroll
   * only while it is true; releaseInternally and resetOnCasting clear it.
   */
  private boolean playerInView = false;
  /**
   * The interstitial loaded by initPlayerManager or setupWebView; release may show it, and a
   * failed load leaves it null.
   */
  private InterstitialAd mInterstitialAd;
  /**
   * The played time recorded when the preroll hands back to content; getPlayerPlayedDuration
   * subtracts it.
   */
  private long preRollDuration = 0;
  private long beforeMidRollDuration = 0;
  /**
   * Built by initPlayerManager or resetDataSourceFactory. init passes it to its media source
   * factory, so it must be set before init runs.
   */
  private DataSource.Factory dataSourceFactory;
  private HlsMediaSource.Factory mediaSourceFactory;
  private HlsMediaSource contentMediaSource;
  private TextView liveButton;
  private ConstraintLayout mPlayPauseLayout;
  private RelativeLayout mAdViewTop = null;
  private RelativeLayout mAdViewBottom = null;
  private RelativeLayout mAdViewLandscape = null;
  /**
   * True while fullscreen is open; the fullscreen button toggles on it.
   */
  private Boolean mExoPlayerFullscreen = false;
  private ImageView exoPauseCast, exoPlayCast, mFullScreenIcon, mStreamQualityIcon, mVideoPlayerIcon, mAudioPlayerIcon, gifImageView;
  private MediaRouteButton mExoCastIcon;
  private ProgressBar progressBar;
  /**
   * The first live play after init sends play_<channel>, and later first plays send resume.
   */
  private boolean isPlayedFirstTime;
  /**
   * Keeps a second track selection dialog from opening while one is shown.
   */
  private boolean isShowingTrackSelectionDialog;
  private DefaultTrackSelector.Parameters trackSelectorParameters;
  private DefaultTrackSelector trackSelector;
  private DefaultTrackSelector.ParametersBuilder builder;
  /**
   * The position at the first live play; getPlayerPlayedDuration subtracts it as the starting
   * point.
   */
  private long playerPositionFirstTime = 0;
  /**
   * pausePlayer sets it and resumePlayer clears it. Players rebuilt while it is set are paused
   * again, and midroll polling does not start while it is set.
   */
  private boolean playerIsPaused = false;
  /**
   * A BUFFERING state sets it, so the next READY reports resume instead of play.
   */
  private boolean isPause = false;
  private boolean webViewInLandscape;
  /**
   * Static and public. initPlayerManager creates it, and releaseCastingPlayer releases it and sets
   * it to null.
   */
  public static CastPlayer castPlayer;
  private MediaRouter mediaRouter;
  private MediaRouteSelector mSelector;
  private CastContext mCastContext;
  /**
   * Set by setPlayerInPipMode. While it is true no midroll starts, polling does not start, and
   * pausePlayer keeps audio focus.
   */
  private boolean isInPIPMode = false;
  /**
   * The played time reported at the previous getPlayerDuration call; the next call reports the
   * difference from it.
   */
  private long playerDuration;
  private DefaultMediaItemConverter mediaItemConverter;
  private Handler pollhandler;
  /**
   * A Volley queue created on first use and shared by the token and polling requests.
   */
  private RequestQueue queue;
  /**
   * True while the loader is shown for buffering. The 3 s loop hides a visible loader only while
   * it is false.
   */
  private boolean showBufferring = false;
  private AudioManager audioManager;
  /**
   * The audio focus listener, created once and reused so pausePlayer and release can abandon it.
   */
  private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
  /**
   * The newest 3 s upkeep loop. An older loop sees that it is no longer stored here and stops
   * rescheduling itself.
   */
  private Runnable audioPostRunnable;
  /**
   * The listener added by handlePlayerEventListener, kept so the next call can remove it before
   * adding a new one.
   */
  private Player.Listener playerEventListener;
  /**
   * The cast state listener, kept so a newer one can replace it on the cast context.
   */
  private CastStateListener castStateListener;
  /**
   * Set when the user switches to audio. isAudioCheck switches back while it is set, and the cast
   * play button pauses the audio player first.
   */
  private boolean isAudioPlayingManually = false;
  private MediaSessionCompat mediaSession;
  /**
   * Layout params of the web view; its height is set as 32%, 86% or all of the display height.
   */
  private RelativeLayout.LayoutParams webViewParams;
  private RemotePlaybackClient remotePlaybackClient;

  // Tracks the remote playback route and releases the remote client when that route goes away
  private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {
    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
      try {
        // Only routes that support remote playback are tracked; other route changes are ignored.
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
          // The remote client is released only when a route had already been recorded; after that,
          // mRoute holds the unselected route rather than null.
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

  /**
   * Every constructor keeps its arguments, resets the shared playing flags, starts network
   * monitoring and shows the loader. It then either starts playback or waits for the config. A
   * null context or view leaves the instance unset. This one also takes a client stream URL and a
   * flag that clears all ads in initPlayerManager.
   */
  public PlayerManager(Context context, PlayerView playerView, String channelId, String clientUrl, Boolean disableAdsFromClient) {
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
        EvvolinConstants.isPlayerReleased = false;
        // Network monitoring starts before any player exists, so a connection report can arrive
        // during setup; handleConnectionChange checks the context and view set just above.
        autoPlayOnInternetConnection();

        showLoading(this.playerView, this.context);

        // If the config has not been read yet, setup is deferred to retryPlayback0 once it
        // finishes. Otherwise the web view or the player is chosen immediately.
        if (!EvvolinConstants.isConfigReadingCompleted) {
          EvvolinStatusInit.callingConfig(this.context, channelName);
          EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback0());
        } else {
          if (isVideoPlaying) {
            // enableWebView chooses a page in a WebView over the ExoPlayer path; an unknown
            // channel key goes to initPlayerManager, which shows a toast.
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
              setupWebView(this.playerView, this.context);
            } else {
              initPlayerManager(this.playerView, this.context, channelName);
            }
          }
        }
      } catch (Exception ex) {
        EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", ex.getLocalizedMessage(), 1);
      }
    } else {
      return;
    }
  }

  /**
   * Pauses when the device is in a call, in communication or ringing, then requests exclusive
   * transient focus on the music stream. init, the first live play, resumePlayer and the 3 s loop
   * while the player wants to play all call it, so the request is repeated throughout playback.
   */
  private void AudioFocusManagerForPip(Context context) {
    if (context == null) {
      return;
    }
    try {
      audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
      if (null == audioManager) {
        return;
      }
      int result = audioManager.getMode();
      try {
        // In each of these three modes playback pauses, and focus is still requested below.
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
      // Requests exclusive transient focus on the music stream. The listener is created once and
      // reused, so it can be abandoned later.
      if (audioRequestFocus == null) audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
          try {
            switch (focusChange) {
              case AudioManager.AUDIOFOCUS_GAIN:
                if (player != null && audioManager != null) {
                  // On gain, resumePlayer prepares and plays the player again and calls this
                  // method once more.
                  resumePlayer();
                }
                audioRequestFocus = this;
                break;

              // Permanent loss gives up focus and pauses. Transient loss also pauses, while
              // ducking does not pause at all.
              case AudioManager.AUDIOFOCUS_LOSS:
                // Permanent loss abandons focus, so only a later call of this method asks for it
                // again.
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
                break;

              case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                audioRequestFocus = this;
                if (player != null) {
                  pausePlayer();
                }
                break;

              default:
                audioRequestFocus = this;

            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      };
      // Passing the same listener object each time lets pausePlayer and release abandon it by
      // reference.
      audioManager.requestAudioFocus(audioRequestFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
    } catch (Exception e) {
      EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "AudioFocusManagerForPip", e.getLocalizedMessage(), 1);
      e.printStackTrace();
    }

  }

  /**
   * Registers handleConnectionChange with the network monitor for this context. The constructors,
   * initPlayerManager and resumePlayer call it, and pausePlayer stops the monitor.
   */
  private void autoPlayOnInternetConnection() {
    EvvolinNetworkManager.from(context).monitor((internetType, isConnected, wifiStrength) -> handleConnectionChange(internetType, isConnected, wifiStrength));
  }

  /**
   * One polling step. With polling in enableMidrollVia, it sends a GET to the polling URL and
   * hands the body to processResponse. With scte35, it only sets isSCTEStared so onTimelineChanged
   * looks at the cue tags. A failed request is dropped, and the next step runs 3 s later.
   */
  private void doHttpCallToPollingUrl(ExoPlayer finalPlayer, String channelName, RequestQueue queue) {
    try {
      // enableMidrollVia is matched by substring, and polling is checked before scte35; a value
      // naming neither source makes the step do nothing.
      if (getAllStreamParameters(channelName).getEnableMidrollVia().contains("polling")) {
        isSCTEStared = false;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
            getAllStreamParameters(channelName).getPollingUrl(),
            response -> invokeDoHttpCallToPollingUrl(this, finalPlayer, channelName, response),
            error -> ignoreVolleyError(error));

        queue.add(stringRequest);
      } else if (getAllStreamParameters(channelName).getEnableMidrollVia().contains("scte35")) {
        // No request is sent for scte35. Each step keeps the flag set, and the timeline listener
        // does the detection.
        isSCTEStared = true;
      }
    } catch (Exception e) {
      EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
    }
  }

  private ChannelModel getAllStreamParameters(String channelId) {
    ChannelModel channelModel;
    try {
      // A missing key gives null from the map, and an exception also gives null.
      channelModel = EvvolinConstants.newChannelMap.get(channelId);
    } catch (Exception ex) {
      ex.printStackTrace();
      channelModel = null;
    }
    return channelModel;
  }

  /**
   * Splits the playlist's tag list text on #EXTINF and returns the index of the first piece
   * containing CUE-IN, or -1 if none does. For example, text with #EXTINF twice splits into three
   * pieces, and CUE-IN in the third gives 2. onTimelineChanged uses this piece index as a segment
   * index.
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
   * Same search as getCueInPos for CUE-OUT; it returns the first matching piece index or -1.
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
   * The display height in pixels from system resources; the web view and fullscreen sizes are
   * shares of it.
   */
  private int getDeviceHeight(Activity context) {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }

  /**
   * Synchronized on the class, like the static field it reads; null until setExoPlayerCallBack
   * runs.
   */
  private static synchronized VidExoPlayerCallBack getExoPlayerCallBack() {
    return PlayerManager.vidExoPlayerCallBack;
  }

  /**
   * Sends a GET to the channel's token API. On success, onTokenResponse builds the stream URL and
   * starts playback; on failure, onTokenError shows an error. The flags keep their order but
   * change meaning: disableAds reaches onTokenResponse as flag, which is init's fromStart, and
   * disablePip reaches it as enableWebView, which selects resumeAfterPreRollFail. For example,
   * initPlayerManager passes true, false and gets init from the start; retryAfterError passes
   * false, true and gets resumeAfterPreRollFail.
   */
  private void getLiveTvUrlUsingToken(Context context, PlayerView playerView, String channelName, boolean disableAds, boolean disablePip) {
    try {
      if (queue == null) {
        queue = Volley.newRequestQueue(context);
      }
      // With an unknown channel nothing is sent, so the loader stays up.
      if (getAllStreamParameters(channelName) != null) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
            getAllStreamParameters(channelName).getTokenAuthApi(),
            response -> invokeGetLiveTvUrlUsingToken(this, channelName, disablePip, context, playerView, disableAds, response),
            error -> onTokenError(context, playerView, channelName, error));
        queue.add(stringRequest);
      }
    } catch (Exception e) {
      EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
    }
  }

  /**
   * Estimates the content time played in ms. It makes the position relative to the window by
   * subtracting the current period's position in the window. The first call, while
   * playerPositionFirstTime is still 0, records the current position as that base. Any exception
   * gives 0.
   */
  private long getPlayerPlayedDuration(ExoPlayer player) {
    try {
      final Timeline.Period period = new Timeline.Period();
      long positionInFirstPeriodMs = player.getCurrentPosition();
      Timeline timeline = player.getCurrentTimeline();
      if (!timeline.isEmpty()) {
        long windowStartTimeMs = timeline.getPeriod(player.getCurrentPeriodIndex(), period).getPositionInWindowMs();
        positionInFirstPeriodMs -= windowStartTimeMs;
      }
      if (playerPositionFirstTime == 0) {
        playerPositionFirstTime = player.getCurrentPosition();
      }
      // Content played so far: time before the current midroll plus the current position,
      // less the first seen position and the preroll; falls back to simpler sums when negative.
      long finalPlayDuration = (positionInFirstPeriodMs + beforeMidRollDuration) - playerPositionFirstTime - preRollDuration;
      // For example, position 90000, before-midroll 0, first position 20000 and preroll 15000 give
      // 55000. With a first position of 100000 the first sum is negative, and the second gives
      // 90000 - 15000 = 75000.
      if (finalPlayDuration >= 0) {
        return finalPlayDuration;
      } else {
        finalPlayDuration = positionInFirstPeriodMs + beforeMidRollDuration - preRollDuration;
        if (finalPlayDuration >= 0) {
          return finalPlayDuration;
        } else {
          // The last fallback clamps a negative position to 0 and adds only the before-midroll
          // time.
          return ((positionInFirstPeriodMs < 0) ? 0 : positionInFirstPeriodMs) + beforeMidRollDuration;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }



    /**
     * handle player all events to ui and also play analytics
     */
    private void handlePlayerEventListener(Context context, PlayerView playerView, ExoPlayer exoPlayer,  String channelName) {
        // Only the listener stored from the previous call is removed before the new one is added,
        // so each call leaves one such listener on the player passed in. The callbacks below use
        // the static player for duration, and exoPlayer for state checks.
        if (playerEventListener != null) {
            exoPlayer.removeListener(playerEventListener);
        }
        playerEventListener = new Player.Listener() {

            // Sends playerLoad whenever loading starts or stops.
            @Override
            public void onIsLoadingChanged(boolean isLoading) {

                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "playerLoad", "", 1);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                try {
                    if (getExoPlayerCallBack() != null) {
                        try {
                            String videoPlayerState = "";
                            if (playbackState == Player.STATE_IDLE) {
                                videoPlayerState = "STATE_IDLE";
                                // An idle player during a midroll clears the midroll message and
                                // the loader.
                                if(midrollStarted){
                                    hideMidrollLoading();
                                    hideLoader();
                                    showBufferring = false;
                                }

                            } else if (playbackState == Player.STATE_BUFFERING) {
                                videoPlayerState = "STATE_BUFFERING";
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "buffer", "", 1);
                                // During a VMAP midroll, buffering keeps the loader hidden.
                                // Otherwise it shows the loader and sets showBufferring so the 3 s
                                // loop leaves it visible.
                                if(midrollStarted &&getAllStreamParameters(channelName)!=null &&getAllStreamParameters(channelName).getIsVmap()){
                                    hideLoader();
                                    showBufferring = false;
                                }else if (progressBar != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    showBufferring = true;
                                }


                            } else if (playbackState == Player.STATE_READY) {
                                hideLoader();
                                showBufferring = false;
                                // The quality icon appears at ready only for channels with
                                // settings enabled.
                                if(getAllStreamParameters(channelName)!=null &&getAllStreamParameters(channelName).getEnableSettings()) {
                                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                                }
                                videoPlayerState = "STATE_READY";
                            } else if (playbackState == Player.STATE_ENDED){
                                videoPlayerState = "STATE_ENDED";
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "end", "", 1);
                            }
                            // The app callback gets whether the player is ready plus the state
                            // name; an unknown state sends an empty name.
                            getExoPlayerCallBack().onPlayerStateChanged(playbackState == ExoPlayer.STATE_READY, videoPlayerState);

                            // Content that is ready and playing reports play and clears
                            // playerIsPaused. Any other state outside an ad reports pause, so
                            // buffering and idle also reach the callback as a pause.
                            if (playbackState == Player.STATE_READY && exoPlayer != null && exoPlayer.isPlaying() && !exoPlayer.isPlayingAd() &&
                                    playbackState == Player.STATE_READY) {
                                playerIsPaused =false;
                                if (getExoPlayerCallBack() != null)
                                    getExoPlayerCallBack().onPlayerPlay();
                            } else if (exoPlayer != null && !exoPlayer.isPlayingAd()) {
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onPlayerPause();
                                }
                            }

                            // The same split for ads: a playing ad reports ad play, and any other
                            // state while an ad is playing reports ad pause.
                            if (exoPlayer != null && playbackState == Player.STATE_READY && exoPlayer.isPlaying() && exoPlayer.isPlayingAd() &&
                                    playbackState == Player.STATE_READY) {
                                playerIsPaused =false;
                                if (getExoPlayerCallBack() != null)
                                    getExoPlayerCallBack().onPlayerAdPlay();
                            } else {
                                if (exoPlayer != null && exoPlayer.isPlayingAd()) {
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPlayerAdPause();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onPlayerStateChanged", ex.getLocalizedMessage(), 1);
                            Log.d(TAG, "onPlayerStateChanged: " + ex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                        if(exoPlayer !=null) {
                            try {
                                // The first ready-and-playing content after a new item. It runs
                                // once per item because isLivePlayEventPassed becomes true below;
                                // init, the resume paths and midroll ends reset it.
                                if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && !isLivePlayEventPassed && playbackState == ExoPlayer.STATE_READY) {
                                    hideLoader();
                                    showBufferring = false;

                                    playerView.showController();
                                    long duration = player.getDuration();
                                    long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                                    long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                                    // Reports the stream duration in whole seconds; for example,
                                    // 95400 ms gives 95.
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "totalLiveWatchDurationSecs_" + channelName, channelName, seconds);

                                    if (!isPlayedFirstTime) {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "play_" + channelName, channelName, 1);
                                        isPlayedFirstTime = true;
                                    } else {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "resume", "", 1);
                                    }

                                    isLivePlayEventPassed = true;

                                    playerView.setUseController(true);

                                    // The first position seen becomes the base that
                                    // getPlayerPlayedDuration subtracts.
                                    playerPositionFirstTime = exoPlayer.getCurrentPosition();

                                    AudioFocusManagerForPip(context);

                                    // The cast button is wired only for channels with casting
                                    // enabled, because initFullScreenButton nulls mExoCastIcon
                                    // otherwise. mCastContext comes from initPlayerManager.
                                    if (mExoCastIcon != null) {
                                        CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                        if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                            mExoCastIcon.setVisibility(View.VISIBLE);
                                            Log.d(TAG, "LiveTV Play mExoCastIcon" +
                                                    mCastContext.getCastState()
                                            );
                                        }
                                        // The old state listener is removed before a new one is
                                        // added, so one stays registered on the cast context.
                                        if (castStateListener != null) {
                                            mCastContext.removeCastStateListener(castStateListener);
                                        }
                                        castStateListener = newState -> {
                                            if (newState != CastState.NO_DEVICES_AVAILABLE) {
                                                if (mExoCastIcon != null) {
                                                    mExoCastIcon.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        };
                                        mCastContext.addCastStateListener(castStateListener);
                                    }

                                }
                                // Polling starts once content plays with preroll, ads and midrolls
                                // all enabled and no break running; the first request comes 15 s
                                // later. pollingStarted keeps later state changes from starting a
                                // second loop.
                                if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() &&
                                        playbackState == ExoPlayer.STATE_READY && !disablePreroll && !disableAds && !midrollStarted && getAllStreamParameters(channelName) !=null && !getAllStreamParameters(channelName).getDisableMidrollAdtags()) {

                                    if (!pollingStarted && !playerIsPaused) {
                                        long afterTimeout = 15000;
                                        startPollingForMidroll(exoPlayer, channelName, afterTimeout);
                                    }
                                }
                            } catch (Exception ex) {
                                EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onPlayerStateChanged", ex.getLocalizedMessage(), 1);
                                Log.d(TAG, "onPlayerStateChanged: " + ex);
                            }
                        }else{
                            // Without a player, live content is rebuilt without a preroll.
                            resumeAfterPreRollFail(context, channelName);
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Enables the quality button only when a player exists and the selector has tracks
                // to offer.
                updateButtonVisibility();


                try {
                    if (liveButton != null) {
                        // isPlayerLive treats 30 s or less behind the end as live, which shows the
                        // red dot; otherwise the dot is grey.
                        if (isPlayerLive(exoPlayer)) {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_red_circle, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_grey_circle, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#B6B6B6"));
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // Apart from the first-play block, every READY also reports the duration and
                // either resume, after a BUFFERING set isPause, or play. Every BUFFERING reports
                // pause and every ENDED reports end.
                if(playbackState == ExoPlayer.STATE_READY){

                    long duration = player.getDuration();
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "totalLiveWatchDurationSecs_"+channelName, channelName, seconds);

                    if(isPause){
                        isPause = false;
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "resume", "", 1);
                    } else  {
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "play_"+channelName, channelName, 1);
                    }
                }

                if(playbackState == ExoPlayer.STATE_BUFFERING){
                    isPause = true;
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "pause", "", 1);
                }
                if(playbackState == ExoPlayer.STATE_ENDED){
                    isPause = false;
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "end", "", 1);
                }


            }

            // Passes the error to the app callback, records it in analytics with its code, then
            // shows the error overlay. For the five listed codes, the channel's playerErrorMessage
            // with a (TYPE_SOURCE) suffix is shown when that message is set. Otherwise, and for
            // any other code, the empty message lets showError pick the network or player text.
            @Override
            public void onPlayerError(@NonNull final PlaybackException error) {
                try {
                    error.toString();


                    Log.d(TAG, "error.type: " + error.getErrorCodeName() + " with message: " + error.getMessage());
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onPlayerError(error);
                    }
                    error.getMessage();
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "playerError_", error.getMessage(), error.errorCode);
                    switch (error.errorCode) {

                        case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                            Log.i(TAG, "TYPE_SOURCE: " + error.getLocalizedMessage());
                            if(getAllStreamParameters(channelName)!=null && getAllStreamParameters(channelName).getPlayerErrorMessage()!=null && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()){
                                showError(context, playerView, channelName,getAllStreamParameters(channelName).getPlayerErrorMessage()+"\n(TYPE_SOURCE)" );
                            }else{
                                showError(context, playerView, channelName,"" );
                            }
                            break;
                        case PlaybackException.ERROR_CODE_UNSPECIFIED:
                            Log.i(TAG, "TYPE_UNSPECIFIED: " + error.getLocalizedMessage());
                            if(getAllStreamParameters(channelName)!=null && getAllStreamParameters(channelName).getPlayerErrorMessage()!=null && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()){
                                showError(context, playerView, channelName,getAllStreamParameters(channelName).getPlayerErrorMessage()+"\n(TYPE_SOURCE)" );
                            }else{
                                showError(context, playerView, channelName,"" );
                            }
                            break;
                        case PlaybackException.ERROR_CODE_REMOTE_ERROR:
                            Log.i(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                            if(getAllStreamParameters(channelName)!=null && getAllStreamParameters(channelName).getPlayerErrorMessage()!=null && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()){
                                showError(context, playerView, channelName,getAllStreamParameters(channelName).getPlayerErrorMessage()+"\n(TYPE_SOURCE)" );
                            }else{
                                showError(context, playerView, channelName,"" );
                            }
                            break;
                        case PlaybackException.ERROR_CODE_TIMEOUT:

                            Log.i(TAG, "TYPE_TIMEOUT: " + error.getLocalizedMessage());
                            if(getAllStreamParameters(channelName)!=null && getAllStreamParameters(channelName).getPlayerErrorMessage()!=null && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()){
                                showError(context, playerView, channelName,getAllStreamParameters(channelName).getPlayerErrorMessage()+"\n(TYPE_SOURCE)" );
                            }else{
                                showError(context, playerView, channelName,"" );
                            }
                            break;
                        case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                            Log.i(TAG, "TYPE_BAD_HTTP_STATUS: " + error.getLocalizedMessage());
                            if(getAllStreamParameters(channelName)!=null && getAllStreamParameters(channelName).getPlayerErrorMessage()!=null && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()){
                                showError(context, playerView, channelName,getAllStreamParameters(channelName).getPlayerErrorMessage()+"\n(TYPE_SOURCE)" );
                            }else{
                                showError(context, playerView, channelName,"" );
                            }
                            break;
                        default:
                            Log.i(TAG, "Some Error with Player " + error.getMessage());
                            showError(context, playerView, channelName,"" );
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Same first-play handling as onPlaybackStateChanged but without a state check, so a
            // jump such as preroll to content also counts. Here the cast listener also hides the
            // button when no devices are left.
            @Override
            public void onPositionDiscontinuity(@NonNull final Player.PositionInfo oldPosition, @NonNull final Player.PositionInfo newPosition, final int reason) {
                Log.i(TAG, "inside onPositionDiscontinuity and isLivePlaying: " + isLivePlaying);
                try {
                    if(exoPlayer !=null) {
                        if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && !isLivePlayEventPassed) {
                            hideLoader();
                            showBufferring = false;
                            long duration = player.getDuration();
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "totalLiveWatchDurationSecs_" + channelName, channelName, seconds);

                            if (!isPlayedFirstTime) {
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "play_" + channelName, channelName, 1);
                                isPlayedFirstTime = true;
                            } else {
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "resume", "", 1);
                            }

                            isLivePlayEventPassed = true;

                            playerView.setUseController(true);

                            AudioFocusManagerForPip(context);
                            playerView.showController();

                            if (mExoCastIcon != null) {
                                CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                    mExoCastIcon.setVisibility(View.VISIBLE);
                                }
                                if (castStateListener != null) {
                                    mCastContext.removeCastStateListener(castStateListener);
                                }
                                castStateListener = newState -> {
                                    if (newState != CastState.NO_DEVICES_AVAILABLE) {
                                        if (mExoCastIcon != null) {
                                            mExoCastIcon.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mExoCastIcon != null) {
                                            mExoCastIcon.setVisibility(View.GONE);
                                        }
                                    }


                                };
                                mCastContext.addCastStateListener(castStateListener);
                            }
                        }
                    }else{
                        resumeAfterPreRollFail(context, channelName);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Looks for SCTE-35 cue tags in the HLS playlist ahead of the current position
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                try {

                    // Runs only for scte35 channels, which doHttpCallToPollingUrl flags.
                    if(!isSCTEStared){
                       return;
                    }
                    final HlsManifest manifest = (HlsManifest) player.getCurrentManifest();
                    if(manifest==null || getAllStreamParameters(channelName)==null || !getAllStreamParameters(channelName).getEnableMidrollVia().contains("scte35")){
                        return;
                    }
                    // Finds the first segment that starts after the current position, then decides
                    // there and stops. The position in ms times 1000 gives µs; for example, 12000
                    // ms is compared as 12000000.
                    for (int i =0; i< manifest.mediaPlaylist.segments.size(); ++i) {
                        try {
                            if (manifest.mediaPlaylist.segments.get(i).relativeStartTimeUs > ((player.getCurrentPosition()) * 1000)) {
                                // The cue checks read the whole playlist's tag text, not one
                                // segment's tags.
                                boolean hasCueOut = manifest.mediaPlaylist.tags.toString().contains("CUE-OUT");
                                boolean contatinsCueIN = manifest.mediaPlaylist.tags.toString().contains("CUE-IN");
                                // CUE-OUT without CUE-IN means a break is under way. A break
                                // starts when the segment before the found one begins at or after
                                // the CUE-OUT index's segment. getCueInPos returns -1 here, since
                                // no CUE-IN exists, so the second test passes.
                                if (hasCueOut && !contatinsCueIN) {
                                    int posCUEOUT = getCueOutPos(manifest.mediaPlaylist);
                                    int posCUEIN = getCueInPos(manifest.mediaPlaylist);
                                    if (manifest.mediaPlaylist.segments.get((i - 1)).relativeStartTimeUs >= manifest.mediaPlaylist.segments.get(posCUEOUT).relativeStartTimeUs
                                            && (posCUEIN <= 0 || manifest.mediaPlaylist.segments.get((i - 1)).relativeStartTimeUs < manifest.mediaPlaylist.segments.get(posCUEIN).relativeStartTimeUs)) {
                                        getExoPlayerCallBack().onGettingCUEOUT(true);
                                        processResponse("ad_scte", player, channelName);
                                    }
                                    break;
                                } else if (!hasCueOut && contatinsCueIN) {
                                    processResponse("s=ad_e", player, channelName);
                                    getExoPlayerCallBack().onGettingCUEOUT(false);
                                    break;
                                } else {
                                    // With both cues present, only an end is sent.
                                    if (contatinsCueIN) {
                                        processResponse("s=ad_e", player, channelName);
                                        getExoPlayerCallBack().onGettingCUEOUT(false);
                                    }
                                    break;
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCues(List<Cue> cues) {

            }

            @Override
            public void onMetadata(Metadata metadata) {

            }
        };
        exoPlayer.addListener(playerEventListener);
    }

    private void hideLoader() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the midroll text view and drops it, so showMidrollLoadingMessage builds a new one
     * next time.
     */
    private void hideMidrollLoading() {
        try {
            if (midrollLoadingTextView != null) {
                playerView.removeView(midrollLoadingTextView);
                midrollLoadingTextView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky immersive fullscreen for the activity window; used when leaving picture-in-picture
     * with the web view in landscape.
     */
    private void hideSystemUI() {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Builds the video ExoPlayer and starts the live stream. It sets up the track selector, a
     * media source factory that takes its ads loader from adsLoader, the preroll loader, the media
     * item, a media session, the event listener, the controls and the 3 s upkeep loop.
     * dataSourceFactory must already be set, and context must be an Activity. fromStart false
     * skips the preroll.
     */
    private void init(final Context context, final PlayerView playerView, final String channelName, boolean fromStart) {
        try {
            if(getAllStreamParameters(channelName) == null){
                return;
            }
            this.channelName = channelName;

            // Audio focus is requested even when init then returns because the player is already
            // built.
            AudioFocusManagerForPip(context);
            // the player has already been set up
            if (initCalled) {
                return;
            }
            playerDuration = 0;
            initCalled = true;
            isPlayedFirstTime = false;
            playerInView = true;

            RenderersFactory renderersFactory = null;
            // the player is set up once the configuration has been read
            if (!EvvolinConstants.isConfigReadingCompleted) {
                return;
            }
            /**
             * Track selection builders with default configurations
             */
            builder = new DefaultTrackSelector.ParametersBuilder(context);
            trackSelectorParameters = builder.build();
            trackSelector = new DefaultTrackSelector(context);
            trackSelector.setParameters(trackSelectorParameters);

            // The provider returns whatever adsLoader holds when the item is prepared, which is
            // the preroll loader that prerollAdsListener stores below.
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                    .setAdsLoaderProvider(this::provideAdsLoaderForInit)
                    .setAdViewProvider(playerView);

            /**
             * Set Prefer extension decoder
             */
            boolean preferExtensionDecoders = ((Activity) context).getIntent().getBooleanExtra("prefer_extension_decoders", false);
            renderersFactory = Util.buildRenderersFactory(context, preferExtensionDecoders);


            // Because player is static, this releases a player left by any instance before
            // replacing it.
            if (player != null) {
                player.release();
            }

            player = new ExoPlayer.Builder(context, renderersFactory)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setTrackSelector(trackSelector)
                    .build();

            playerView.setPlayer(player);

            // This must come before adsLoader.setPlayer, since it creates the loader, and before
            // prepare, when the provider asks for it.
            prerollAdsListener(player, context, channelName);
            adsLoader.setPlayer(player);

            String livetvUrl = getAllStreamParameters(channelName).getLivetvTokenUrl();
            String prerollAdTag = getAllStreamParameters(channelName).getPrerollAdtag();
            String midrollAdTag = getAllStreamParameters(channelName).getMidrollAdtag().toString();

            // Kept for a later switch to audio.
            audioPlayUrl = getAllStreamParameters(channelName).getLivetvTokenUrl();


            // The preroll is skipped when the tag is empty, when switching back from audio, when
            // not starting from the beginning, or when either ad flag is set. Otherwise the tag
            // becomes the item's AdsConfiguration, which the IMA loader from provideAdsLoaderForInit
            // plays before the stream.
            if ((getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getPrerollAdtag().isEmpty()) || fromAudioToVideo || !fromStart || (disableAds || disablePreroll)) {
                // No ad configuration, so the provider is not asked and the preroll loader stays
                // idle.
                mediaItem = new MediaItem.Builder()
                        .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))

                        .build();
            } else {

                mediaItem = new MediaItem.Builder()
                        .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))
                        .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(getAllStreamParameters(channelName).getPrerollAdtag())).build())
                        .build();
            }
            player.setMediaItem(mediaItem);

            player.prepare();
            // isAutoPlay decides whether playback starts as soon as the player is prepared.
            player.setPlayWhenReady(isAutoPlay);
            // The manager itself is also added as a listener; its own overrides only defer to the
            // defaults.
            player.addListener(this);

            // A player rebuilt while the user had paused is paused again; pausePlayer also stops
            // it and the network monitor.
            if(playerIsPaused) pausePlayer();


            isLivePlayEventPassed = false;
            isLivePlaying = true;


            // A new media session on each init exposes the player to system media controls through
            // the connector.
            mediaSession = new MediaSessionCompat(context, "com.evvolin.livemidroll");

            MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
            mediaSessionConnector.setPlayer(player);
            mediaSession.setActive(true);


            handlePlayerEventListener(context, playerView, player, channelName);

            initFullScreenButton(context, playerView, playerView.getOverlayFrameLayout(), player);
            initFullScreenDialog(context);


            // Every 3 seconds: hide a stale loader, keep audio focus and refresh the audio gif
            final Handler audioPostHandler = new Handler();
            // Reschedules itself every 3000 ms while either player is non-null and no newer loop
            // has replaced it. Because player is static, the loop keeps running as long as any
            // instance holds a player.
            final Runnable audioPost = new Runnable() {
                @Override
                public void run() {
                    try {

                        // A loader still showing while content should play, with a connection and
                        // no buffering, is taken down.
                        if (progressBar != null &&
                                progressBar.getVisibility() == View.VISIBLE &&
                                player != null && player.getPlayWhenReady() && isLivePlaying && isInternetAvailable && !showBufferring) {
                            hideLoader();
                            showBufferring = false;
                        }
                        // Focus is requested on every pass while the player wants to play.
                        // pausePlayer clears audioManager outside picture-in-picture, which stops
                        // these requests until focus is requested again.
                        if (player != null && player.getPlayWhenReady() && audioManager != null) {
                            AudioFocusManagerForPip(context);
                        }
                        // The audio-only picture follows the audio player's playing state.
                        if (audioPlayerManager != null) {
                            if (audioPlayerManager.isAudioPlaying()) {
                                showGif(context, true);
                            } else {
                                showGif(context, false);
                            }
                        }


                        if (audioPostRunnable == this && (player != null || audioPlayerManager != null)) {
                            audioPostHandler.postDelayed(this, 3000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Storing the newest runnable makes any older loop stop at its next pass.
            audioPostRunnable = audioPost;
            audioPostHandler.postDelayed(audioPost, 3000);
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName,"init",e.getLocalizedMessage(), 1);
            // Errors go to analytics and to the callback's onError, or are printed when no
            // callback is set.
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Binds the custom controller's views and sets their first visibility. The live button is
     * shown; rewind, fast-forward, duration, time bar and position are hidden; the cast, quality
     * and audio icons follow the channel's settings. The live and fullscreen click handlers
     * capture the player passed in, so they act on the player that existed at bind time.
     */
    private void initFullScreenButton(final Context context, PlayerView playerView, final FrameLayout frameLayout, ExoPlayer player) {
        try {
            this.playerView = playerView;
            this.controlView = playerView.findViewById(R.id.custom_controller);

            this.mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);

            this.mPlayPauseLayout = controlView.findViewById(R.id.playPause);

            this.liveButton = controlView.findViewById(R.id.live_button);
            liveButton.setVisibility(View.VISIBLE);

            controlView.setBackgroundColor(Color.parseColor("#66000000"));

            // Controls hide 3 s after the last interaction and on a tap.
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setControllerHideOnTouch(true);

            this.exoPlayCast = controlView.findViewById(R.id.play_cast);

            exoPlayCast.setVisibility(View.GONE);

            this.exoPauseCast = controlView.findViewById(R.id.pause_cast);
            exoPauseCast.setVisibility(View.GONE);
            controlView.setElevation(48);

            if (getAllStreamParameters(channelName) != null) {
                if (getAllStreamParameters(channelName).getEnableCastPlayer()) {
                    this.mExoCastIcon = controlView.findViewById(R.id.exo_cast_icon);
                    this.mExoCastIcon.setVisibility(View.VISIBLE);
                    // mSelector, set in initPlayerManager, limits the button to remote-playback
                    // routes.
                    this.mExoCastIcon.setRouteSelector(mSelector);
                } else {
                    this.mExoCastIcon = controlView.findViewById(R.id.exo_cast_icon);
                    this.mExoCastIcon.setVisibility(View.GONE);
                    // Nulling the field after hiding the view turns off every later cast-button
                    // path, since each one checks mExoCastIcon for null.
                    this.mExoCastIcon = null;
                }
            } else {
                this.mExoCastIcon = controlView.findViewById(R.id.exo_cast_icon);
                this.mExoCastIcon.setVisibility(View.GONE);
                this.mExoCastIcon = null;
            }

            mStreamQualityIcon = controlView.findViewById(R.id.stream_quality_icon);
            if (getAllStreamParameters(channelName) != null) {
                if (getAllStreamParameters(channelName).getEnableSettings()) {
                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                } else {
                    mStreamQualityIcon.setVisibility(View.GONE);
                }
            } else {
                mStreamQualityIcon.setVisibility(View.GONE);
            }

            mAudioPlayerIcon = controlView.findViewById(R.id.audio_player_icon);
            mVideoPlayerIcon = controlView.findViewById(R.id.video_player_icon);


            TextView exoDuration = controlView.findViewById(R.id.exo_duration);


            DefaultTimeBar exoProgress = controlView.findViewById(R.id.exo_progress);


            TextView exoPosition = controlView.findViewById(R.id.exo_position);


            ImageButton exoRew = controlView.findViewById(R.id.exo_rew);

            ImageButton exoFFwd = controlView.findViewById(R.id.exo_ffwd);

            exoRew.setVisibility(View.GONE);
            exoFFwd.setVisibility(View.GONE);

            // The live button does something only when the player is more than 30 s behind the
            // end.
            liveButton.setOnClickListener(v -> onLiveButtonClick(player, v));

            exoDuration.setVisibility(View.GONE);

            exoProgress.setVisibility(View.GONE);
            exoPosition.setVisibility(View.GONE);
            updateButtonVisibility();

            this.mStreamQualityIcon.setOnClickListener(v -> onQualityButtonClick(v));

            if (getAllStreamParameters(channelName) != null) {
                if (getAllStreamParameters(channelName).getAudioOnPlayer()) {
                    mAudioPlayerIcon.setVisibility(View.VISIBLE);
                } else {
                    mAudioPlayerIcon.setVisibility(View.GONE);
                }
            } else {
                mAudioPlayerIcon.setVisibility(View.GONE);
            }

            this.mAudioPlayerIcon.setOnClickListener(v -> onVideoToAudioClick(context, v));

            this.mVideoPlayerIcon.setOnClickListener(v -> onAudioToVideoClick(context, v));

            this.mFullScreenIcon.setOnClickListener(v -> onFullscreenButtonClick(player, context, frameLayout, v));
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName,"initFullScreenButton",e.getLocalizedMessage(), 1);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    private void initFullScreenDialog(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        frameLayout.setLayoutParams(layoutParams);
    }

    /**
     * One-time channel setup before init. It applies client overrides to the channel's shared
     * settings, starts UpdateServices, replaces any Cast player, sets up media routing and the ads
     * SDK, then either fetches a token or copies livetvUrl into the token URL and calls init from
     * the start. The part after the initPlayerManagerCalled check runs once until that flag is
     * cleared. With the config still unread, readConfig is called and setup stops there.
     */
    private void initPlayerManager(PlayerView view, Context context, String channelName) {
        try {
            if (getAllStreamParameters(channelName) == null || context == null || view == null) {
                hideLoader();
                // A missing channel, context or view only hides the loader and shows a toast.
                Toast.makeText(context, "Channel issue -> Please check channelName", Toast.LENGTH_LONG).show();
                return;
            }
            isVideoPlaying = true;
            isInternetAvailable = true;
            EvvolinConstants.isPlayerReleased = false;
            playerDuration = 0;
            logPrint();

            // Overrides are written into the shared ChannelModel in newChannelMap, so they stay
            // for any later lookup of this channel.
            if (clientPreRollAdd != null && !clientPreRollAdd.isEmpty())
                getAllStreamParameters(channelName).setPrerollAdtag(clientPreRollAdd);
            if (clientMidRollAdd != null && !clientMidRollAdd.isEmpty()) {
                getAllStreamParameters(channelName).setMidrollAdtag(clientMidRollAdd);
                // The ads per break become the number of client tags; for example, three tags
                // allow three ads.
                getAllStreamParameters(channelName).setMaxMidrollAds(clientMidRollAdd.size());
            }

            if (clientUrl != null && !clientUrl.isEmpty())
                getAllStreamParameters(channelName).setLivetvTokenUrl(clientUrl);

            // An empty preroll tag makes init skip the preroll, and the disabled midroll flag
            // keeps polling from starting.
            if (isDisableAdsFromClient) {
                getAllStreamParameters(channelName).setPrerollAdtag("");
                getAllStreamParameters(channelName).setDisableMidrollAdtags(true);
            }
            try {
                this.context.startService(new Intent(this.context, UpdateServices.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A Cast player from the VOD manager is released first.
            if (VODStyledPlayerManager.vodCastPlayer != null) {
                VODStyledPlayerManager.vodCastPlayer.release();
            }
            // Any earlier Cast player is released and its session ended before a new one is made.
            releaseCastingPlayer();

            EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);
            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE","contentStart","",1);

            mCastContext = CastContext.getSharedInstance(this.context);

            castPlayer = new CastPlayer(mCastContext);
            castPlayer.addListener(this);
            // Session availability calls onCastSessionAvailable and onCastSessionUnavailable on
            // this instance.
            castPlayer.setSessionAvailabilityListener(this);
            mediaRouter = MediaRouter.getInstance(this.context);

            mSelector =
                    new MediaRouteSelector.Builder()
                            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                            .build();
            mediaItemConverter = new DefaultMediaItemConverter();
            autoPlayOnInternetConnection();
            mediaRouter.addCallback(mSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            MobileAds.initialize(context);
            // Everything above repeats on each call; the rest runs once per guard.
            if (initPlayerManagerCalled) {
                return;
            }

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.readConfig(context, this.channelName);
                return;
            }
            initPlayerManagerCalled = true;


            // On a slow network, ad flags are turned off before the player is built.
            stopAdsWhenSlowNetwork(channelName);

            // Must exist before init, whose media source factory reads it.
            this.dataSourceFactory = new DefaultDataSourceFactory(context,
                    com.google.android.exoplayer2.util.Util.getUserAgent(context, "Livecast Library " + context.getPackageName()));


            if (getAllStreamParameters(channelName) != null) {

                // The interstitial loads only when the channel enables it and gives a non-empty
                // unit id; release may show it.
                if (getAllStreamParameters(channelName).getLivetvInterstitialBack()) {
                    if (getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob().isEmpty()) {
                        AdRequest adRequest = new AdRequest.Builder().build();

                        InterstitialAd.load(context, getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob(), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        mInterstitialAd = null;
                                    }
                                });

                    }

                }
            }

            // Without token auth, livetvUrl is copied into the token URL field, which init and the
            // other builders read as the stream URL.
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getTokenAuthEnabled())
                getLiveTvUrlUsingToken(context, view, channelName, true, false);
            else {
                getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                init(context, view, channelName, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares duration and position in whole seconds, so 30 s or less behind the end counts as
     * live. For example, duration 600000 and position 575000 give 600 - 575 = 25, which is live.
     */
    private boolean isPlayerLive(ExoPlayer player) {
        return (player.getDuration() / 1000) - (player.getCurrentPosition() / 1000) <= 30;
    }

    // Restarts playback once the config has been read after the connection came back.
    private void reloadAfterConfigRead() {
        new StringBuilder().append(TAG).append("PD");
        // Runs from the config listener after a reconnect while the config was unread. For a video
        // channel without a web view, it shows the loader, tears the player down and reruns
        // initPlayerManager unless the player was released.
        if (isVideoPlaying && !getAllStreamParameters(channelName).getEnableWebView()) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                showBufferring = true;
            }
            releaseInternally();
            // Cleared so the one-time setup in initPlayerManager runs again.
            initPlayerManagerCalled = false;
            if (!EvvolinConstants.isPlayerReleased)
                initPlayerManager(playerView, context, channelName);
            hideMidrollLoading();
        }
        if (!isVideoPlaying && mExoCastIcon != null) {
            mExoCastIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The network monitor's callback. Going offline sets isInternetAvailable false, releases the
     * player and shows the error overlay. Coming back online hides the overlay and, only when the
     * previous report was offline, rebuilds playback: through readConfig and reloadAfterConfigRead
     * while the config is unread, or else by releasing and rerunning the token or init path with
     * fromStart false, so without a preroll.
     */
    private void handleConnectionChange(
            int connectionType, boolean isConnected, boolean flag) {
        try {
            if (context != null && playerView != null) {
                if (isConnected) {
                    if (dynamicTextView != null) {
                        dynamicTextView.setVisibility(View.GONE);
                    }
                    // Repeated online reports do nothing more, since the flag is already true.
                    if (!isInternetAvailable) {
                        isInternetAvailable = true;
                        if (!EvvolinConstants.isConfigReadingCompleted) {
                            EvvolinStatusInit.readConfig(context, channelName);
                            EvvolinStatusInit.setEvvolinLoadListener(() -> reloadAfterConfigRead());
                        } else {
                            try {
                                if (isVideoPlaying && getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getEnableWebView()) {
                                    new StringBuilder().append(TAG).append("PD");
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        showBufferring = true;
                                    }
                                    releaseInternally();
                                    // initCalled is cleared so init builds a new player;
                                    // initPlayerManagerCalled stays set, so the one-time setup is
                                    // not repeated.
                                    initCalled = false;
                                    if (getAllStreamParameters(channelName) != null && !EvvolinConstants.isPlayerReleased) {
                                        if (getAllStreamParameters(channelName).getTokenAuthEnabled())
                                            getLiveTvUrlUsingToken(
                                                    context, playerView, channelName, false, false);
                                        else {
                                            getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                                            init(context, playerView, channelName, false);
                                        }
                                    }
                                    hideMidrollLoading();
                                }
                                if (!isVideoPlaying && mExoCastIcon != null) {
                                    mExoCastIcon.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    isInternetAvailable = false;
                    releaseInternally();
                    showError(context, playerView, channelName, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The polling body goes straight to processResponse, which compares it after trimming.
     */
    private void processPollingResponse(ExoPlayer player, String channelName, String response) {
        processResponse(response, player, channelName);
    }

    /**
     * channelName is the key passed to getAllStreamParameters and init. response is the JSON body
     * that gets parsed. A key missing from the stream parameters does nothing.
     */
    private void onTokenResponse(String channelName, boolean enableWebView, Context context, PlayerView playerView, boolean flag, String response) {
        try {
            if (getAllStreamParameters(channelName) != null) {
                // tokenKey picks how the response makes the URL. hls takes the response's hls
                // field as the whole URL. video_token appends the response's video token to
                // livetvUrl; for example, "live.m3u8?t=" and "abc" give "live.m3u8?t=abc". Any
                // other key keeps livetvUrl unchanged.
                if (getAllStreamParameters(channelName).getTokenKey().equalsIgnoreCase("hls")) {
                    TokenAuthApiModel models = new Gson().fromJson(response, TokenAuthApiModel.class);
                    getAllStreamParameters(channelName).setLivetvTokenUrl(models.getHls());
                } else if (getAllStreamParameters(channelName).getTokenKey().equalsIgnoreCase("video_token")) {
                    TokenAuthApiModel models = new Gson().fromJson(response, TokenAuthApiModel.class);
                    getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl() + models.getVideoToken());
                } else {
                    getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                }
                // enableWebView true restarts plain live content through resumeAfterPreRollFail;
                // otherwise init runs with flag as fromStart.
                if (enableWebView)
                    resumeAfterPreRollFail(context, channelName);
                else
                    init(context, playerView, channelName, flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A token failure shows fixed text, and tapping it runs retryAfterError.
     */
    private void onTokenError(Context context, PlayerView playerView, String channelName, VolleyError error) {
        showError(context, playerView, channelName, "Error while loading LiveTV");
    }

    /**
     * Seeks to the default position, the live edge, only when the player is more than 30 s behind,
     * then sets the red live dot.
     */
    private void onLiveButtonClick(ExoPlayer exoPlayer, View v) {
        if (exoPlayer != null && !isPlayerLive(exoPlayer)) {
            exoPlayer.seekToDefaultPosition();
            liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_red_circle, 0, 0, 0);
            liveButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void onQualityButtonClick(View v) {
        setVideoQualitySelector();
    }

    /**
     * The audio player starts with playWhenReady false.
     */
    private void onVideoToAudioClick(Context context, View v) {
        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "videoToAudioPlay", "", 1);
        playAudioFromVideo(context, false);
    }

    private void onAudioToVideoClick(Context context, View v) {
        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "audioToVideoPlay", "", 1);
        playVideoFromAudio(context);
    }

    /**
     * Opening fullscreen needs a player; closing does not.
     */
    private void onFullscreenButtonClick(ExoPlayer exoPlayer, Context context, FrameLayout frameLayout, View v) {
        if (!mExoPlayerFullscreen) {
            if (exoPlayer != null) {
                openFullscreenDialog(context, frameLayout);
            }
        } else {
            closeFullScreenMode(context, playerView, frameLayout);
        }
    }

    /**
     * The config listener target for the first constructor. Once the config is read, it repeats
     * the web-view-or-player choice; nothing happens after a switch to audio.
     */
    private void retryPlayback0() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    /**
     * Same as retryPlayback0; registered by the constructor that takes a client URL.
     */
    private void retryPlayback1() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    /**
     * Same as retryPlayback0; registered by the constructor that takes a client URL and an
     * autoplay flag.
     */
    private void retryPlayback2() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    /**
     * Same as retryPlayback0; registered by the three-argument constructor.
     */
    private void retryPlayback3() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    /**
     * Same as retryPlayback0; registered by the constructor that takes a Boolean ads flag.
     */
    private void retryPlayback4() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    /**
     * Same as retryPlayback0; registered by the constructor that takes only an autoplay flag.
     */
    private void retryPlayback5() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    /**
     * Same as retryPlayback0; registered by the constructor that takes a client URL, ads flag and
     * autoplay flag.
     */
    private void retryPlayback6() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    /**
     * Same as retryPlayback0; registered by the constructor that takes a client URL, ads flag and
     * client ad tags.
     */
    private void retryPlayback7() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    /**
     * Same as retryPlayback0; registered by the constructor that takes every option.
     */
    private void retryPlayback8() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    /**
     * Same as retryPlayback0; registered by the constructor that takes a client URL and client ad
     * tags.
     */
    private void retryPlayback9() {
        if (isVideoPlaying) {
            new StringBuilder().append(TAG).append("PD");
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                setupWebView(playerView, context);
            } else {
                initPlayerManager(playerView, context, channelName);
            }
        }
    }

    private void onCastClicked(boolean[] mCastRequested, View view) {
        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "castClicked", "", 1);
        mCastRequested[0] = true;
    }

    private void onCastStateChanged(int castState) {
        // Show the cast button once cast devices are available
        if (castState != CastState.NO_DEVICES_AVAILABLE) {
            if (mExoCastIcon != null) {
                mExoCastIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onCastPlayClicked(View view) {
        exoPauseCast.setVisibility(View.VISIBLE);
        exoPlayCast.setVisibility(View.GONE);
        castPlayer.setPlayWhenReady(true);
    }

    private void onCastPauseClicked(View view) {
        exoPauseCast.setVisibility(View.GONE);
        exoPlayCast.setVisibility(View.VISIBLE);
        castPlayer.setPlayWhenReady(false);
    }

    private void onCastControllerClicked(View view) {
        playerView.showController();
    }

    /**
     * Any midroll ad error counts as that ad done; playNext then plays the next tag or returns to
     * live.
     */
    private void onMidrollAdError(String channelName, ExoPlayer exoPlayer, AdErrorEvent adErrorEvent) {
        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adError", "", 1);
        new StringBuilder().append("Midroll Ad Error Event: ").append(adErrorEvent.getError().getErrorCode());
        playNext(exoPlayer, channelName);
    }

    /**
     * Handles events from the midroll IMA loader built in preFetchMidroll; the channel argument is
     * the channel key.
     */
    private void onMidrollAdEvent(String channelName, ExoPlayer exoPlayer, AdEvent adEvent) {
        if (!adEvent.getType().toString().contains("AD_PROGRESS"))
            new StringBuilder().append("Midroll AdEvent: ").append(adEvent.getType().toString());
        switch (adEvent.getType()) {
            // Content pausing for the ad shows the loader until the ad starts.
            case CONTENT_PAUSE_REQUESTED:
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }
                break;
            // A started ad clears the loading message and loader and sets playerInView, which lets
            // ALL_ADS_COMPLETED chain to the next ad.
            case STARTED:
                try {
                    hideMidrollLoading();
                    playerInView = true;
                    showBufferring = false;
                    hideLoader();
                    if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getMidrollLoadingMessage().isEmpty()) {
                        playerView.removeView(midrollLoadingTextView);
                    }
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onMidRollAdStarted(adEvent.getAd());
                    }
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adImpression", "", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PAUSED:
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adPaused", "", 1);
                break;
            case RESUMED:
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adResumed", "", 1);
                break;
            case SKIPPED:
                try {
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onMidRollAdSkipped();
                    }
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adSkip", "", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Non-VMAP breaks show the loading message between ads, since playNext then loads the
            // next single tag.
            case COMPLETED:
                try {
                    if (progressBar != null && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getIsVmap()) {
                        hideLoader();
                        showBufferring = false;
                    }
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adComplete", "", 1);
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onMidRollAdCompleted();
                    }
                    if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getIsVmap())
                        showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollLoadingMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The item's ads are done: playNext counts this one and either plays the next tag or
            // resumes. With playerInView false, after a release or a cast start, the chain stops.
            case ALL_ADS_COMPLETED:
                try {
                    if (playerInView) {
                        playNext(exoPlayer, channelName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A click pauses playback and blocks picture-in-picture until resumePlayer clears
            // disablePip.
            case CLICKED:
                try {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adClick", "", 1);
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    disablePip = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A tap resumes a paused ad and otherwise does nothing.
            case TAPPED:
                try {
                    if (exoPlayer != null) {
                        if (exoPlayer.getPlayWhenReady())
                            return;
                        else
                            exoPlayer.setPlayWhenReady(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // An ad log event is treated like an error: counted, and the break moves on.
            case LOG:
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adLog", "", 1);
                new StringBuilder().append("Midroll log error msg:").append(adEvent.getAdData().toString());
                playNext(exoPlayer, channelName);
                break;
            default:
                break;
        }
    }

    /**
     * A failed preroll starts plain live content without ads.
     */
    private void onPrerollAdError(String channelName, Context context, AdErrorEvent adErrorEvent) {
        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adError", "", 1);
        try {
            new StringBuilder().append("Pre-roll Ad Error Event:").append(adErrorEvent.getError().getMessage());
            resumeAfterPreRollFail(context, channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles events from the preroll loader built in prerollAdsListener.
     */
    private void onPrerollAdEvent(String currentChannel, ExoPlayer player, AdEvent event) {
        try {

            if (event.getType() == AdEvent.AdEventType.AD_PROGRESS) {
                return;
            }
           switch (event.getType()) {
                // A log event releases the preroll loader, ending its ads.
                case LOG:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adLog",  "", 1);
                    if (adsLoader != null) {
                        adsLoader.release();
                    }

                    break;
                case AD_BUFFERING:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adBuffering",  "", 1);
                    break;
                case STARTED:
                    prerollStarted = true;

                    if (getExoPlayerCallBack()!=null){
                        getExoPlayerCallBack().onPreRollAdStarted(event.getAd());
                    }
                    // The preroll time restarts at 0 when the ad starts and is filled in when
                    // control returns to content.
                    preRollDuration = 0;
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adImpression",  "", 1);
                    break;
                case PAUSED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adPaused",  "", 1);
                    break;
                case RESUMED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adResumed",  "", 1);
                    break;
                case SKIPPED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adSkip",  "", 1);
                    prerollStarted = false;
                    if (getExoPlayerCallBack()!=null){
                        getExoPlayerCallBack().onPreRollAdSkipped();
                    }
                    break;
                case COMPLETED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adComplete",  "", 1);

                    prerollStarted = false;
                    if (getExoPlayerCallBack()!=null){
                        getExoPlayerCallBack().onPreRollAdCompleted();
                    }
                    break;
                // A loaded ad hides the loader so the ad shows.
                case LOADED:
                    
                    if(progressBar != null){
                       hideLoader();
                       showBufferring = false;
                    }
                    break;
                // Control returns to content. The next ready-and-playing state sends first-play
                // analytics again, and the time reached so far is stored as preroll time for
                // getPlayerPlayedDuration.
                case CONTENT_RESUME_REQUESTED:
                    isLivePlayEventPassed = Boolean.FALSE;
                    prerollStarted = false;
                   if(player!= null) {
                        preRollDuration = getPlayerPlayedDuration(player);
                    }
                    if(progressBar != null){
                       progressBar.setVisibility(View.VISIBLE);
                      showBufferring = true;
                    }
                    break;
                case ALL_ADS_COMPLETED:
                    prerollStarted = false;
                    showBufferring = false;
                    break;
                case CLICKED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adClick",  "", 1);
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    disablePip = true;
                    break;
                case TAPPED:
                    if (player != null&&!player.getPlayWhenReady()) {
                        player.setPlayWhenReady(true);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless stream parameters exist for channelName and context is non-null. Streams
     * with the web view enabled are released but not restarted here.
     */
    private void retryAfterError(String channelName, Context context, PlayerView styledPlayerView, View playerView) {
        try {
            // Offline, only a toast is shown and the overlay stays.
            if (isInternetAvailable) {
                if (getAllStreamParameters(channelName) != null && context != null) {
                    dynamicTextView.setVisibility(View.GONE);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        showBufferring = true;
                    }
                    hideMidrollLoading();
                    releaseInternally();
                    if (!getAllStreamParameters(channelName).getEnableWebView()) {
                        // The token path here passes false, true, so the response also ends in
                        // resumeAfterPreRollFail, like the branch below.
                        if (getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                            getLiveTvUrlUsingToken(context, styledPlayerView, channelName, false, true);
                        } else {
                            resumeAfterPreRollFail(context, channelName);
                        }
                    }
                }
            } else {
                Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logPrint() {
            clientMidRollAdd.toString();
            String configUrl = EvvolinConstants.CONFIG_URL;
            String disableAdsFromClient = isDisableAdsFromClient + "";
            String autoPlay = isAutoPlay + "";

        }

    /**
     * Static bridges from the Volley response lambdas to the instance methods; the token bridge
     * keeps its arguments in the order of onTokenResponse.
     */
    public  static void invokeDoHttpCallToPollingUrl(PlayerManager instance, ExoPlayer player, String channelName, String response) {
        instance.processPollingResponse(player, channelName, response);
    }
    public static void invokeGetLiveTvUrlUsingToken(PlayerManager instance, String channelName, boolean enableWebView, Context context, PlayerView styledPlayerView, boolean flag, String response) {
        instance.onTokenResponse(channelName, enableWebView, context, styledPlayerView, flag, response);
    }

        /**
         * Switches to audio only. It stops and empties the video player, shows the Live Audio
         * label, leaves fullscreen and swaps the icons. resetOnCasting then releases the video
         * player, media session, ads loader and any old audio player, and a new audio player is
         * made on audioPlayUrl. The 3 s loop keeps running on the audio player alone and toggles
         * the audio picture with its playing state.
         */
        private void playAudioFromVideo(Context context, boolean startPlayWhenReady) {
        if (progressBar != null) {
            hideLoader();
            showBufferring = false;
        }
        hideMidrollLoading();
        if (dynamicTextView != null) {
            dynamicTextView.setVisibility(View.GONE);
        }
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
        // Creates the audio picture hidden; the 3 s loop shows it once audio plays.
        showGif(context, false);
        setDynamicAudioTextView(context);
        closeFullScreenMode(this.context, playerView, playerView.getOverlayFrameLayout());
        liveButton.setVisibility(View.GONE);
        mVideoPlayerIcon.setVisibility(View.VISIBLE);
        mAudioPlayerIcon.setVisibility(View.GONE);
        if(mExoCastIcon !=null){
            mExoCastIcon.setVisibility(View.GONE);
        }
        if (mStreamQualityIcon != null) {
            mStreamQualityIcon.setVisibility(View.GONE);
        }
        resetOnCasting();
        // Reconnect, retry and picture-in-picture paths stop touching video while this is false.
        isVideoPlaying = false;
        isAudioPlayingManually = true;
        audioPlayerManager = new EvvolinStyledAudioPlayerManager(context, playerView, channelName, startPlayWhenReady, audioPlayUrl);
    }


    // to play simple midroll ad tag.

    private void playMidroll(ExoPlayer simpleExoplayer, String pollingUrl){
        try{
            int fetchedIndex = midAdIndex;
            preFetchMidroll(simpleExoplayer, pollingUrl);
            // Runs after preFetchMidroll has already advanced midAdIndex, so for non-VMAP streams
            // this tests the tag just prefetched, using the index saved before it. An empty tag
            // skips the ad and returns to live content.
            if (getAllStreamParameters(pollingUrl) != null&&!getAllStreamParameters(pollingUrl).getIsVmap()&&getAllStreamParameters(pollingUrl).getMidrollAdtag().get(fetchedIndex).isEmpty()) {
                if (getAllStreamParameters(pollingUrl) != null) {
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(pollingUrl).getMidrollResumingMessage());
                }
                // An empty tag returns straight to live content without playing an ad.
                resumeContent(pollingUrl);
            } else if (playerView != null && mediaItemMidRollAds != null && simpleExoplayer != null) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }
                playerView.setShutterBackgroundColor(Color.TRANSPARENT);
                simpleExoplayer.setMediaItem(mediaItemMidRollAds);
                simpleExoplayer.prepare();
                simpleExoplayer.setPlayWhenReady(true);
                // Non-VMAP ads hide the controller while they play.
                if (getAllStreamParameters(pollingUrl) != null&&!getAllStreamParameters(pollingUrl).getIsVmap()) {
                    playerView.hideController();
                }
            } else {
                // With nothing prefetched, only the loading message is cleared and the live item
                // stays.
                hideMidrollLoading();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Runs after each midroll ad ends or fails. For non-VMAP channels it counts the ad and plays
     * the next tag until maxMidrollAds is reached. For example, with a maximum of 3, the calls
     * after the first and second ads play another, and the third call sees 3 not below 3, releases
     * the loader and resumes live. For VMAP the whole break ends at once, and the listener is
     * rebuilt so the next ready state counts as a fresh live start.
     */
    private void playNext(ExoPlayer simpleExoplayer, String pollingUrl) {
        try {
            noOfAds++;
            if (getAllStreamParameters(pollingUrl) != null&&!getAllStreamParameters(pollingUrl).getIsVmap()) {
                if (noOfAds < getAllStreamParameters(pollingUrl).getMaxMidrollAds()) {
                    playMidroll(simpleExoplayer, pollingUrl);
                } else {
                    if (adsLoader != null) {
                        adsLoader.release();
                        adsLoader = null;
                    }
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(pollingUrl).getMidrollResumingMessage());
                    resumeContent(pollingUrl);
                }
            }else{
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                if (imaAdsManager != null) {
                    imaAdsManager.discardAdBreak();
                }
                hideMidrollLoading();

                if (simpleExoplayer != null) {
                    isLivePlayEventPassed = Boolean.FALSE;
                    handlePlayerEventListener(context, playerView, simpleExoplayer, pollingUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns from audio to video. resetOnCasting releases the audio player, the icons swap back,
     * fromAudioToVideo makes init skip the preroll, and initPlayerManager reruns its one-time
     * setup. The audio picture and label views are removed afterwards.
     */
    private void playVideoFromAudio(Context context) {
        resetOnCasting();
        fromAudioToVideo = true;
         mAudioPlayerIcon.setVisibility(View.VISIBLE);
        mFullScreenIcon.setVisibility(View.VISIBLE);
        mVideoPlayerIcon.setVisibility(View.GONE);
        liveButton.setVisibility(View.VISIBLE);
        isVideoPlaying = true;
        // Cleared so initPlayerManager goes past its guard and rebuilds the player.
        initPlayerManagerCalled = false;
      
        isAudioPlayingManually = false;
        initPlayerManager(playerView, context, channelName);
        hideLoader();
        showBufferring = false;

        try {
            playerView.removeView(gifImageView);
            gifImageView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            playerView.removeView(dynamicAudioTextView);
            dynamicAudioTextView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restores the 3 s controller timeout that setDynamicAudioTextView had set to 0.
        playerView.setControllerShowTimeoutMs(3000);
        playerView.showController();
        isPlayedFirstTime = false;
        if (mStreamQualityIcon != null &&getAllStreamParameters(channelName) != null&&getAllStreamParameters(channelName).getEnableSettings()) {
            mStreamQualityIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Prepares the next midroll. It picks the VMAP tag or the next entry of the midroll list,
     * builds a new IMA loader bound to this player whose events go to the midroll handlers, and
     * builds mediaItemMidRollAds from the live URL with that tag.
     */
    private void preFetchMidroll(ExoPlayer simpleExoplayer, String pollingUrl) {
        try {
            if (context != null) {
                String midrollAdTag = "";
                if (getAllStreamParameters(pollingUrl) != null && getAllStreamParameters(pollingUrl).getIsVmap()) {
                    midrollAdTag = getAllStreamParameters(pollingUrl).getVmapAdtag();
                } else {
                    if (getAllStreamParameters(pollingUrl) != null) {
                        midrollAdTag = getAllStreamParameters(pollingUrl).getMidrollAdtag().get(midAdIndex);
                        midAdIndex++;
                        // The index wraps around; with three tags it runs 0, 1, 2, then 3 % 3 = 0.
                        midAdIndex = midAdIndex % getAllStreamParameters(pollingUrl).getMidrollAdtag().size();
                    }

                }
                // The previous loader, preroll or midroll, is released before it is replaced,
                // since the providers return this one field.
                if (adsLoader != null) {
                    adsLoader.release();
                }
                adsLoader = new ImaAdsLoader.Builder(context)
                        .setAdErrorListener(event -> onMidrollAdError(pollingUrl, simpleExoplayer, event))
                        .setAdEventListener(event -> onMidrollAdEvent(pollingUrl, simpleExoplayer, event)).build();
                adsLoader.setPlayer(simpleExoplayer);
                playerView.setPlayer(simpleExoplayer);
                audioPlayUrl = getAllStreamParameters(pollingUrl).getLivetvTokenUrl();
                mediaItemMidRollAds = new MediaItem.Builder()
                        .setUri(Uri.parse(getAllStreamParameters(pollingUrl).getLivetvTokenUrl())).setAdTagUri(Uri.parse(midrollAdTag))
                        .build();

            }

        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName,"preFetchMidroll",e.getLocalizedMessage(),1);
        }


    }
    /**
     * Creates the preroll IMA loader in adsLoader with a preload timeout of 100 × 500 = 50000 ms.
     * Errors go to onPrerollAdError and events to onPrerollAdEvent. It attaches no player; init
     * does that right after.
     */
    private void prerollAdsListener(ExoPlayer player, Context context, String currentChannel) {
        try {
            prerollStarted = false;
            adsLoader = new ImaAdsLoader.Builder(context).setAdPreloadTimeoutMs(100*500)
                    .setAdErrorListener(event -> onPrerollAdError(currentChannel, context, event))
                    .setAdEventListener(event -> onPrerollAdEvent(currentChannel, player, event)).build();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reacts to a trigger text from polling, SCTE cues or another source; the text is trimmed, so
     * a polling body with a trailing newline still matches.
     */
    private void processResponse(String response, ExoPlayer player, String channelName) {
        // Each start trigger needs no break already running, the channel's enableMidrollVia to
        // name that source, and the player not in picture-in-picture. Stream parameters for
        // channelName must be non-null, because these branches dereference them without a check.
        if (!midrollStarted && getAllStreamParameters(channelName).getEnableMidrollVia().contains("polling") && response.trim().equals("s=ad_s") && !isInPIPMode) {
            // A start resets the counters so the break plays from the first tag.
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;

            startMidroll(player, channelName);
        } else if (!midrollStarted && getAllStreamParameters(channelName).getEnableMidrollVia().contains("scte35") && response.trim().equals("ad_scte") && !isInPIPMode) {
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;

            startMidroll(player, channelName);
        }

        else if (!midrollStarted && getAllStreamParameters(channelName).getEnableMidrollVia().contains("id3") && response.trim().equals("ad_id3") && !isInPIPMode) {
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;

            startMidroll(player, channelName);
        } else if (response.trim().equals("s=ad_e")) {
            midrollStarted = false;
             // Nothing more happens unless a break had set isLivePlaying false.
             if (!isLivePlaying) {

                if (getAllStreamParameters(channelName) != null) {
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollResumingMessage());
                    // Setting the count to the maximum makes a playNext that still arrives go past
                    // the limit and resume rather than play another tag.
                    noOfAds = getAllStreamParameters(channelName).getMaxMidrollAds();
                }
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                hideMidrollLoading();

                // A VMAP break is discarded and the listener rebuilt on the same player; other
                // breaks return to a plain live item.
                if (getAllStreamParameters(channelName) != null&&getAllStreamParameters(channelName).getIsVmap()) {
                    if (imaAdsManager != null) {
                        imaAdsManager.discardAdBreak();
                    }
                    if (player != null) {
                        isLivePlayEventPassed   = Boolean.FALSE;
                        handlePlayerEventListener(context, playerView, player, channelName);
                    }
                } else {
                    resumeContent(channelName);
                }
                isLivePlaying = true;
             }
        }
    }

    /**
     * Tears down the Cast player: removes the router callback, releases the player, ends the
     * current session with stop, and nulls castPlayer and mCastContext. Does nothing when no Cast
     * player exists.
     */
    private void releaseCastingPlayer() {
        try {
            if (castPlayer != null) {
                if (mediaRouter != null) {
                    mediaRouter.removeCallback(mediaRouterCallback);
                }
                castPlayer.release();

                if (mCastContext != null) {
                    mCastContext.getSessionManager().endCurrentSession(true);
                }

                castPlayer = null;
                mCastContext = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the video player, media session, audio player and ads loader and stops polling.
     * Views, the Cast player and the context stay, so init or resumeAfterPreRollFail can build
     * again; clearing initCalled allows that.
     */
    private void releaseInternally() {
        try {
            stopPolling();
            playerInView = false;
            initCalled = false;


            if (player != null) {
                player.release();
                player = null;
            }

                if (mediaSession != null) {
                    mediaSession.release();
                }

            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                audioPlayerManager = null;
            }

            hideMidrollLoading();

            // A break in progress ends here, so no midroll flag outlives the player.
            if (midrollStarted && adsLoader != null) {
                adsLoader.release();
                midrollStarted = false;
            }

            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the factory only when it is missing, so the one from initPlayerManager stays.
     */
    private void resetDataSourceFactory() {
        try {
            if (context != null && dataSourceFactory == null) {
                dataSourceFactory = new DefaultDataSourceFactory(context,
                        com.google.android.exoplayer2.util.Util.getUserAgent(context,
                                "Evvolin Library " + context.getPackageName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like releaseInternally, but it stops and empties the video player before release. Casting,
     * the audio and video switches and channel changes use it before starting something else.
     */
    private void resetOnCasting() {
        try {
            playerInView = false;
            initCalled = false;

            stopPolling();

            if (player != null) {
                // stop() with clearMediaItems() clears the playlist and state before release, so nothing is left
                // prepared on an instance that is about to be dropped.
                player.stop();
                player.clearMediaItems();
                player.release();
                player = null;
            }


            if (mediaSession != null) {
                mediaSession.release();
            }

            hideMidrollLoading();

            if (midrollStarted) {
                if (adsLoader != null) {
                    adsLoader.release();
                    midrollStarted = false;
                }
            }

            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                audioPlayerManager = null;
            }
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the track selector with a fresh default one, dropping earlier quality choices.
     */
    private void resetTrackSelector() {
        try {
            if (context != null) {
                builder = new DefaultTrackSelector.ParametersBuilder(context);

                trackSelectorParameters = builder.build();

                trackSelector = new DefaultTrackSelector(context);

                trackSelector.setParameters(trackSelectorParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the live stream without a preroll. It reuses the existing player or builds one with a
     * fresh track selector and a media source factory whose provider returns adsLoader. It then
     * sets the live item, prepares, plays according to isAutoPlay, starts midroll polling when
     * allowed and rebuilds the event listener. Used after a preroll error, on retry, after a
     * web-view token response and when the event listener sees no player.
     */
    private void resumeAfterPreRollFail(Context appContext, String channel) {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                showBufferring = true;
            }

            // Stops when the channel is unknown, the context is null or the player was released,
            // after clearing the midroll message; the loader stays visible.
            if (getAllStreamParameters(channel) == null || appContext == null || EvvolinConstants.isPlayerReleased) {
                hideMidrollLoading();
                return;
            }

            prerollStarted = false;
            // An existing player is reused and only its item is replaced.
            if (player == null) {

                resetTrackSelector();

                resetDataSourceFactory();

                // Create a MediaSourceFactory.
                DefaultMediaSourceFactory mediaSourceFactory =
                        new DefaultMediaSourceFactory(dataSourceFactory)
                                .setAdsLoaderProvider(
                                        adsConfiguration -> provideAdsLoaderAfterPreRollFail(adsConfiguration))
                                .setAdViewProvider(playerView);

                if (player != null) {
                    player.release();
                }
                player =
                        new ExoPlayer.Builder(appContext)
                                .setMediaSourceFactory(mediaSourceFactory)
                                .setTrackSelector(trackSelector)
                                .build();

                resetDataSourceFactory();

                // Set the ExoPlayer to our UI.
                playerView.setPlayer(player);
            }

            audioPlayUrl = getAllStreamParameters(channel).getLivetvTokenUrl();

            // This is the MediaItem which for adding url
            MediaItem mediaItem1 =
                    new MediaItem.Builder()
                            .setUri(Uri.parse(getAllStreamParameters(channel).getLivetvTokenUrl()))
                            .build();


            try {

                player.setMediaItem(mediaItem1);

                // Prepare the player.
                player.prepare();

            } catch (Exception e) {
                e.printStackTrace();
            }


            player.setPlayWhenReady(isAutoPlay);
            playerDuration = 0L;


            // Polling starts only when midrolls are allowed, no loop is running and the user has
            // not paused; the first request comes after 15 s.
            if (!(getAllStreamParameters(channel).getDisableMidrollAdtags())) {
                if (!pollingStarted && !playerIsPaused) {
                    startPollingForMidroll(player, channel, 15000);
                }
            }

            isLivePlaying = true;
            // Cleared so the next ready-and-playing state sends first-play analytics and wires the
            // controls.
            isLivePlayEventPassed = false;

            handlePlayerEventListener(appContext, playerView, player, channel);

            // A user pause is applied again; pausePlayer stops the player too.
            if (playerIsPaused) {
                pausePlayer();
            }

            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns to the live stream after a midroll break. It reuses or builds the player, replaces
     * the ad item with a plain live item, shows the controls and plays regardless of isAutoPlay,
     * then rebuilds the event listener.
     */
    private void resumeContent(String channel) {
        try {
            if (getAllStreamParameters(channel) == null || context == null || EvvolinConstants.isPlayerReleased) {
                hideMidrollLoading();
                return;
            }

            prerollStarted = false;

            if (player == null) {

                resetTrackSelector();
                resetDataSourceFactory();

                // Create a MediaSourceFactory.
                DefaultMediaSourceFactory mediaSourceFactory =
                        new DefaultMediaSourceFactory(dataSourceFactory)
                                .setAdsLoaderProvider(adsConfiguration -> provideAdsLoaderForResume(adsConfiguration))
                                .setAdViewProvider(playerView);

                if (player != null) {
                    player.release();
                    player = null;
                }
                player =
                        new ExoPlayer.Builder(context)
                                .setMediaSourceFactory(mediaSourceFactory)
                                .setTrackSelector(trackSelector)
                                .build();


                // Set the ExoPlayer to our UI.
                playerView.setPlayer(player);
            }

            audioPlayUrl = getAllStreamParameters(channel).getLivetvTokenUrl();

            // This is the MediaItem which for adding url
            MediaItem mediaItem1 =
                    new MediaItem.Builder()
                            .setUri(Uri.parse(getAllStreamParameters(channel).getLivetvTokenUrl()))
                            .build();


            try {

                player.setMediaItem(mediaItem1);

                // Prepare the player.
                player.prepare();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Binds the view to the player whether it was built here or reused from the break,
            // whose ad setup had also set it.
            playerView.setPlayer(player);
            playerView.setControllerAutoShow(true);
            playerDuration = 0L;

            playerView.setUseController(true);
            playerView.showController();

            player.setPlayWhenReady(true);

            isLivePlaying = true;
            isLivePlayEventPassed = false;
            handlePlayerEventListener(context, playerView, player, channel);
            hideLoader();
            showBufferring = false;

            // A user pause during the break is applied again once content is back.
            if (playerIsPaused) {
                pausePlayer();
            }

            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the Live Audio label over the player view, creating it once. controlView must be
     * bound, since its height sets the bottom margin. The controller timeout becomes 0, so the
     * controls stay shown while on audio.
     */
    private void setDynamicAudioTextView(Context context) {
        try {
            if (dynamicAudioTextView == null) {

                dynamicAudioTextView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                dynamicAudioTextView.setLayoutParams(params);

                // For example, a 120 px controller gives a 104 px bottom margin.
                params.setMargins(0, 0, 0, controlView.getHeight() - 16);
                dynamicAudioTextView.setPadding(4, 4, 4, 4);
                dynamicAudioTextView.setBackgroundColor(Color.BLACK);
                dynamicAudioTextView.setTextColor(Color.WHITE);
                dynamicAudioTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                dynamicAudioTextView.setText("Live Audio");

                playerView.addView(dynamicAudioTextView);

            } else {
                dynamicAudioTextView.setVisibility(View.VISIBLE);
            }

            playerView.setControllerShowTimeoutMs(0);
            playerView.showController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the exception to the app callback when one is set; otherwise it is printed.
     */
    private void setErrorCallBack(Exception e) {
        if (getExoPlayerCallBack() != null) {
            getExoPlayerCallBack().onError(e);
        } else {
            e.printStackTrace();
        }
    }


    /**
     * true adds FLAG_FULLSCREEN to the window attributes, hiding the status bar; false removes it.
     */
    private void setFullscreen(boolean ensureVisible, Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (ensureVisible) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        activity.getWindow().setAttributes(attrs);
    }


    /**
     * Opens the track selection dialog for the video player when none is showing and the selector
     * has tracks to offer. The dismiss callback clears the flag so it can open again. The context
     * must be a FragmentActivity.
     */
    private void setVideoQualitySelector() {
        try {
            if (!isShowingTrackSelectionDialog
                    && TrackSelectionDialog.willHaveContent(trackSelector)) {
                isShowingTrackSelectionDialog = true;
                TrackSelectionDialogNew trackSelectionDialog =
                        TrackSelectionDialogNew.createForPlayer(player, this::onTrackSelectionDialogDismissed);

                trackSelectionDialog.show(
                        ((FragmentActivity) context).getSupportFragmentManager(), /* tag= */ null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the web view height as a share of the display height: 0 gives 32%, 1 gives 86%, and any
     * other value the whole height. For example, on a 2400 px display: 768, 2064 or 2400. Only the
     * params change here; nothing is applied unless webViewParams exists.
     */
    private void setWViewHeight(int type) {
        try {
            if (webViewParams != null) {
                if (type == 0) {
                    double height = getDeviceHeight((Activity) context) * 0.32;
                    webViewParams.height = (int) height;
                } else if (type == 1) {
                    double height = getDeviceHeight((Activity) context) * 0.86;
                    webViewParams.height = (int) height;
                } else {
                    double height = getDeviceHeight((Activity) context);
                    webViewParams.height = (int) height;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The web-view path for channels with enableWebView. It starts analytics and the ads SDK,
     * loads the interstitial if one is configured, adds a WebView to the player view and loads
     * webViewUrl with JavaScript enabled. The loader is shown again and myWebClient hides it when
     * the page finishes. isInWebView makes closeFullScreenMode do nothing from then on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(PlayerView playerView, Context context) {
        try {

            if (getAllStreamParameters(channelName) != null) {

                EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);


                // Load interstitial ad
                MobileAds.initialize(context);

                if (getAllStreamParameters(channelName).getLivetvInterstitialBack() && getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob() != null &&
                        !getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    //Load Ad
                    InterstitialAd.load(context, getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob(), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    mInterstitialAd = interstitialAd;


                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    loadAdError.getMessage();
                                    mInterstitialAd = null;

                                }
                            });

                }


                if (context != null) {
                    webView = showWebView(playerView,context);
                }


                webView.loadUrl(getAllStreamParameters(channelName).getWebViewUrl());

                showLoading(playerView, context);

                //Set WebviewClient
                webView.setWebViewClient(new myWebClient(playerView,context));
                webView.setWebChromeClient(new ChromeClient());

                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);

                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                isInWebView = true;

            }

        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "setupWebView", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Shows a black, tappable error overlay on the player view, made once and reused, and stops
     * polling. An empty message picks the channel's network or player error text according to
     * isInternetAvailable, or fixed text when the channel is unknown. A tap calls retryAfterError
     * with the same arguments. message must not be null.
     */
    private void showError(Context appContext, PlayerView playerView, String channel, String message) {
        try {
            hideLoader();
            showBufferring = false;

            if (appContext != null) {
                try {
                    if (dynamicTextView == null) {

                        dynamicTextView = new TextView(appContext);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        dynamicTextView.setLayoutParams(params);

                        dynamicTextView.setPadding(4, 4, 4, 4);
                        dynamicTextView.setBackgroundColor(Color.BLACK);
                        dynamicTextView.setTextColor(Color.WHITE);
                        dynamicTextView.setGravity(Gravity.CENTER);
                        dynamicTextView.setVisibility(View.VISIBLE);

                        playerView.addView(dynamicTextView);

                    } else {
                        dynamicTextView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            if (dynamicTextView != null) {

                if (message.isEmpty()) {
                    if (getAllStreamParameters(channel) != null) {
                        if (!isInternetAvailable) {
                            dynamicTextView.setText(getAllStreamParameters(channel).getNetworkErrorMessage());
                        } else {
                            dynamicTextView.setText(getAllStreamParameters(channel).getPlayerErrorMessage());
                        }

                    } else {
                        if (!isInternetAvailable) {
                            dynamicTextView.setText("Check Internet Connection!!");
                        } else {
                            dynamicTextView.setText("Some issue occurs!!");
                        }
                    }
                } else {
                    dynamicTextView.setText(message);
                }


                // The error view is tappable and hands the same channel, context and view to
                // retryAfterError.
                dynamicTextView.setOnClickListener(v -> retryAfterError(channel, appContext, playerView, v));
            }

            stopPolling();
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "showError", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new text view with the message on every call, stops polling and lays the view over
     * the player.
     */
    private void showErrorInPip(Context context, PlayerView playerView, String message) {
        hideLoader();
        showBufferring = false;

        TextView dynamicPipTextView = new TextView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dynamicPipTextView.setLayoutParams(params);

        dynamicPipTextView.setPadding(4, 4, 4, 4);
        dynamicPipTextView.setBackgroundColor(Color.BLACK);
        dynamicPipTextView.setTextColor(Color.WHITE);
        dynamicPipTextView.setGravity(Gravity.CENTER);
        dynamicPipTextView.setText(message);

        stopPolling();

        playerView.addView(dynamicPipTextView);

    }


    /**
     * Creates the audio-only picture view once and loads the drawable found by name through Glide;
     * later calls only change its visibility. controlView must be bound for the bottom margin.
     */
    private void showGif(Context appContext, boolean isVisible) {
        try {

            if (gifImageView == null) {

                gifImageView = new ImageView(appContext);

                getDeviceHeight((Activity) appContext);
                playerView.getHeight();

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                gifImageView.setLayoutParams(params);
                gifImageView.setElevation(48);
                params.gravity = Gravity.CENTER;

                // For example, a 120 px controller gives margins of 72 px at the top and 104 px at
                // the bottom.
                params.setMargins(0, 72, 0, controlView.getHeight() - 16);


                gifImageView.setPadding(0, 0, 0, 16);
                gifImageView.setBackgroundColor(Color.BLACK);
                gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                gifImageView.setBackgroundColor(Color.BLACK);

                playerView.addView(gifImageView);

                Glide.with(appContext)
                        .load(appContext.getResources().getIdentifier("ic_evvolin_audio_only", "drawable", appContext.getPackageName()))
                        .into(gifImageView);
            } else {
                gifImageView.setVisibility(View.VISIBLE);
            }


            if (!isVisible) {
                gifImageView.setVisibility(View.GONE);
            } else {
                gifImageView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates a centred 144 px progress bar once, inside its own RelativeLayout on the player
     * view; later calls only show it. Both paths set showBufferring, which keeps the 3 s loop from
     * hiding the bar.
     */
    private void showLoading(PlayerView playerView, Context context) {
        try {
            if (progressBar == null) {
                RelativeLayout layout = new RelativeLayout(context);
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);

                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);

                progressBar.setElevation(32);

                progressBar.getIndeterminateDrawable().setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);

                progressBar.setPadding(4, 4, 4, 4);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                layout.addView(progressBar, params);

                playerView.addView(layout);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

            showBufferring = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Shows a black, full-size message over the player; null or empty text does nothing. The view
     * is created once and reused until hideMidrollLoading drops it.
     */
    private void showMidrollLoadingMessage(PlayerView playerView, Context context, String message) {

        try {
            if (message != null && !message.isEmpty()) {
                if (midrollLoadingTextView == null) {

                    midrollLoadingTextView = new TextView(context);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


                    midrollLoadingTextView.setLayoutParams(params);

                    midrollLoadingTextView.setTextColor(Color.WHITE);
                    midrollLoadingTextView.setBackgroundColor(Color.BLACK);
                    midrollLoadingTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    midrollLoadingTextView.setPadding(4, 4, 16, 4);
                    midrollLoadingTextView.setGravity(Gravity.CENTER);

                    midrollLoadingTextView.setText(message);
                    midrollLoadingTextView.setTextSize(16);

                    midrollLoadingTextView.setVisibility(View.VISIBLE);


                } else {
                    midrollLoadingTextView.setVisibility(View.VISIBLE);
                    midrollLoadingTextView.setText(message);
                }

                playerView.addView(midrollLoadingTextView);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Adds a centred WebView, 32% of the display tall, in a new RelativeLayout on the player view.
     * For example, a 2400 px display gives 768 px. webViewParams is kept so other methods can
     * resize it.
     */
    private WebView showWebView(PlayerView insertPoint , Context c) {
        RelativeLayout layout = new RelativeLayout(c);
        WebView mWebView = new WebView(c);
        mWebView.setVisibility(View.VISIBLE);
        webViewInLandscape = false;
        webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int) (getDeviceHeight((Activity) context) * 0.32));
        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(mWebView,webViewParams);
        insertPoint.addView(layout);
        return mWebView;
    }

    /**
     * Starts a break: shows the loading message, rebuilds the event listener on the player, then
     * plays the first ad.
     */
    private void startMidroll(ExoPlayer player, String channel) {

        try {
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

    /**
     * Starts the polling loop: the first request comes after mInterval ms, then one every 3000 ms
     * until stopPolling clears the handler. For example, 15000 gives requests at 15 s, 18 s, 21 s
     * and so on. In picture-in-picture or without a context, it stops polling instead.
     */
    private void startPollingForMidroll(ExoPlayer exoPlayer, String channelName, long mInterval) {

        try {


            if (!isInPIPMode && context != null) {

                pollingStarted = true;
                if (queue == null)
                    queue = Volley.newRequestQueue(context);
                pollhandler = new Handler();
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
     * On 2G it turns off the preroll and midrolls; on 3G only midrolls; other types leave ads on.
     * It writes into the channel's shared settings.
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

    /**
     * Removes every pending callback and message on pollhandler and clears pollingStarted; it does
     * nothing when no loop was started.
     */
    private void stopPolling() {
        try {
            if (pollingStarted) {
                if (pollhandler != null) {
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

    /**
     * Releases and drops the audio player; the cast play button calls it before casting over
     * manual audio.
     */
    public void audioPlayerPause() {
        if (audioPlayerManager != null) {
            audioPlayerManager.release();
            audioPlayerManager.onLiveTVAudioPause();
            audioPlayerManager = null;
        }
    }


    /**
     * Leaves fullscreen unless the web view is in use. In landscape it requests portrait and, when
     * a callback is set, notifies it and brings the top and bottom ad views back. It then sizes
     * the player and the given frame to 16:9 at full width, shows the system bars and action bar,
     * clears FLAG_FULLSCREEN and sets the expand icon. mFullScreenIcon must be bound by
     * initFullScreenButton first.
     */
    public void closeFullScreenMode(Context context, PlayerView givenPlayerView, FrameLayout fullscreen) {
        try {
            if (!isInWebView) {
                if (mFullScreenIcon != null) {
                    Activity activity = (Activity) context;
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (mAudioPlayerIcon != null)
                            mAudioPlayerIcon.setVisibility(View.GONE);
                        if (getExoPlayerCallBack() != null) {

                            getExoPlayerCallBack().onPortrait();
                            if (playerView == null) {
                                playerView = givenPlayerView;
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
                        playerView = givenPlayerView;
                    }

                    Util.setPlayerHeightWidth169RatioFullWidth(playerView);
                    Util.setPlayerHeightWidth169RatioFullWidth(fullscreen);

                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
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
     * Reports the played time since the previous call to the callback, in whole seconds. The
     * difference is capped at 10000 ms, and a negative one is replaced by the whole played time.
     * For example, previous 60000 and now 64500 give 4500, reported as 4; now 90000 gives 30000,
     * capped to 10000 and reported as 10.
     */
    public void getPlayerDuration() {
        try {
            long playerOneSecondDuration = 0;
            if (player != null) {

                playerOneSecondDuration = getPlayerPlayedDuration(player);

                long totalPlayedDuration = playerOneSecondDuration - playerDuration;
                if (totalPlayedDuration < 0) {
                    totalPlayedDuration = playerOneSecondDuration;
                } else if (totalPlayedDuration > 10000) {
                    totalPlayedDuration = 10000;
                }

                playerDuration = playerOneSecondDuration;
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().getPlayerPlayedDuration(totalPlayedDuration / 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * false while disablePip is set or below Android N. On O and later it asks AppOpsManager
     * whether picture-in-picture is allowed for the package under this process's uid; on N and
     * N_MR1 it returns true. An exception gives false.
     */
    public Boolean hasPIPModePermission(Context context, String PackageName) {
        try {
            if (disablePip) {
                return false;
            } else {
                AppOpsManager appOpsManager;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

    /**
     * Switches back to video only when the user had chosen audio.
     */
    public void isAudioCheck(Context context) {
        if (isAudioPlayingManually) {
            playVideoFromAudio(context);
        }
    }

    /**
     * Both disMisPortrait branches act the same way. Landscape opens fullscreen and sizes the web
     * view to the full height; portrait closes fullscreen and sets the web view back to 32%.
     */
    public void isInLandscape(boolean landscape, boolean disMisPortrait) {
        try {


            if (playerView != null && context != null) {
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

    /**
     * Entering picture-in-picture hides the controls, drops the ads loader, ends a running break
     * by resuming content or discarding the VMAP break, and stops polling. Leaving it restarts
     * polling after 15 s when midrolls are allowed and shows the controls again. The web view
     * fills the window in picture-in-picture and goes back to 86% or 32% afterwards.
     */
    public void setPlayerInPipMode(Boolean isInPIPMode) {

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
                        // A break cut short is recorded as at its limit, so a late playNext
                        // resumes instead of playing another ad.
                        if (midrollStarted && !isLivePlaying) {
                            showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollResumingMessage());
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

    /**
     * These three overrides only call the Player.Listener defaults.
     */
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
            // A new Cast session moves live video to the cast device. The Cast player gets
            // clientUrl if set, else the token URL, as HLS; local play and pause give way to cast
            // buttons; a Playing on label with the device name appears; and resetOnCasting
            // releases the local player. In audio mode, or for an unknown channel, only the cast
            // button is hidden.
            if (isVideoPlaying && getAllStreamParameters(channelName) != null) {

                playerView.setUseController(true);
                playerView.showController();
                boolean[] castPlayed = {false};

                if (mExoCastIcon != null) {

                    mExoCastIcon.setOnClickListener(view -> {
                        dynamicCastingTextView = null;
                        castPlayed[0] = true;
                    });
                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE)
                        mExoCastIcon.setVisibility(View.VISIBLE);

                    if (castStateListener != null) {
                        mCastContext.removeCastStateListener(castStateListener);
                    }
                    castStateListener = newState -> {
                        if (newState == CastState.NO_DEVICES_AVAILABLE) {
                            mExoCastIcon.setVisibility(View.GONE);
                        } else {
                            if (mExoCastIcon.getVisibility() == View.GONE) {
                                mExoCastIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    };
                    mCastContext.addCastStateListener(castStateListener);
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

                    if (!clientUrl.isEmpty()) {
                        // C.TIME_UNSET asks the Cast player to start at its default position.
                        castPlayer.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(clientUrl)).setMimeType("application/x-mpegURL").build(), C.TIME_UNSET);
                    } else {

                        castPlayer.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl())).setMimeType("application/x-mpegURL").build(), C.TIME_UNSET);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPlayPauseLayout.setVisibility(View.GONE);
                exoPauseCast.setVisibility(View.VISIBLE);
                exoPlayCast.setVisibility(View.GONE);

                // Manual audio is paused before the cast device plays, so the two do not play at
                // once.
                exoPlayCast.setOnClickListener(view -> {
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

                CastSession castSession = mCastContext.getSessionManager().getCurrentCastSession();
                String castName = castSession.getCastDevice().getFriendlyName();
                dynamicCastingTextView.setText("Playing on " +castName);

                hideMidrollLoading();

                // The local player is released only after the session data was read, since the
                // label needs the device name.
                resetOnCasting();
                playerView.addView(dynamicCastingTextView);
                playerView.showController();
                dynamicCastingTextView.setOnClickListener(view -> {
                });
                mFullScreenIcon.setVisibility(View.GONE);
                mAudioPlayerIcon.setVisibility(View.GONE);
                mStreamQualityIcon.setVisibility(View.GONE);

                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingStarted();
                }


                // castPlay is reported once per session; onCastSessionUnavailable clears
                // isCastPlayed for the next one.
                if (!isCastPlayed) {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "castPlay", "", 1L);
                    castPlayed[0] = false;
                    isCastPlayed = true;
                }
            } else {
                if (mExoCastIcon != null)
                    mExoCastIcon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onCastSessionAvailable", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }


    /**
     * When casting ends, restores the local controls and rebuilds the local player without a
     * preroll through the token or init path. It reports castPlayEnd once and tells the callback.
     * With no context it only releases the Cast player.
     */
    @Override
    public void onCastSessionUnavailable() {
        try {
            if (context != null) {
                if (isCastPlayed) {
                    // Sending GA event for casting play end
                    EvvolinAnalytics.getEvvolinAnalytics()
                            .sendGAEvent(channelName + " - LIVE", "castPlayEnd", "", 1L);

                    isCastPlayed = false;
                }
                mPlayPauseLayout.setVisibility(View.VISIBLE);
                mFullScreenIcon.setVisibility(View.VISIBLE);
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getAudioOnPlayer())
                    mAudioPlayerIcon.setVisibility(View.VISIBLE);
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableSettings())
                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                else
                    mStreamQualityIcon.setVisibility(View.GONE);
                showBufferring=true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring=true;
                }
                // Cleared so init builds a new local player, since resetOnCasting released it.
                initCalled = false;
                if(getAllStreamParameters(channelName)!=null && getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                    // Get token for token authorization content
                    getLiveTvUrlUsingToken(context, playerView, channelName, false, false);
                } else{
                    getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                    init(context, playerView, channelName, false);
                }
                if(playerIsPaused)
                    pausePlayer();
                if (getExoPlayerCallBack() != null)
                    getExoPlayerCallBack().onCastingEnded();
                if (dynamicCastingTextView != null) {
                    dynamicCastingTextView.setVisibility(View.GONE);
                }
            } else
                releaseCastingPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From portrait it requests landscape, reports fullScreen and, when a callback is set,
     * notifies it and shows only the landscape ad view. In any orientation it then sizes the
     * player view and base layout to full width, at 86% of the display height when a landscape ad
     * view exists or the full height otherwise. For example, 1080 px with an ad view gives 928.
     * The player view's layout params must be FrameLayout params.
     */
    public void openFullscreenDialog(Context context, FrameLayout baseLayout) {
        try {
            if (((Activity) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Sending GA event for full screen open
                EvvolinAnalytics.getEvvolinAnalytics()
                        .sendGAEvent(channelName + " - LIVE", "fullScreen", "", 1L);
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onLandScape();
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getAudioOnPlayer())
                        mAudioPlayerIcon.setVisibility(View.VISIBLE);
                    else
                        mAudioPlayerIcon.setVisibility(View.GONE);
                    if (mAdViewLandscape != null)
                        mAdViewLandscape.setVisibility(View.VISIBLE);
                    if (mAdViewBottom != null)
                        mAdViewBottom.setVisibility(View.GONE);
                    if (mAdViewTop != null)
                        mAdViewTop.setVisibility(View.GONE);
                }
            }
            if (playerView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                if (mAdViewLandscape != null)
                    params.height = (int) (getDeviceHeight((Activity) context) * 0.86);
                else
                    params.height = getDeviceHeight((Activity) context);
                playerView.setLayoutParams(params);
            }
            if (baseLayout != null) {
                FrameLayout.LayoutParams baselayParams = (FrameLayout.LayoutParams) baseLayout.getLayoutParams();
                baselayParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                if (mAdViewLandscape != null)
                    baselayParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);
                else
                    baselayParams.height = getDeviceHeight((Activity) context);
                baseLayout.setLayoutParams(baselayParams);
                baseLayout.setVisibility(View.VISIBLE);
            }
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (((Activity) context).getActionBar() != null) {
                ((Activity) context).getActionBar().hide();
            }
            if(mFullScreenIcon!=null)
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.player_contract_white));
            mExoPlayerFullscreen = true;
            setFullscreen(true, (Activity) context);
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "openFullscreenDialog", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Marks a user pause. If a player exists, it pauses the view, stops the player, so
     * resumePlayer must prepare it again, stops the network monitor and polling, and gives up
     * audio focus outside picture-in-picture. playerIsPaused makes rebuilt players pause again and
     * blocks polling until resumePlayer.
     */
    public void pausePlayer() {
        try {
            playerIsPaused = true;
            if (player != null && context != null && playerView != null) {
                playerView.onPause();
                player.setPlayWhenReady(false);
                player.stop();
                EvvolinNetworkManager.from(context).stop();
                stopPolling();
                if (audioManager != null && !isInPIPMode) {
                    audioManager.abandonAudioFocus(audioRequestFocus);
                    audioManager = null;
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "pausePlayer", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Full teardown. It marks the shared player as released, which stops the rebuild paths,
     * abandons focus, may show the interstitial, and releases the player, ads loader, media
     * session and audio player. It also removes the router callback, stops polling and drops the
     * context, so later calls that check the context do nothing.
     */
    public void release() {
        try {
            if (context != null) {
                EvvolinConstants.isPlayerReleased = true;
                initCalled = false;
                if (audioManager != null)
                    audioManager.abandonAudioFocus(audioRequestFocus);
                hideLoader();
                showBufferring=false;
                try {
                    // Web-view channels show a loaded interstitial on leaving, outside
                    // picture-in-picture.
                    if (mInterstitialAd != null && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView() && !isInPIPMode)
                        mInterstitialAd.show((Activity) context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (player != null) {
                    try {
                        // For the video player, the interstitial needs at least
                        // videoplayDurationForInterstitalInSecs of played content; for example,
                        // 120 needs 120000 ms from getPlayerPlayedDuration.
                        if (mInterstitialAd != null && !isInPIPMode && getAllStreamParameters(channelName) != null && (getPlayerPlayedDuration(player) >= ((getAllStreamParameters(channelName).getVideoplayDurationForInterstitalInSecs()) * 1000))) {
                            mInterstitialAd.show((Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (adsLoader != null)
                        adsLoader.release();
                    player.release();
                    player = null;
                    trackSelector = null;
                }
                stopPolling();
                if (mediaRouter != null)
                    mediaRouter.removeCallback(mediaRouterCallback);
                if (mediaSession != null)
                    mediaSession.release();
                if(audioPlayerManager!=null){
                    audioPlayerManager.release();
                    audioPlayerManager = null;
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }
                if (context != null) {
                    context = null;
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "release", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    public void releaseAudioPlayer(){
        if(audioPlayerManager!=null) audioPlayerManager.release();
    }

    /**
     * Undoes pausePlayer. It clears the pause and picture-in-picture block, restarts network
     * monitoring, prepares and plays the stopped player and requests focus again. During a break
     * it restarts polling after 100 ms; otherwise, unless a preroll is running, it jumps to the
     * live edge.
     */
    public void resumePlayer() {
        try {
            playerIsPaused = false;
            disablePip = false;
            if (player != null && context != null && playerView != null) {
                autoPlayOnInternetConnection();
                player.prepare();
                playerView.onResume();
                player.setPlayWhenReady(true);
                AudioFocusManagerForPip(context);
                if (midrollStarted && getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted) {
                    startPollingForMidroll(player, channelName, 100L);
                } else if (!prerollStarted) {
                    player.seekToDefaultPosition();
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "resumePlayer", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Stops and empties the player without releasing it, then adds an error view; clearing
     * initCalled lets init rebuild later.
     */
    public void showErrorAndReleaseInPIP(String errorStringInTvScreen) {
        initCalled = false;
        if (player != null) {
            player.stop();
            player.clearMediaItems();
            stopPolling();
        }
        showErrorInPip(context, playerView, errorStringInTvScreen);
        stopPolling();
    }

    /**
     * Switches to another channel key. When a player exists or casting is playing, it ends the
     * Cast session, tears down playback and starts the new channel through the token or init path
     * from the start, or through a new web view. With only the audio player active, that player is
     * released and nothing new starts. With nothing playing, only a web-view channel is started.
     */
    public void startWithNewChannel(String newChannel) {
        try {
            if (context != null && playerView != null) {
                channelName = newChannel;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring=true;
                }
                hideMidrollLoading();
                if (dynamicCastingTextView != null) {
                    dynamicCastingTextView.setVisibility(View.GONE);
                }
                if (dynamicTextView != null) {
                    dynamicTextView.setVisibility(View.GONE);
                }
                if (player != null || (castPlayer != null && castPlayer.getPlayWhenReady())) {
                    if (mCastContext != null) {
                        mCastContext.getSessionManager().endCurrentSession(true);
                    }
                    resetOnCasting();
                    if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getEnableWebView()) {
                        // Get token for token authorization content
                        if(getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                            // The token path passes true, false, so the response runs init from
                            // the start.
                            getLiveTvUrlUsingToken(context, playerView, channelName, true, false);
                        }
                        else{
                            getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                            init(context, playerView, channelName, true);
                        }
                    } else {
                        releaseInternally();
                        if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                            if (webView != null)
                                webView.destroy();
                            setupWebView(playerView, context);
                        }
                    }
                } else if(audioPlayerManager!=null){
                    releaseInternally();
                } else {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        if (webView != null)
                            webView.destroy();
                        setupWebView(playerView, context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same start as the first constructor without the ads flag; it waits on retryPlayback1 while
     * the config is unread.
     */
    public PlayerManager(Context context, PlayerView playerView, String channelName, String clientUrl) {
        if (context != null && playerView != null) {
            try {
                this.channelName = channelName;
                this.clientUrl = clientUrl;
                this.context = context;
                this.playerView = playerView;
                isVideoPlaying = true;
                isInPIPMode = false;
                playerIsPaused = false;
                disablePip = false;
                EvvolinConstants.isPlayerReleased = false;
                autoPlayOnInternetConnection();
                showLoading(this.playerView, this.context);
                if (!EvvolinConstants.isConfigReadingCompleted) {
                    // Wait for the config to be read before starting playback
                    EvvolinStatusInit.callingConfig(this.context, this.channelName);
                    EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback1());
                } else if (isVideoPlaying) {
                    if (getAllStreamParameters(this.channelName) != null && getAllStreamParameters(this.channelName).getEnableWebView()) {
                        setupWebView(this.playerView, this.context);
                    } else {
                        initPlayerManager(this.playerView, this.context, this.channelName);
                    }
                }
            } catch (Exception e) {
                EvvolinAnalytics.getEvvolinAnalytics()
                        .sendExceptionGAEvent(this.channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
            }
        }
    }


    /**
     * Same start with an autoplay flag; it waits on retryPlayback2.
     */
    public PlayerManager(Context context, PlayerView playerView, String channelName, String clientUrl, boolean isAutoPlay) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;
            this.isAutoPlay = isAutoPlay;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            // isPlayerReleased takes the disableAds field, which still holds its initial false
            // here, so playback is allowed.
            EvvolinConstants.isPlayerReleased = disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {

                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback2());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    /**
     * The shortest form, with no client URL or flags; it waits on retryPlayback3.
     */
    public PlayerManager(Context context, PlayerView playerView, String channelName) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.context = context;
            this.playerView = playerView;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {

                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback3());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    /**
     * Takes the ads flag as isDisableAdsFromClient; the release flag below reads the field, not
     * this parameter. It waits on retryPlayback4.
     */
    public PlayerManager(Context context, PlayerView playerView, String channelName, Boolean disableAds) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.context = context;
            this.playerView = playerView;
            this.isDisableAdsFromClient = disableAds;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {

                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback4());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    /**
     * Autoplay flag only; it waits on retryPlayback5.
     */
    public PlayerManager(Context context, PlayerView playerView, String channelName, boolean isAutoPlay) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.context = context;
            this.playerView = playerView;
            this.isAutoPlay = isAutoPlay;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {

                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback5());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    /**
     * Client URL, ads flag and autoplay flag; it waits on retryPlayback6.
     */
    public PlayerManager(Context context, PlayerView playerView, String channelName, String clientUrl, Boolean disableAds, boolean isAutoPlay) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;
            this.isDisableAdsFromClient = disableAds;
            this.isAutoPlay = isAutoPlay;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback6());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }

    /**
     * Client URL, ads flag and client ad tags, which initPlayerManager writes over the channel's
     * tags; it waits on retryPlayback7.
     */
    public PlayerManager(Context context, PlayerView playerView, String channelName, String clientUrl, Boolean disableAds, String clientPreRollAdd, ArrayList<String> clientMidRollAdd) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;
            this.isDisableAdsFromClient = disableAds;
            this.clientPreRollAdd = clientPreRollAdd;
            this.clientMidRollAdd = clientMidRollAdd;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback7());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }

    /**
     * Takes every option; it waits on retryPlayback8.
     */
    public PlayerManager(Context context, PlayerView playerView, String channelName, String clientUrl, Boolean disableAds, boolean isAutoPlay, String clientPreRollAdd, ArrayList<String> clientMidRollAdd) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;
            this.isDisableAdsFromClient = disableAds;
            this.isAutoPlay = isAutoPlay;
            this.clientPreRollAdd = clientPreRollAdd;
            this.clientMidRollAdd = clientMidRollAdd;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback8());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    /**
     * Client URL and client ad tags without an ads flag; it waits on retryPlayback9.
     */
    public PlayerManager(Context context, PlayerView playerView, String channelName, String clientUrl, String clientPreRollAdd, ArrayList<String> clientMidRollAdd) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;

            this.clientPreRollAdd = clientPreRollAdd;
            this.clientMidRollAdd = clientMidRollAdd;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> retryPlayback9());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    /**
     * Hides the loader when a page finishes or a link is followed. An http or https link opens in
     * another app through ACTION_VIEW; any other link loads its path in this web view. Returning
     * true means the WebView does not navigate on its own.
     */
    class myWebClient extends WebViewClient {
        PlayerView playerView;
        Context context;

        private myWebClient(PlayerView playerView, Context context) {
            this.context = context;
            this.playerView = playerView;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoader();
            showBufferring = false;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            try {
                hideLoader();
                showBufferring = false;
                if (request.getUrl().getPath() != null
                        && (request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                } else {
                    view.loadUrl(request.getUrl().getPath());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }


    /**
     * A failed poll is dropped; the next step retries 3 s later.
     */
    private static void ignoreVolleyError(VolleyError volleyError) {
    }

    /**
     * The top and bottom ad containers show in portrait and the landscape one in fullscreen;
     * openFullscreenDialog and closeFullScreenMode toggle them.
     */
    public void setTopAdView(RelativeLayout adViewTop) {
        mAdViewTop = adViewTop;
    }

    public void setBottomAdView(RelativeLayout adViewBottom) {
        mAdViewBottom = adViewBottom;
    }

    public void setLandscapeAdView(RelativeLayout adViewLandscape) {
        mAdViewLandscape = adViewLandscape;
    }

    /**
     * Static, so it replaces the callback for every instance.
     */
    public void setExoPlayerCallBack(VidExoPlayerCallBack callBack) {
        PlayerManager.vidExoPlayerCallBack = callBack;
    }

    private void onTrackSelectionDialogDismissed(DialogInterface dialog) {
        isShowingTrackSelectionDialog = false;
    }

    /**
     * Each provider returns the adsLoader field as it is when the media source asks, so the loader
     * stored last plays the item's ads.
     */
    private AdsLoader provideAdsLoaderForInit(MediaItem.AdsConfiguration adTagUri) {
        return adsLoader;
    }

    private AdsLoader provideAdsLoaderForResume(MediaItem.AdsConfiguration adTagUri) {
        return adsLoader;
    }

    private AdsLoader provideAdsLoaderAfterPreRollFail(MediaItem.AdsConfiguration adTagUri) {
        return adsLoader;
    }

    /**
     * Handles a page's request for fullscreen video. The page's view is laid over the whole
     * window, the system bars are hidden and the player area goes fullscreen; hiding it restores
     * the saved bars, orientation and sizes.
     */
    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;   // These are only required to support full-screen video.
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Gives a poster only while a custom view is shown; otherwise null, so the default
            // applies.
            if (mCustomView == null) {

                return null;
            }
            return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), 2130837573);
        }

        void hideSystemUI() {
            // This snippet hides the status bar.
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // Shows the system bars by removing all the flags
        // except for the ones that make the content appear under the system bars.
        private void showSystemUI() {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while one view is open closes the open one instead.
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }

            mCustomView = view;
            // The saved visibility and orientation are restored in onHideCustomView.
            mOriginalSystemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = ((Activity) context).getRequestedOrientation();
            mCustomViewCallback = callback;


            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            hideSystemUI();
            openFullscreenDialog(context, playerView.getOverlayFrameLayout());

            // Cast truncates, e.g. a 1920 px device height gives (int) 1651.2 = 1651 px.
            // webViewParams must already be set before this callback runs.
            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);
            webViewInLandscape = true;
        }


        @Override
        public void onHideCustomView() {

            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            ((Activity) context).setRequestedOrientation(mOriginalOrientation);
            // Tells the page the custom view is gone, then drops the callback so it is not used
            // twice.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
            showSystemUI();

            closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());

            // E.g. 1920 * 0.32 = 614.4, stored as 614. Like the show path, needs webViewParams
            // set.
            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.32);
            webViewInLandscape = false;
        }
    }}
