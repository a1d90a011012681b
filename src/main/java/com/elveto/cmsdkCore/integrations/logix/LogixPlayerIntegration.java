/*
 * Bridges a LogixPlayerImpl, wrapped in a weak reference, to the PlayerContextHolder for the
 * current media id and kind. The construction and 500 ms refresh loop match the ExoPlayer
 * integration. Seeks are tracked from the player's own onSeekStarted and onSeekProcessed events:
 * the start position is stored, position updates are suppressed in between, and one onSeek is sent
 * at the end. stop reports the position and ends the loop without calling into the player. Of the
 * many listener callbacks, only state changes, seeks, errors, repeat mode and position
 * discontinuities reach the holder.
 */
package com.elveto.cmsdkCore.integrations.logix;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.integrations.BaseIntegration;
import com.elveto.cmsdkCore.integrations.PlayerContextController;
import com.elveto.cmsdkCore.integrations.PlayerContextHolder;
import com.elveto.cmsdkCore.util.Logger;
import com.logituit.logixsdk.logixplayer.LogixPlaybackException;
import com.logituit.logixsdk.logixplayer.core.LogixPlayerImpl;
import com.logituit.logixsdk.logixplayer.interfaces.LogixPlayerEventListener;
import com.logituit.logixsdk.model.VideoResolution;
import com.logituit.logixsdk.source.LogixLoadEventInfo;
import com.logituit.logixsdk.source.LogixMediaLoadData;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LogixPlayerIntegration extends BaseIntegration implements LogixPlayerEventListener {

    /**
     * Repeat mode codes compared with the values passed to onRepeatModeChanged; any mode other
     * than REPEAT_MODE_OFF counts as looping.
     */
    private static final int REPEAT_MODE_OFF = 0;
    private static final int REPEAT_MODE_ONE = 1;
    private static final int REPEAT_MODE_ALL = 2;

    /**
     * Discontinuity reason codes; onPositionDiscontinuity treats reason 0 as the loop restart.
     */
    private static final int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0;
    private static final int DISCONTINUITY_REASON_SEEK = 1;
    private static final int DISCONTINUITY_REASON_SEEK_ADJUSTMENT = 2;
    private static final int DISCONTINUITY_REASON_AD_INSERTION = 3;
    private static final int DISCONTINUITY_REASON_INTERNAL = 4;

    private WeakReference<LogixPlayerImpl> logixPlayerWeakReference;
    private String logHeader;
    /**
     * True between onSeekStarted and onSeekProcessed; while set, refreshCurrentTime sends no
     * updates, so mid-seek positions are not reported.
     */
    private boolean hasSeekingStarted = false;
    /**
     * Position captured at onSeekStarted and reported as the from-position in onSeekProcessed.
     */
    private long positionSeekStart = 0;
    private TimeHandler mTimeHandler;
    /**
     * Starts at 0 (off) and is not read from the player, so loop restarts are only detected after
     * onRepeatModeChanged has reported a nonzero mode.
     */
    private int mLastRepeatMode = 0;
    private PlayerIntegrationConfiguration configuration;

    /**
     * player must be non-null, because player.getDuration() is called on it directly.
     */
    public LogixPlayerIntegration(Context context, LogixPlayerImpl player, String mediaId, CMSDKTypes.ContentType cKind,
                                  HashMap<String, String> extraData, PlayerIntegrationConfiguration configuration) {

        this.context = context;
        this.configuration = configuration;
        logixPlayerWeakReference = new WeakReference<>(player);

        // Created before changeMedia below, because changeMedia posts the first refresh through
        // it.
        mTimeHandler = new LogixPlayerIntegration.TimeHandler(this);
        changeMedia(mediaId, cKind, extraData, player.getDuration(), configuration, null);
    }

    public void changeMedia(String mediaId, CMSDKTypes.ContentType cKind, HashMap<String, String> extraData, long duration, PlayerIntegrationConfiguration configuration) {
        changeMedia(mediaId, cKind, extraData, duration, configuration, null);
    }

    /**
     * Clears the seek state so that a seek begun under the previous media cannot keep suppressing
     * updates for the new one.
     */
    public void changeMedia(String mediaId, CMSDKTypes.ContentType cKind, HashMap<String, String> extraData, long duration, PlayerIntegrationConfiguration configuration, String targetContext) {
        checkIfRequiresFinish(mediaId, cKind);
        extraData = addDebugExtraData(extraData);
        // A null configuration falls back to the one given at construction.
        PlayerContextController.getInstance().changeMedia(this, mediaId, cKind, extraData, duration, (configuration != null) ? configuration : this.configuration, targetContext);
        logHeader = mediaId + "/" + cKind;
        hasSeekingStarted = false;
        positionSeekStart = 0;
        setupCallbacks();
        queueNextRefresh(500);
    }

    private String getLogHeader() {
        return "LxPI [" + logHeader + "]";
    }

    private void setupCallbacks() {
    }

    /**
     * Same pattern as the ExoPlayer integration: a static handler with a weak back-reference,
     * bound to the constructing thread's Looper, where each message triggers one refresh and
     * schedules the next.
     */
    private static final class TimeHandler extends Handler {
        private static final int REFRESH_TIMELINE_BREAK = 100;

        private final WeakReference<LogixPlayerIntegration> mContainer;


        TimeHandler(LogixPlayerIntegration container) {
            super();
            mContainer = new WeakReference<LogixPlayerIntegration>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            final LogixPlayerIntegration container = mContainer.get();
            if (container == null) {
                return;
            }
            if (msg.what == REFRESH_TIMELINE_BREAK) {
                container.queueNextRefresh(container.refreshCurrentTime());
            }
        }
    }

    /**
     * Skips the update during a seek but still returns 500, so the loop keeps running and resumes
     * reporting after onSeekProcessed.
     */
    private long refreshCurrentTime() {
        final LogixPlayerImpl player = logixPlayerWeakReference.get();
        if (player != null) {
            final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null && !hasSeekingStarted) {
                contextHolder.update(this, player.getPosition(), player.getDuration());
            }
        }

        return 500;
    }

    private void queueNextRefresh(final long delay) {
        if (logixPlayerWeakReference.get() == null) {
            return;
        }

        final Message m = mTimeHandler.obtainMessage(TimeHandler.REFRESH_TIMELINE_BREAK);
        // Removes any queued refresh before sending the newly obtained one, leaving at most one
        // pending.
        mTimeHandler.removeMessages(TimeHandler.REFRESH_TIMELINE_BREAK);
        mTimeHandler.sendMessageDelayed(m, delay);
    }

    /**
     * Reports the current position to the holder and cancels the refresh loop. Unlike the
     * ExoPlayer integration, the player itself is not told to stop.
     */
    public void stop() {
        final LogixPlayerImpl ep = logixPlayerWeakReference.get();
        if (ep != null) {
            final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null) {
                contextHolder.onStop(this, ep.getPosition());
            }
        }

        mTimeHandler.removeMessages(TimeHandler.REFRESH_TIMELINE_BREAK);
    }

    @Override
    public void showMessage(int messageId) {

    }

    /**
     * Forwards the state along with the current position; it is dropped when there is no holder or
     * the player has been collected.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.log(getLogHeader(), "onPlayerStateChanged: " + playWhenReady + "/" + playbackState);

        final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
        if (contextHolder != null) {
            final LogixPlayerImpl ep = logixPlayerWeakReference.get();
            if (ep != null) {
                contextHolder.onPlayerStateChanged(this, playWhenReady, playbackState, ep.getPosition());
            }
        }
    }

    @Override
    public void onDrmKeysLoaded(LogixEventTime eventTime) {

    }

    /**
     * The flag and start position are set only when a holder exists. For example, a seek from
     * 30000 ms to 90000 ms stores 30000 here, refreshes pause, and onSeekProcessed then reports
     * onSeek(30000, position now). With no holder, positionSeekStart keeps its previous value.
     */
    @Override
    public void onSeekStarted(LogixEventTime eventTime) {
        final LogixPlayerImpl ep = logixPlayerWeakReference.get();
        if (ep != null) {
            final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null) {
                hasSeekingStarted = true;
                positionSeekStart = eventTime.currentPlaybackPositionMs;
            }
        }
    }

    /**
     * Clears the suppression flag and reports the stored start position and the player's position
     * after the seek. Both happen only when a holder exists.
     */
    @Override
    public void onSeekProcessed() {
        final LogixPlayerImpl ep = logixPlayerWeakReference.get();
        if (ep != null) {
            final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null) {
                hasSeekingStarted = false;
                contextHolder.onSeek(this, positionSeekStart, ep.getPosition());
            }
        }
    }

    @Override
    public void onBandwidthEstimate(LogixEventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {

    }

    @Override
    public void onDrmKeysRemoved(LogixEventTime eventTime) {

    }

    @Override
    public void onDrmKeysRestored(LogixEventTime eventTime) {

    }

    @Override
    public void onDrmSessionAcquired(LogixEventTime eventTime) {

    }

    @Override
    public void onDrmSessionManagerError(LogixEventTime eventTime, Exception e) {

    }

    @Override
    public void onDrmSessionReleased(LogixEventTime eventTime) {

    }

    @Override
    public void onDroppedVideoFrames(LogixEventTime eventTime, int droppedFrames, long elapsedMs) {

    }

    @Override
    public void onEnterFullscreen() {

    }

    @Override
    public void onExitFullscreen() {

    }

    @Override
    public void onHideControls() {

    }

    @Override
    public void onLiveButtonClicked() {

    }

    @Override
    public void onLoadStarted(LogixEventTime eventTime, LogixLoadEventInfo loadEventInfo, LogixMediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayListEnded() {

    }

    @Override
    public void onPlayNext() {

    }

    @Override
    public void onPlayPrevious() {

    }

    /**
     * Notifies the holder; the boolean and the exception are not passed on.
     */
    @Override
    public void onPlayerError(boolean b, LogixPlaybackException error) {
        final LogixPlayerImpl ep = logixPlayerWeakReference.get();
        if (ep != null) {
            final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (contextHolder != null) {
                contextHolder.onError(this);
            }
        }
    }

    @Override
    public void onPlayerInitialized() {

    }

    @Override
    public void onPlaylistItemEnded(int number) {

    }

    @Override
    public void onPlaylistNext() {

    }

    @Override
    public void onPlaylistPrevious() {

    }

    @Override
    public void onRenderedFirstFrame(LogixEventTime eventTime, Surface surface) {

    }

    /**
     * Kept for onPositionDiscontinuity's loop check.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger.log(getLogHeader(), "onRepeatModeChanged: " + repeatMode);
        mLastRepeatMode = repeatMode;
    }

    @Override
    public void onShowControls() {

    }

    @Override
    public void onTimelineChanged(LogixEventTime eventTime, int reason) {

    }

    @Override
    public void onTracksChanged() {

    }

    @Override
    public void onVideoBitrateChanged(VideoResolution resolution) {

    }

    @Override
    public void onVideoParamsSet(VideoResolution resolution) {

    }

    @Override
    public void onVisibilityChange(int visibilityStatus) {

    }

    /**
     * Reaches the holder only when the repeat mode is not off and the reason is 0. For example,
     * mode 1 with reason 0 calls onAboutToRepeatAgain with the current position, while reason 1 (a
     * seek) is ignored here and is reported through onSeekProcessed instead.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        Logger.log(getLogHeader(), "onPositionDiscontinuity: " + reason);
        /*
         * exoPlayer trigger it in the following scenarios:
         * - when a seek occours
         * - loop is enabled/set and it is about to reset position to 0
         */
        if (mLastRepeatMode != REPEAT_MODE_OFF && reason == DISCONTINUITY_REASON_PERIOD_TRANSITION) {
            final LogixPlayerImpl ep = logixPlayerWeakReference.get();
            if (ep != null) {
                final PlayerContextHolder contextHolder = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
                if (contextHolder != null) {
                    Logger.log(getLogHeader(), "onPositionDiscontinuity: " + reason + "; position=" + ep.getPosition());
                    contextHolder.onAboutToRepeatAgain(this, ep.getPosition());
                }
            }
        }
    }
}
