package com.evvolin.livemidroll.evvolinPlayerManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives the player UI and analytics from ExoPlayer events for one live channel, and looks for
 * SCTE-35 cue markers to start and stop mid-roll ads.
 */
public class PlayerManagerStyledPlayer implements Player.Listener, SessionAvailabilityListener {

    private static final String TAG = PlayerManagerStyledPlayer.class.getSimpleName() + "PD--";
    /**
     * This field is static, so every instance shares one player. The listener reads duration,
     * position and the manifest from this field, not from the exoPlayer it was added to, so the
     * two must refer to the same player.
     */
    private static ExoPlayer player = null;
    private long playerPositionFirstTime = 0;

    private boolean isPlayedFirstTime;
    private boolean playerIsPaused = false;
    private boolean isPause = false;
    private boolean pollingStarted = false;
    private ProgressBar progressBar;
    private MediaRouteButton mExoCastIcon;
    private CastContext mCastContext;
    private TextView liveButton;
    private boolean isLivePlaying = true;
    private ImageView mStreamQualityIcon;


    private Boolean isLivePlayEventPassed = false;
    private Boolean disablePreroll = false;
    private Boolean disableAds = false;
    private boolean showBufferring = false;

    private boolean isSCTEStared = false;
    private boolean midrollStarted = false;

    /**
     * handle player all events to ui and also play analytics
     */
    private void handlePlayerEventListener(Context context, StyledPlayerView playerView, ExoPlayer exoPlayer,  String channelName) {
        exoPlayer.addListener(new Player.Listener() {

            @Override
            public void onIsLoadingChanged(boolean isLoading) {

                // This fires on every loading change, both start and stop, so each load cycle
                // sends two playerLoad events.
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
                                // When the player goes idle during a mid-roll, the mid-roll
                                // loading and the spinner are cleared so they do not stay on
                                // screen.
                                if(midrollStarted){
                                    hideMidrollLoading();
                                    hideLoader();
                                    showBufferring = false;
                                }

                            } else if (playbackState == Player.STATE_BUFFERING) {
                                videoPlayerState = "STATE_BUFFERING";
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "buffer", "", 1);
                                // While a VMAP mid-roll is running, buffering hides the spinner
                                // instead of showing it.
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
                                if(getAllStreamParameters(channelName)!=null &&getAllStreamParameters(channelName).getEnableSettings()) {
                                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                                }
                                videoPlayerState = "STATE_READY";
                            } else if (playbackState == Player.STATE_ENDED){
                                videoPlayerState = "STATE_ENDED";
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "end", "", 1);
                            }
                            // The callback receives true only for STATE_READY. For any state not
                            // listed above, the state name is an empty string.
                            getExoPlayerCallBack().onPlayerStateChanged(playbackState == ExoPlayer.STATE_READY, videoPlayerState);

                            // onPlayerPlay fires only when content is ready and playing. Any other
                            // non-ad state, including buffering and idle, reports onPlayerPause.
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

                            // The same split for ads: ready and playing gives onPlayerAdPlay, and
                            // any other ad state gives onPlayerAdPause.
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
                            // An exception here skips the remaining callbacks for this state
                            // change. It is reported as an exception event with the message as the
                            // label.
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
                                // One-time start handling, gated by isLivePlayEventPassed. It
                                // needs content, not an ad, to be actually playing in STATE_READY.
                                if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && !isLivePlayEventPassed && playbackState == ExoPlayer.STATE_READY) {
                                    hideLoader();
                                    showBufferring = false;

                                    playerView.showController();
                                    long duration = player.getDuration();
                                    long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                                    long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                                    // toSeconds truncates toward zero. For example, a duration of
                                    // 125400 ms is sent as 125.
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "totalLiveWatchDurationSecs_" + channelName, channelName, seconds);

