package com.elveto.cmsdkCore.integrations;

import android.text.TextUtils;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.events.CMSDKInternalEventUtils;
import com.elveto.cmsdkCore.events.ConsumptionEvent;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.managers.events.EventManager;
import com.elveto.cmsdkCore.util.Logger;

import java.util.HashMap;

/**
 * Positions passed to this class are in milliseconds and reported start/stop times in whole
 * seconds. A lastStartPosition of -1 means the current part was already sent and no new start is
 * known yet.
 */
public class InternalConsumptionEvent extends ConsumptionEvent {

    private static final boolean TEST_ENABLE_DEBUG_OUTPUT = true;
    private static final long SCRUB_ALLOWANCE_GAP_SECONDS = 2;

    private long lastStartPosition = 0;
    private long lastUpdatePosition = 0;
    private boolean isScrubbing = false;
    private boolean hasSentPlayStart = false;
    private boolean hasBeenPaused = false;
    private long uninterruptedPlayback = 0;

    InternalConsumptionEvent(String mediaId, CMSDKTypes.ContentType mKind, HashMap<String, String> data, long mediaDuration, int recordingIntervalSeconds, int lifeTimeDays, String consType) {
        // The event id is added to the caller's data before the superclass gets it, so every event
        // this object reports carries it.
        super(mediaId, mKind, CMSDKTypes.consumptionTypeStringToEnumOrStream(consType), CMSDKInternalEventUtils.addExtraEventId(data, Configuration.generateRandomEventId()), mediaDuration, recordingIntervalSeconds, lifeTimeDays);
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    public boolean hasBeenPaused() {
        return hasBeenPaused;
    }

    private String getLogHeader() {
        return "ICE [" + this.mediaId + "/" + this.mediaKind + "]";
    }

    /**
     * Start the consumption event from a given position.
     */
    @Override
    public void start(long lastPosition) {
        // Repeated start calls while started are ignored, so the start position set by the first
        // call is kept.
        if (!isStarted()) {
            lastUpdatePosition = lastPosition;
            lastStartPosition = lastPosition;
            this.hasSentPlayStart = false;
            super.start(lastPosition);

            //we start a new playback
            resetUninterruptedPlayback();
        }
    }

    /**
     * Correct the current start and update position.
     */
    void fixLastPosition(long lastPosition) {
        lastUpdatePosition = lastPosition;
        lastStartPosition = lastPosition;
    }

    /**
     * Return the last known update position.
     */
    public long getLastUpdatePosition() {
        return lastUpdatePosition;
    }

    /**
     * Update the event till this position. Player might call already intermediate updates. Calculate the difference from the last known update position.
     */
    void updateToPosition(long currentPosition) {
        // Clamped at zero so a backward jump, such as a seek back, never reduces the played time.
        long inc = Math.max(currentPosition - lastUpdatePosition, 0);

        //we create this 'play_start' task, after at least one seconds of playback has been seen
        checkToSendPlayStartEvent(inc);

        //we create the consume_part update, after each X seconds interval from multiple continuous playback
        checkToSendPeriodicConsumePartEvent(inc, currentPosition);

        super.update(inc, currentPosition);
        lastUpdatePosition = currentPosition;
        // Clears the flag so the next onScrub is treated as a new scrub.
        isScrubbing = false;

        //if fixLastPosition wasn't called, we fix the issue here
        if (lastStartPosition < 0 && currentPosition >= 0) {
            fixLastPosition(currentPosition);
        }
    }

    public void stop(long currentPosition, boolean completedPlayback) {
        // A negative position means unknown; the last update position is used instead.
        long pos = currentPosition < 0 ? lastUpdatePosition : currentPosition;

        updateToPosition(pos);
        super.stop(0, pos, completedPlayback);

        resetUninterruptedPlayback();
    }

    public void onPause(long currentPosition) {
        updateToPosition(currentPosition);
        sendConsumePart(currentPosition, "pause");
        // sendConsumePart leaves lastStartPosition at -1, so the next part is set to start from
        // the pause point.
        this.lastStartPosition = currentPosition;
        this.hasBeenPaused = true;
    }

    void onUnpause() {
        // resume_play is sent at most once per pause.
        if (hasBeenPaused) {
            this.hasBeenPaused = false;
            EventManager.getInstance().reportEvent(new MediaEvent(mediaId, mediaContentType, "resume_play", extraData));
        }
    }

    /**
     * Mark the current seek/scrubbing operation.
     */
    void onScrub(long currentPosition) {
        // Only the first call of a scrub reports; later calls just keep the flag set until the
        // next position update.
        if (!isScrubbing) {
            updateToPosition(currentPosition);

            long delta = Math.abs(currentPosition - lastStartPosition);
            // With a 2 s gap, scrubbing from 10000 when the part started at 9000 sends nothing;
            // from 12000 it sends a part.
            if (delta >= SCRUB_ALLOWANCE_GAP_SECONDS * 1000) {
                sendConsumePart(currentPosition, "scrub");
            }
        }

        isScrubbing = true;
    }

    /**
     * Scrub without a given position.
     */
    void onScrubFromLastUpdatePosition() {
        onScrub(this.lastUpdatePosition);
    }

    void onError() {
        incrementErrorCount();
    }

    void onEnd(long currentPosition) {
        updateToPosition(currentPosition);
        sendConsumePart(currentPosition, "end");
    }

    void onInterrupt(long currentPosition) {
        if (currentPosition < 0) {
            currentPosition = this.lastUpdatePosition;
        }

        updateToPosition(currentPosition);
        sendConsumePart(currentPosition, "interrupt");
    }

    private void sendConsumePart(long stopTime, String stopReason) {
        Logger.log(getLogHeader(), "sendConsumePart: " + stopReason);

        if (this.lastStartPosition < 0) {
            Logger.log(getLogHeader(), "sendConsumePart break: " + this.lastStartPosition);
            return;
        }

        long startSec = this.lastStartPosition / 1000;
        long stopSec = stopTime / 1000;
        // Parts shorter than one whole second are dropped, e.g. start 1500 and stop 1900 both give
        // second 1. This also stops a repeated pause at the same spot from sending twice.
        if (startSec == stopSec) {
            Logger.log(getLogHeader(), "sendConsumePart break: " + this.lastStartPosition + " vs " + stopTime);
            return;
        }

        HashMap<String, String> data;
        if (this.extraData != null) {
            // Copied so the start, stop and reason keys stay out of extraData.
            data = new HashMap<>(this.extraData);
        } else {
            data = new HashMap<>();
        }

        data.put("start_time", String.valueOf(this.lastStartPosition / 1000));
        data.put("stop_time", String.valueOf(stopSec));
        // A null reason (periodic part) keeps the uninterrupted counter running, so later
        // intervals are still counted.
        if (!TextUtils.isEmpty(stopReason)) {
            data.put("stop_reason", stopReason);
            //reason something has happened, we start a new playback counting
            resetUninterruptedPlayback();
        }

        //we set this to -1 to prevent sending the same part again and again
        this.lastStartPosition = -1;

        EventManager.getInstance().reportEvent(new MediaEvent(mediaId, mediaContentType, "consume_part", data));
    }

    /**
     * If we have a minimum sendable update, we can create a 'play_start' event.
     **/
    private void checkToSendPlayStartEvent(long newDuration) {
        if (!hasSentPlayStart) {
            if (duration + newDuration >= 1000) {
                hasSentPlayStart = true;
                EventManager.getInstance().reportEvent(new MediaEvent(mediaId, mediaContentType, "play_start", extraData));
            }
        }
    }

    /**
     * Sends a consume_part event each time the uninterrupted playback crosses a multiple of the configured interval.
     */
    private void checkToSendPeriodicConsumePartEvent(long newDuration, long currentPosition) {
        long configMilis = Configuration.getUninterruptedPlayIntervalMs();
        if (configMilis <= 0) {
            return;
        }

        //how many intervals are done?
        double fromFull = Math.floor(uninterruptedPlayback / configMilis);

        //how many intervals with newDuration
        uninterruptedPlayback += newDuration;
        double toFull = Math.floor(uninterruptedPlayback / configMilis);
        if (toFull > fromFull) {
            Logger.log(getLogHeader(), "checkToSendPeriodicConsumePartEvent: " + fromFull + "->" + toFull + "; configMilliseconds=" + configMilis + "; uninterruptedPlayback=" + uninterruptedPlayback + "; currentPosition=" + currentPosition);
            sendConsumePart(currentPosition, null);
        }
    }

    private void resetUninterruptedPlayback() {
        uninterruptedPlayback = 0;
    }
}
