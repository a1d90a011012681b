/*
 * Bridges an ExoPlayer, held only through a weak reference, to the PlayerContextHolder that
 * PlayerContextController returns for the current media id and kind. The constructor records the
 * player's repeat mode and then calls changeMedia, which registers the media with the controller
 * and starts a Handler loop that pushes position and duration to the holder every 500 ms. stop and
 * seekTo report to the holder before acting on the player. The listener callbacks forward state
 * changes, errors and loop restarts. Whenever the holder lookup returns null or the player has
 * been collected, the event is dropped.
 */
package com.elveto.cmsdkCore.integrations.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.integrations.BaseIntegration;
import com.elveto.cmsdkCore.integrations.PlayerContextController;
import com.elveto.cmsdkCore.integrations.PlayerContextHolder;
import com.elveto.cmsdkCore.util.Logger;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ExoPlayerEventsIntegration extends BaseIntegration implements Player.Listener {

    /**
     * Integration for ExoPlayer players.
     */

    private WeakReference<ExoPlayer> exoPlayer;
    /**
     * Drives the periodic refresh; it must exist before changeMedia runs, because changeMedia
     * posts the first refresh message through it.
     */
    private TimeHandler mTimeHandler;
    private String logHeader;
    /**
     * Fallback used by changeMedia when the caller passes a null configuration.
     */
    private ExoPlayerEventsIntegration.ExoPlayerEventsIntegrationConfiguration configuration;
    /**
     * Read in onPositionDiscontinuity. It starts from the player's repeat mode at construction and
     * then follows reported repeat mode changes.
     */
    private int mLastRepeatMode = 0;

    /**
     * Adds nothing to PlayerIntegrationConfiguration; it only gives this integration its own
     * configuration type, and both constructors pass straight to the parent.
     */
    public static class ExoPlayerEventsIntegrationConfiguration extends PlayerIntegrationConfiguration {
        public ExoPlayerEventsIntegrationConfiguration() {
            super();
        }

        public ExoPlayerEventsIntegrationConfiguration(int delayUntilAutoplayMs, int delayBetweenVideosMs) {
            super(delayUntilAutoplayMs, delayBetweenVideosMs);
        }
    }

    /**
     * targetContext may be null, and the six-argument overload passes null.
     */
    public ExoPlayerEventsIntegration(Context context, WeakReference<ExoPlayer> player, String mediaId, CMSDKTypes.ContentType cKind,
                                      HashMap<String, String> extraData, ExoPlayerEventsIntegrationConfiguration configuration, String targetContext) {
        super();

        this.context = context;
        exoPlayer = player;
        this.configuration = configuration;

        // Created before changeMedia below, since changeMedia ends with queueNextRefresh, which
        // uses this handler.
        mTimeHandler = new ExoPlayerEventsIntegration.TimeHandler(this);

        // If the player is already gone, the repeat mode stays 0 and the media is registered with
        // duration 0.
        final ExoPlayer ep = exoPlayer.get();
        if (ep != null) {
            mLastRepeatMode = ep.getRepeatMode();
        }

        changeMedia(mediaId, cKind, extraData, ep != null ? ep.getDuration() : 0, configuration, targetContext);
    }

    public ExoPlayerEventsIntegration(Context context, WeakReference<ExoPlayer> player, String mediaId, CMSDKTypes.ContentType cKind,
                                      HashMap<String, String> extraData, ExoPlayerEventsIntegrationConfiguration configuration) {
        this(context, player, mediaId, cKind, extraData, configuration, null);
    }

    /**
     * Convenience overloads that pass duration 0 and/or a null target context to the full
     * changeMedia.
     */
    public void changeMedia(String mediaId, CMSDKTypes.ContentType cKind, HashMap<String, String> extraData, ExoPlayerEventsIntegrationConfiguration configuration) {
        changeMedia(mediaId, cKind, extraData, 0, configuration, null);
    }

    public void changeMedia(String mediaId, CMSDKTypes.ContentType cKind, HashMap<String, String> extraData, long duration, ExoPlayerEventsIntegrationConfiguration configuration) {
        changeMedia(mediaId, cKind, extraData, duration, configuration, null);
    }

    public void changeMedia(String mediaId, CMSDKTypes.ContentType cKind, HashMap<String, String> extraData, ExoPlayerEventsIntegrationConfiguration configuration, String targetContext) {
        changeMedia(mediaId, cKind, extraData, 0, configuration, targetContext);
    }

    public void changeMedia(String mediaId, CMSDKTypes.ContentType cKind, HashMap<String, String> extraData, long duration, ExoPlayerEventsIntegrationConfiguration configuration, String targetContext) {
        // Called with the new id and kind before the controller is told of the change.
        checkIfRequiresFinish(mediaId, cKind);
        extraData = addDebugExtraData(extraData);
        // A null configuration falls back to the one given at construction.
        PlayerContextController.getInstance().changeMedia(this, mediaId, cKind, extraData, duration, (configuration != null) ? configuration : this.configuration, targetContext);
        logHeader = mediaId + "/" + cKind;
        // Restarts the refresh loop; queueNextRefresh clears any pending refresh first, so
        // repeated changeMedia calls still leave one message queued.
        queueNextRefresh(500);
    }

    private String getLogHeader() {
        return "EPEI [" + logHeader + "]";
    }

    /**
     * Reads the position and reports it to the holder before ep.stop(), so the holder gets the
     * position from before the stop. The pending refresh is removed even if the player is already
     * gone, which ends the loop until changeMedia runs again.
     */
    public void stop() {
        final ExoPlayer ep = exoPlayer.get();
        if (ep != null) {
            Logger.log(getLogHeader(), "stop: " + ep.getCurrentPosition());
            PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null) {
                contextHolder.onStop(this, ep.getCurrentPosition());
            }
            ep.stop();
        }

        mTimeHandler.removeMessages(TimeHandler.REFRESH_TIMELINE_BREAK);
    }

    /**
     * Reports the old and target positions before issuing the seek; read afterwards,
     * getCurrentPosition could already reflect the target. Seeks made directly on the player
     * bypass this report.
     */
    public void seekTo(long positionMs) {
        final ExoPlayer ep = exoPlayer.get();
        if (ep != null) {
            Logger.log(getLogHeader(), "seekTo: " + ep.getCurrentPosition() + "->" + positionMs);
            PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null) {
                contextHolder.onSeek(this, ep.getCurrentPosition(), positionMs);
            }
            ep.seekTo(positionMs);
        }
    }

    /**
     * Forwards the state along with the current position; it is skipped when there is no holder or
     * the player has been collected.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.log(getLogHeader(), "onPlayerStateChanged: " + playWhenReady + "/" + playbackState);

        final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
        if (contextHolder != null) {
            final ExoPlayer ep = exoPlayer.get();
            if (ep != null) {
                contextHolder.onPlayerStateChanged(this, playWhenReady, playbackState, ep.getCurrentPosition());
            }
        }
    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.log(getLogHeader(), "onLoadingChanged: " + isLoading);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger.log(getLogHeader(), "onRepeatModeChanged: " + repeatMode);
        // Kept for onPositionDiscontinuity, which only reports a loop while this is not
        // REPEAT_MODE_OFF.
        mLastRepeatMode = repeatMode;
    }

    @Override
    public void onPlayerError(PlaybackException e) {
        Logger.log(getLogHeader(), "onPlayerError", e);
        final ExoPlayer ep = exoPlayer.get();
        if (ep != null) {
            final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null) {
                contextHolder.onError(this);
            }
        }
    }

    public void onPositionDiscontinuity() {

    }

    /**
     * Only an automatic transition while repeating reaches the holder. For example, with mode
     * REPEAT_MODE_ONE and reason DISCONTINUITY_REASON_AUTO_TRANSITION, onAboutToRepeatAgain
     * receives the position. With reason DISCONTINUITY_REASON_SEEK, or with repeat off, nothing is
     * sent, and seeks are reported through seekTo instead.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        Logger.log(getLogHeader(), "onPositionDiscontinuity: " + reason);
        /*
         * exoPlayer trigger it in the following scenarios:
         * - when a seek occours
         * - loop is enabled/set and it is about to reset position to 0
         */
        if (mLastRepeatMode != Player.REPEAT_MODE_OFF && reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null) {
                final ExoPlayer ep = exoPlayer.get();
                if (ep != null) {
                    Logger.log(getLogHeader(), "onPositionDiscontinuity: " + reason + "; position=" + ep.getCurrentPosition());
                    contextHolder.onAboutToRepeatAgain(this, ep.getCurrentPosition());
                }
            }
        }
    }

    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }


    /**
     * Only logs; seek reporting to the holder happens in seekTo.
     */
    public void onSeekProcessed() {
        final ExoPlayer ep = exoPlayer.get();
        if (ep != null) {
            Logger.log(getLogHeader(), "onSeekProcessed: " + ep.getCurrentPosition());
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        // ignored currently
    }

    /**
     * Static and holding a weak reference, so a queued message does not keep the integration
     * alive; once the integration is collected, handleMessage returns and the loop stops. The
     * no-argument Handler constructor binds to the calling thread's Looper, so the integration
     * must be built on a thread that has one.
     */
    private static final class TimeHandler extends Handler {
        /**
         * Message code for the refresh; only messages with this code are acted on or removed.
         */
        private static final int REFRESH_TIMELINE_BREAK = 100;

        private final WeakReference<ExoPlayerEventsIntegration> mContainer;


        TimeHandler(ExoPlayerEventsIntegration container) {
            super();
            mContainer = new WeakReference<ExoPlayerEventsIntegration>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            final ExoPlayerEventsIntegration container = mContainer.get();
            if (container == null) {
                return;
            }
            if (msg.what == REFRESH_TIMELINE_BREAK) {
                // refreshCurrentTime pushes one update and returns the next delay, so each message
                // schedules its successor 500 ms later.
                container.queueNextRefresh(container.refreshCurrentTime());
            }
        }

    }

    /**
     * Returns the fixed 500 ms delay whether or not an update was sent, so a missing holder does
     * not stop the loop.
     */
    private long refreshCurrentTime() {

        final ExoPlayer ep = exoPlayer.get();
        if (ep != null) {
            final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null) {
                contextHolder.update(this, ep.getCurrentPosition(), ep.getDuration());
            }
        }

        return 500;
    }

    /**
     * Schedules nothing once the player is collected, which ends the loop for good unless
     * changeMedia runs again.
     */
    private void queueNextRefresh(final long delay) {
        if (exoPlayer.get() == null) {
            return;
        }

        final Message m = mTimeHandler.obtainMessage(TimeHandler.REFRESH_TIMELINE_BREAK);
        // Removes only messages already queued; m was just obtained and is not queued yet, so it
        // survives. This leaves at most one pending refresh. For example, two changeMedia calls
        // 200 ms apart give a single refresh 500 ms after the second call.
        mTimeHandler.removeMessages(TimeHandler.REFRESH_TIMELINE_BREAK);
        mTimeHandler.sendMessageDelayed(m, delay);
    }
}