                                    // Only the first start of this instance counts as "play_".
                                    // Later passes through this block count as "resume".
                                    if (!isPlayedFirstTime) {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "play_" + channelName, channelName, 1);
                                        isPlayedFirstTime = true;
                                    } else {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "resume", "", 1);
                                    }

                                    isLivePlayEventPassed = true;

                                    playerView.setUseController(true);

                                    playerPositionFirstTime = exoPlayer.getCurrentPosition();

                                    AudioFocusManagerForPip(context);

                                    if (mExoCastIcon != null) {
                                        CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                        // The cast button is shown only when a device is
                                        // available. This listener only ever shows it and never
                                        // hides it.
                                        if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                            mExoCastIcon.setVisibility(View.VISIBLE);
                                            Log.d(TAG, "LiveTV Play mExoCastIcon" +
                                                    mCastContext.getCastState()
                                            );
                                        }
                                        mCastContext.addCastStateListener(newState -> {
                                            if (newState != CastState.NO_DEVICES_AVAILABLE) {
                                                if (mExoCastIcon != null) {
                                                    mExoCastIcon.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }

                                }
                                // Mid-roll polling needs content playing in STATE_READY, pre-roll
                                // and ads not disabled, no mid-roll running, and mid-roll ad tags
                                // enabled for the channel.
                                if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() &&
                                        playbackState == ExoPlayer.STATE_READY && !disablePreroll && !disableAds && !midrollStarted && getAllStreamParameters(channelName) !=null && !getAllStreamParameters(channelName).getDisableMidrollAdtags()) {

                                    if (!pollingStarted && !playerIsPaused) {
                                        // This is passed to startPollingForMidroll as
                                        // afterTimeout, in milliseconds: 15000 ms is 15 s.
                                        long afterTimeout = 15000;
                                        startPollingForMidroll(exoPlayer, channelName, afterTimeout);
                                    }
                                }
                            } catch (Exception ex) {
                                EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onPlayerStateChanged", ex.getLocalizedMessage(), 1);
                                Log.d(TAG, "onPlayerStateChanged: " + ex);
                            }
                        }else{
                            // This path runs whenever exoPlayer is null, in whatever playback
                            // state.
                            resumeAfterPreRollFail(context, channelName);
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs after every state change, even if the blocks above threw.
                updateButtonVisibility();


                try {
                    if (liveButton != null) {
                        // A live stream gets the red dot with white text. Anything else gets the
                        // grey dot with grey text.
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

                // This runs on every STATE_READY, separately from the one-time block above. On the
                // first ready-and-playing transition, both blocks send duration and play or resume
                // events.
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

                // Buffering is counted as a pause, so the next STATE_READY reports "resume"
                // instead of "play_".
                if(playbackState == ExoPlayer.STATE_BUFFERING){
                    isPause = true;
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "pause", "", 1);
                }
                // Clearing isPause after the end means a later READY is reported as a fresh play.
                if(playbackState == ExoPlayer.STATE_ENDED){
                    isPause = false;
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "end", "", 1);
                }


            }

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

                        // The five listed codes all show the channel's configured error message
                        // with the "(TYPE_SOURCE)" suffix, whatever the code. If there is no
                        // parameter object, or the message is null or empty, an empty message is
                        // passed instead.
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
                        // Codes not listed above always get an empty message.
                        default:
                            Log.i(TAG, "Some Error with Player " + error.getMessage());
                            showError(context, playerView, channelName,"" );
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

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
                                // This listener also hides the icon when devices disappear. The
                                // one in onPlaybackStateChanged only ever shows it.
                                mCastContext.addCastStateListener(newState -> {
                                    if (newState != CastState.NO_DEVICES_AVAILABLE) {
                                        if (mExoCastIcon != null) {
                                            mExoCastIcon.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mExoCastIcon != null) {
                                            mExoCastIcon.setVisibility(View.GONE);
                                        }
                                    }


                                });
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

                    if(!isSCTEStared){
                       return;
                    }
                    final HlsManifest manifest = (HlsManifest) player.getCurrentManifest();
                    if(manifest==null || getAllStreamParameters(channelName)==null || !getAllStreamParameters(channelName).getEnableMidrollVia().contains("scte35")){
                        return;
                    }
                    for (int i =0; i< manifest.mediaPlaylist.segments.size(); ++i) {
                        try {
                            // The position is in milliseconds and segment start times are in
                            // microseconds. For example, 12000 ms becomes 12,000,000 us. The first
                            // segment that starts after that point decides the outcome, and every
                            // branch below then breaks out of the loop.
                            if (manifest.mediaPlaylist.segments.get(i).relativeStartTimeUs > ((player.getCurrentPosition()) * 1000)) {
                                // Both checks search the text of the whole playlist's tags, not
                                // the tags of segment i.
                                boolean hasCueOut = manifest.mediaPlaylist.tags.toString().contains("CUE-OUT");
                                boolean contatinsCueIN = manifest.mediaPlaylist.tags.toString().contains("CUE-IN");
                                if (hasCueOut && !contatinsCueIN) {
                                    int posCUEOUT = getCueOutPos(manifest.mediaPlaylist);
                                    int posCUEIN = getCueInPos(manifest.mediaPlaylist);
                                    // If the upcoming segment is index 0, get(i - 1) throws. The
                                    // inner catch swallows it and the loop goes on to index 1. A
                                    // posCUEIN of 0 or less counts as having no cue-in bound.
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

            // Cues and metadata are received but not acted on.
            @Override
            public void onCues(List<Cue> cues) {

            }

            @Override
            public void onMetadata(Metadata metadata) {

            }
        });
    }

}
