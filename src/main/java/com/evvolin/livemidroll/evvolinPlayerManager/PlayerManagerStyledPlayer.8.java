package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.cast.framework.CastContext;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.networkcheck.EvvolinNetworkManager;

/**
 * Drives live playback for one channel in a StyledPlayerView and reacts to player events and to
 * cast sessions starting and ending. The local ExoPlayer and CastPlayer are static, so every
 * instance shares them, and releasing through one instance clears them for all.
 */
public class PlayerManagerStyledPlayer implements Player.Listener, SessionAvailabilityListener {
    private static final String TAG = PlayerManagerStyledPlayer.class.getSimpleName() + "PD--";
    /**
     * Static, so release() nulling this field also leaves every other instance without a player.
     */
    private static ExoPlayer player = null;
    public static CastPlayer castPlayer;
    /**
     * Static flag shared by all instances; the constructor sets it back to true each time.
     */
    public static boolean isVideoPlaying = true;
    private StyledPlayerView playerView;
    private ProgressBar progressBar;
    private ImageView mFullScreenIcon,mAudioPlayerIcon, mStreamQualityIcon;
    private String channelName;
    private CastContext mCastContext;
    private WebView webView;
    private ImaAdsLoader adsLoader;
    // The Single track selector that produces tracks for the exoplayer Instance
    private DefaultTrackSelector trackSelector;
    private boolean isCastPlayed = false;
    private TextView dynamicTextView = null, dynamicCastingTextView = null;
    private Boolean disableAds = false;
    private String clientUrl = "";
    private boolean initCalled = false;
    private RelativeLayout mAdViewTop = null;
    private RelativeLayout mAdViewBottom = null;
    private RelativeLayout mAdViewLandscape = null;
    private Boolean mExoPlayerFullscreen = false;
    private ConstraintLayout mPlayPauseLayout;
    private AudioManager audioManager;
    private boolean playerIsPaused = false, disablePip;
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;

    // Media Router and Media Session for google cast
    private MediaRouter mediaRouter;
    private MediaSessionCompat mediaSession;
    private Context context;
    private InterstitialAd mInterstitialAd;
    private boolean isInPIPMode = false;
    private boolean showBufferring = false;
    private boolean pollingStarted = false;
    private boolean midrollStarted = false;
    private boolean prerollStarted = false;

    private EvvolinStyledAudioPlayerManager audioPlayerManager = null;
    private boolean isAudioPlayingManually =false;


