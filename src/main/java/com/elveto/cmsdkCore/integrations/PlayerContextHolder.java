/*
 * Ties one InternalConsumptionEvent to a single media item and to the integration that created it,
 * and translates player callbacks into event calls. Every public callback first runs checkCreator,
 * so only the creator, or any caller once the creator is gone, can drive the event. finish reports
 * an end or interrupt, stops the event, and swaps in a fresh unstarted event so later callbacks
 * cannot touch the stopped one. It then clears the creator, after which canBeReleased is true and
 * the controller can drop the holder.
 */
package com.elveto.cmsdkCore.integrations;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PlayerContextHolder {

    private static final String TAG = "PlayerContextHolder";

    /**
     * Only STATE_READY and STATE_ENDED are tested in onPlayerStateChanged; the callers must pass
     * player states using these same numbers.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;


    private String mediaId;
    private CMSDKTypes.ContentType mediaKind;
    private HashMap<String, String> extraData;
    private BaseIntegration.PlayerIntegrationConfiguration configuration;
    private String consumptionType;

    /**
     * Replaced with a new unstarted event after each finish that stopped a started one.
     */
    private InternalConsumptionEvent event;

    /**
     * Held weakly so the holder does not keep the integration alive; finish clears it.
     */
    private WeakReference<BaseIntegration> creator;

    PlayerContextHolder(BaseIntegration creator, String mediaId, CMSDKTypes.ContentType mediaKind, HashMap<String, String> extraData, long mediaDuration, BaseIntegration.PlayerIntegrationConfiguration configuration, String consumptionType) {
        this.creator = new WeakReference<BaseIntegration>(creator);
        this.mediaId = mediaId;
        this.mediaKind = mediaKind;
        this.extraData = extraData;
        this.configuration = configuration;
        this.consumptionType = consumptionType;
        this.event = createEvent(mediaDuration);

        Logger.log(getLogHeader(), "Creating new instance of playerContextHolder");
    }

    private InternalConsumptionEvent createEvent(long duration) {
        // A null configuration gives a recording interval and lifetime of 0.
        InternalConsumptionEvent iCE = new InternalConsumptionEvent(mediaId, mediaKind, extraData, duration, configuration == null ? 0 : configuration.getRecordForReadIntervalSeconds(), configuration == null ? 0 : configuration.getLifeTimeDays(), consumptionType);

        return iCE;
    }

    private String getLogHeader() {
        return "PCH [" + this.mediaId + "/" + this.mediaKind + "]";
    }

    public String getMediaId() {
        return mediaId;
    }

    public CMSDKTypes.ContentType getMediaKind() {
        return mediaKind;
    }

    /**
     * Check if it concerns the same media. Text and enum comparison.
     */
    boolean isSameMedia(String mediaId, CMSDKTypes.ContentType mediaKind) {
        // Throws if this holder was built with a null media id.
        return this.mediaId.equals(mediaId) && this.mediaKind == mediaKind;
    }

    protected BaseIntegration getCreator() {
        return this.creator != null ? creator.get() : null;
    }

    /**
     * PlayerContextHolder is bound to the current media and a creator. Only the same creator can update it.
     */
    private boolean checkCreator(BaseIntegration callingInstance) {
        BaseIntegration localCreator = this.creator != null ? creator.get() : null;
        // A cleared or collected creator lets any caller through, which is why holders are
        // released once this reference is empty.
        if (localCreator != null && callingInstance != localCreator) {
            Logger.log(getLogHeader(), "checkCreator: wrong creator!");
            return false;
        }

        return true;
    }

    public void onAboutToRepeatAgain(BaseIntegration callingInstance, long currentPosition) {
        if (!checkCreator(callingInstance)) {
            return;
        }
        // A started event is closed as completed at the later of the two positions, for example
        // max(59000, 60000) = 60000, so a reported position that jumps back before the repeat does
        // not shorten the stop.
        if (event.isStarted()) {
            finish(callingInstance, Math.max(currentPosition, event.getLastUpdatePosition()), true);
        }

        // After finish the event is the fresh unstarted one, so the repeat counts from position 0.
        if (!event.isStarted()) {
            event.start(0);
        }
    }

    /**
     * Common handler to deal with player states.
     */
    public void onPlayerStateChanged(BaseIntegration callingInstance, boolean playWhenReady, int playbackState, long currentPosition) {
        if (!checkCreator(callingInstance)) {
            return;
        }
        Logger.log(getLogHeader(), "onPlayerStateChanged: pWR=" + playWhenReady + "; playbackState=" + playbackState + ";position=" + currentPosition);

        //## start/stop check
        if (playWhenReady && playbackState == STATE_READY) {
            if (!event.isStarted()) {
                event.start(currentPosition);
            }
            // onUnpause reports resume_play only when a pause was recorded, so ready-and-playing
            // states without a prior pause send nothing extra.
            if (event.hasBeenPaused()) {
                event.onUnpause();
            }
        }

        // onPause reports a consume_part with reason pause, and update then skips this event until
        // it is resumed.
        if (!playWhenReady && playbackState == STATE_READY && event.isStarted()) {
            Logger.log(getLogHeader(), "pause event?");
            //we don't request stop(true)
            event.onPause(currentPosition);
        }

        // Ending with playWhenReady finishes as completed, which also clears the creator.
        if (playWhenReady && playbackState == STATE_ENDED) {
            if (event.isStarted()) {
                Logger.log(getLogHeader(), "complete event?");
                finish(callingInstance, currentPosition, true);
            }
        }
    }

    /**
     * Finishes the current event as not completed.
     */
    public void onStop(BaseIntegration callingInstance, long currentPosition) {
        if (!checkCreator(callingInstance)) {
            return;
        }

        finish(callingInstance, currentPosition, false);

    }

    public void onSeek(BaseIntegration callingInstance, long from, long to) {
        if (!checkCreator(callingInstance)) {
            return;
        }
        if (event.isStarted()) {
            Logger.log(getLogHeader(), "onSeek event? " + from + "->" + to);
            // onScrub brings the event up to from and may report a scrub part. The second
            // updateToPosition adds nothing, since the increment is 0, but clears the scrubbing
            // flag. fixLastPosition(to) then moves both positions to the target, so a jump from
            // 10000 to 60000 is not counted as 50 seconds played.
            event.onScrub(from);
            event.updateToPosition(from);
            event.fixLastPosition(to);
        }
    }

    /**
     * Marks a scrub starting from the last known update position.
     */
    public void onSeekStartedUseLastUpdatePosition(BaseIntegration callingInstance) {
        if (!checkCreator(callingInstance)) {
            return;
        }
        if (event.isStarted()) {
            Logger.log(getLogHeader(), "onSeekStartedUseLastUpdatePosition event");
            event.onScrubFromLastUpdatePosition();
        }
    }

    public void onSeekFinished(BaseIntegration callingInstance, long newPosition) {
        if (!checkCreator(callingInstance)) {
            return;
        }
        if (event.isStarted()) {
            Logger.log(getLogHeader(), "onSeekFinished event: to=" + newPosition);
            // Moving both positions to the seek target keeps the next update from counting the
            // jump as playback.
            event.fixLastPosition(newPosition);
        }
    }

    public void update(BaseIntegration callingInstance, long currentPosition) {
        // Passes 0 as the media duration.
        update(callingInstance, currentPosition, 0);
    }

    public void update(BaseIntegration callingInstance, long currentPosition, long mediaDuration) {
        if (!checkCreator(callingInstance)) {
            return;
        }
        //update the duration, so the event can use the corrected value
        this.event.setMediaDuration(mediaDuration);

        // Paused events are not advanced, so time spent paused is not counted.
        if (event.isStarted() && !event.hasBeenPaused()) {
            event.updateToPosition(currentPosition);
        }
    }

    public void finish(BaseIntegration callingInstance, long lastPosition, boolean playCompleted) {
        if (!checkCreator(callingInstance)) {
            return;
        }
        Logger.log(getLogHeader(), "finish pos=" + lastPosition + "; cP=" + playCompleted);
        // An unstarted event reports nothing, but the creator is still cleared below.
        if (this.event.isStarted()) {
            //before stop, trigger onInterrupt or onEnd
            if (!playCompleted) {
                // A negative position here, such as the controller's -1, makes onInterrupt use the
                // last update position.
                this.event.onInterrupt(lastPosition);
            } else {
                this.event.onEnd(lastPosition);
            }
            this.event.stop(lastPosition, playCompleted);

            //after the stop, fire up, so we protect maybe late coming commands
            this.event = createEvent(this.event.getMediaDuration());
        }

        creator.clear();
    }

    public void onError(BaseIntegration callingInstance) {
        if (!checkCreator(callingInstance)) {
            return;
        }
        event.onError();
    }

    public boolean canBeReleased() {
        // True once the creator has been cleared by finish or collected.
        BaseIntegration localCreator = this.creator != null ? creator.get() : null;
        return localCreator == null;
    }
}
