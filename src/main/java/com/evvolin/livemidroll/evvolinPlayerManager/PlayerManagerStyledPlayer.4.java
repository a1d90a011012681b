package com.evvolin.livemidroll.evvolinPlayerManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.mediarouter.app.MediaRouteButton;

import com.android.volley.VolleyError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.cast.framework.CastState;
import com.google.gson.Gson;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.model.TokenAuthApiModel;

/**
 * Listens to both the local ExoPlayer and cast session changes. castPlayer, player and
 * isVideoPlaying are static, so every instance shares them.
 */
public class PlayerManagerStyledPlayer implements Player.Listener, SessionAvailabilityListener {

    public static CastPlayer castPlayer;
    private static final String TAG = PlayerManagerStyledPlayer.class.getSimpleName() + "PD--";
    /**
     * Starts true. Reconnect reloads and the retryPlayback methods do nothing while it is false.
     */
    public static boolean isVideoPlaying = true;
    private static ExoPlayer player = null;
    private ImageView exoPauseCast;
    private ImageView exoPlayCast;
    private TextView liveButton;
    private MediaRouteButton mExoCastIcon;
    private ProgressBar progressBar;
    private boolean initPlayerManagerCalled = false;
    private boolean initCalled = false;
    /**
     * Marks the offline state. Reconnect work runs only on a false-to-true change, so repeated
     * "connected" events do not rebuild the player.
     */
    private boolean isInternetAvailable = true;
    private boolean playerInView = false;
    private Context context;
    private String channelName;
    private TextView midrollLoadingTextView = null;
    private TextView dynamicTextView = null;
    private StyledPlayerView playerView;
    private Boolean mExoPlayerFullscreen = disableAds;
    private boolean showBufferring = false;
    private boolean disablePip;