    @Override
    public void onCastSessionUnavailable() {
        try {
            if (context != null) {
                // The cast end event is sent only once per cast session, because the flag is
                // cleared right after it is sent.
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
                // Cleared before local playback is set up again; release() and
                // showErrorAndReleaseInPIP clear it the same way.
                initCalled = false;
                if(getAllStreamParameters(channelName)!=null && getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                    // Get token for token authorization content
                    getLiveTvUrlUsingToken(context, playerView, channelName, false, false);
                } else{
                    // Without token auth, the plain URL is copied into the token URL field, so
                    // both branches fill that field before playback starts.
                    getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                    init(context, playerView, channelName, false);
                }
                // Re-applies a pause made before casting, so returning from the cast device does
                // not start local playback on its own.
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

    public void openFullscreenDialog(Context context, FrameLayout baseLayout) {
        try {
            // Analytics, the landscape switch and the callback run only when starting from
            // portrait. The resizing below runs in either orientation.
            if (((Activity) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Sending GA event for full screen open
                EvvolinAnalytics.getEvvolinAnalytics()
                        .sendGAEvent(channelName + " - LIVE", "fullScreen", "", 1L);
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onLandScape();
                    // The audio icon and ad views are updated only when a callback is registered.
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
            // Errors are both logged to analytics and passed to the error callback, so the host
            // app learns that fullscreen failed.
            EvvolinAnalytics.getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "openFullscreenDialog", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    public void pausePlayer() {
        try {
            // Set before the guard, so the pause is remembered even with no player, for example
            // while casting.
            playerIsPaused = true;
            if (player != null && context != null && playerView != null) {
                playerView.onPause();
                player.setPlayWhenReady(false);
                // stop() drops the loaded media, which is why resumePlayer calls prepare() before
                // playing again.
                player.stop();
                EvvolinNetworkManager.from(context).stop();
                stopPolling();
                // In picture-in-picture mode audio focus is kept, so sound continues in the small
                // window.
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

    public void release() {
        try {
            if (context != null) {
                // Global flag that the constructor sets back to false.
                EvvolinConstants.isPlayerReleased = true;
                initCalled = false;
                if (audioManager != null)
                    audioManager.abandonAudioFocus(audioRequestFocus);
                hideLoader();
                showBufferring=false;
                try {
                    if (mInterstitialAd != null && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView() && !isInPIPMode)
                        mInterstitialAd.show((Activity) context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (player != null) {
                    try {
                        // The interstitial is shown only after enough playback time. For example,
                        // a setting of 30 seconds needs 30000 ms played.
                        if (mInterstitialAd != null && !isInPIPMode && getAllStreamParameters(channelName) != null && (getPlayerPlayedDuration(player) >= ((getAllStreamParameters(channelName).getVideoplayDurationForInterstitalInSecs()) * 1000))) {
                            mInterstitialAd.show((Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (adsLoader != null)
                        adsLoader.release();
                    player.release();
                    // The static player is cleared, so a later instance has to build a new one.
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
                // Context is cleared last because the steps above still use it. After this,
                // pausePlayer, resumePlayer and startWithNewChannel do nothing.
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

    public void resumePlayer() {
        try {
            playerIsPaused = false;
            disablePip = false;
            if (player != null && context != null && playerView != null) {
                // prepare() is required here because pausePlayer stopped the player and dropped
                // its media.
                autoPlayOnInternetConnection();
                player.prepare();
                playerView.onResume();
                player.setPlayWhenReady(true);
                AudioFocusManagerForPip(context);
                // Midroll polling restarts only if midrolls had begun, are not disabled, and
                // polling is not already running.
                if (midrollStarted && getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted) {
                    startPollingForMidroll(player, channelName, 100L);
                } else if (!prerollStarted) {
                    // For a live stream this jumps to the live edge instead of resuming from the
                    // paused point. It is skipped while a preroll is in progress.
                    player.seekToDefaultPosition();
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "resumePlayer", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    public void showErrorAndReleaseInPIP(String errorStringInTvScreen) {
        initCalled = false;
        if (player != null) {
            // Resets the player, dropping its media and position, before the error is shown in the
            // PiP window.
            player.stop(true);
            stopPolling();
        }
        showErrorInPip(context, playerView, errorStringInTvScreen);
        stopPolling();
    }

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
                // An existing local player or an active cast session means a full switch: casting
                // is ended and the player is rebuilt for the new channel.
                if (player != null || (castPlayer != null && castPlayer.getPlayWhenReady())) {
                    if (mCastContext != null) {
                        // Passing true also stops playback on the receiver, not just the local
                        // connection.
                        mCastContext.getSessionManager().endCurrentSession(true);
                    }
                    resetOnCasting();
                    if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getEnableWebView()) {
                        // Get token for token authorization content
                        if(getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                            getLiveTvUrlUsingToken(context, playerView, channelName, true, false);
                        }
                        else{
                            getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                            init(context, playerView, channelName, true);
                        }
                    } else {
                        // The native player is released before the web view takes over, so the two
                        // never play together.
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

    public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelName, String clientUrl) {
        // With a null context or view nothing is assigned, and every later method that checks
        // context or playerView does nothing.
        if (context != null && playerView != null) {
            try {
                this.channelName = channelName;
                this.clientUrl = clientUrl;
                this.context = context;
                this.playerView = playerView;
                // These flags may have been changed by an earlier instance, so they are reset
                // before any loading starts.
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
                    EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoaded());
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

}