    // Restarts playback once the config has been read after the connection came back.
    private void reloadAfterConfigRead() {
        new StringBuilder().append(TAG).append("PD");
        // Runs only while isVideoPlaying is set and the channel is not a web view stream. Web view
        // streams are left untouched here.
        if (isVideoPlaying && !getAllStreamParameters(channelName).getEnableWebView()) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                showBufferring = true;
            }
            // The old player is released before the flag is cleared, so initPlayerManager builds a
            // fresh one rather than returning early on the stale flag.
            releaseInternally();
            initPlayerManagerCalled = false;
            // Once the player has been released globally, no new player is created, but the
            // midroll loading view is still hidden.
            if (!EvvolinConstants.isPlayerReleased)
                initPlayerManager(playerView, context, channelName);
            hideMidrollLoading();
        }
        // When video is not playing, the cast button stays hidden after reconnecting.
        if (!isVideoPlaying && mExoCastIcon != null) {
            mExoCastIcon.setVisibility(View.GONE);
        }
    }

    /**
     * On connect, hides the dynamic message. If the connection was previously lost, it either
     * reads the config first or rebuilds the player directly. On disconnect, it releases the
     * player and shows an error with an empty message.
     */
    private void handleConnectionChange(
            int connectionType, boolean isConnected, boolean flag) {
        try {
            if (context != null && playerView != null) {
                if (isConnected) {
                    if (dynamicTextView != null) {
                        dynamicTextView.setVisibility(View.GONE);
                    }
                    if (!isInternetAvailable) {
                        isInternetAvailable = true;
                        if (!EvvolinConstants.isConfigReadingCompleted) {
                            // Config has not been read yet, so the rebuild is deferred to the load
                            // listener instead of running now.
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
                                    // Cleared so that init runs again for the new player instead
                                    // of being treated as already done.
                                    initCalled = false;
                                    if (getAllStreamParameters(channelName) != null && !EvvolinConstants.isPlayerReleased) {
                                        // With token auth, the stream URL is fetched first and
                                        // init runs from onTokenResponse. Without it, the token
                                        // URL is set to the plain URL so init can always read the
                                        // token URL field.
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
                    // Set before releasing, so the next connected event knows it must rebuild
                    // playback.
                    isInternetAvailable = false;
                    releaseInternally();
                    showError(context, playerView, channelName, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processPollingResponse(ExoPlayer player, String response, String channelName) {
        processResponse(channelName, player, response);
    }

    /**
     * response is the key passed to getAllStreamParameters and init. response1 is the JSON body
     * that gets parsed. A key missing from the stream parameters does nothing.
     */
    private void onTokenResponse(String response, boolean enableWebView, Context context, StyledPlayerView playerView, boolean flag, String response1) {
        try {
            if (getAllStreamParameters(response) != null) {
                // Token keys are compared ignoring case. "hls" replaces the URL entirely with the
                // hls field.
                if (getAllStreamParameters(response).getTokenKey().equalsIgnoreCase("hls")) {
                    TokenAuthApiModel models = new Gson().fromJson(response1, TokenAuthApiModel.class);
                    getAllStreamParameters(response).setLivetvTokenUrl(models.getHls());
                } else if (getAllStreamParameters(response).getTokenKey().equalsIgnoreCase("video_token")) {
                    TokenAuthApiModel models = new Gson().fromJson(response1, TokenAuthApiModel.class);
                    // The token is appended with no separator. For example, a live URL "X?token="
                    // and a token "abc" give "X?token=abc", so the live URL must already end in
                    // the right delimiter.
                    getAllStreamParameters(response).setLivetvTokenUrl(getAllStreamParameters(response).getLivetvUrl() + models.getVideoToken());
                } else {
                    // Any other token key falls back to the plain live URL.
                    getAllStreamParameters(response).setLivetvTokenUrl(getAllStreamParameters(response).getLivetvUrl());
                }
                // Web view streams go through resumeAfterPreRollFail. Native streams start the
                // player with the new URL.
                if (enableWebView)
                    resumeAfterPreRollFail(context, response);
                else
                    init(context, playerView, response, flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTokenError(Context context, StyledPlayerView playerView, String channelName, VolleyError error) {
        showError(context, playerView, channelName, "Error while loading LiveTV");
    }

    private void onLiveButtonClick(ExoPlayer exoPlayer, View v) {
        // Acts only when the player is behind live. seekToDefaultPosition on a live stream jumps
        // to the live edge. The button then switches to the red dot with white text.
        if (exoPlayer != null && !isPlayerLive(exoPlayer)) {
            exoPlayer.seekToDefaultPosition();
            liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_red_circle, 0, 0, 0);
            liveButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void onQualityButtonClick(View v) {
        setVideoQualitySelector();
    }

    private void onVideoToAudioClick(Context context1, View v) {
        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "videoToAudioPlay", "", 1);
        playAudioFromVideo(context1, false);
    }

    private void onAudioToVideoClick(Context context1, View v) {
        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "audioToVideoPlay", "", 1);
        playVideoFromAudio(context1);
    }

    private void onFullscreenButtonClick(ExoPlayer exoPlayer, Context context1, FrameLayout frameLayout, View v) {
        // Entering fullscreen needs a player, but leaving it does not, so a null player can still
        // exit fullscreen.
        if (!mExoPlayerFullscreen) {
            if (exoPlayer != null) {
                openFullscreenDialog(context1, frameLayout);
            }
        } else {
            closeFullScreenMode(context1, playerView, frameLayout);
        }
    }

    /**
     * retryPlayback0 through retryPlayback9 are identical. Unlike reloadAfterConfigRead, they
     * release nothing and leave initPlayerManagerCalled as it is.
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
        // A one-element array acts as a mutable flag that the caller can read after this callback
        // sets it.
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

    /**
     * The play and pause icons are swapped so only the opposite action is offered. Both handlers
     * use the static castPlayer.
     */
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
     * An ad error hands control to playNext, the same as ALL_ADS_COMPLETED and LOG, so content
     * continues after a failed midroll.
     */
    private void onMidrollAdError(String channelName, ExoPlayer exoPlayer, AdErrorEvent adErrorEvent) {
        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adError", "", 1);
        new StringBuilder().append("Midroll Ad Error Event: ").append(adErrorEvent.getError().getErrorCode());
        playNext(exoPlayer, channelName);
    }

    private void onMidrollAdEvent(String channelName, ExoPlayer exoPlayer, AdEvent adEvent) {
        // AD_PROGRESS fires repeatedly during playback, so it is left out of the event log text.
        if (!adEvent.getType().toString().contains("AD_PROGRESS"))
            new StringBuilder().append("Midroll AdEvent: ").append(adEvent.getType().toString());
        switch (adEvent.getType()) {
            // The spinner shown here is hidden again on STARTED, or on COMPLETED for VMAP.
            case CONTENT_PAUSE_REQUESTED:
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }
                break;
            case STARTED:
                try {
                    hideMidrollLoading();
                    // ALL_ADS_COMPLETED calls playNext only after some ad has STARTED. Nothing in
                    // this class resets the flag.
                    playerInView = true;
                    showBufferring = false;
                    hideLoader();
                    // The loading text view is removed only when a non-empty midroll loading
                    // message is configured.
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
            case COMPLETED:
                try {
                    // VMAP breaks hide the loader after each ad. Non-VMAP breaks show the midroll
                    // loading message instead.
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
            case ALL_ADS_COMPLETED:
                try {
                    if (playerInView) {
                        playNext(exoPlayer, channelName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CLICKED:
                try {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adClick", "", 1);
                    if (exoPlayer != null) {
                        // Content is paused when the ad is clicked. A later TAPPED event resumes
                        // it.
                        exoPlayer.setPlayWhenReady(false);
                    }
                    // Set on ad click, and nothing in this class clears it.
                    disablePip = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAPPED:
                try {
                    if (exoPlayer != null) {
                        // Already playing, so it returns straight out of the handler. Otherwise it
                        // resumes content paused by an earlier click.
                        if (exoPlayer.getPlayWhenReady())
                            return;
                        else
                            exoPlayer.setPlayWhenReady(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LOG:
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adLog", "", 1);
                new StringBuilder().append("Midroll log error msg:").append(adEvent.getAdData().toString());
                // A LOG event is treated like an ad error and moves on with playNext.
                playNext(exoPlayer, channelName);
                break;
            default:
                break;
        }
    }

    private void onPrerollAdError(String channelName, Context context, AdErrorEvent adErrorEvent) {
        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "adError", "", 1);
        try {
            new StringBuilder().append("Pre-roll Ad Error Event:").append(adErrorEvent.getError().getMessage());
            // A pre-roll failure continues through resumeAfterPreRollFail. Any exception,
            // including from the error's message lookup, is only printed.
            resumeAfterPreRollFail(context, channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
