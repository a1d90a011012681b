package com.elveto.cmsdkCore.events;

import android.content.Context;

import com.elveto.cmsdkCore.CMSDKTypes.ConsumptionType;
import com.elveto.cmsdkCore.CMSDKTypes.ContentType;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.dao.DbConsumptionEvent;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.logic.events.ActiveConsumptionEventsTracker;
import com.elveto.cmsdkCore.managers.events.ConsumptionStateManager;
import com.elveto.cmsdkCore.util.JSONParserUtil;
import com.elveto.cmsdkCore.util.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A play of one media item. Duration is kept in milliseconds through start/update/stop and is sent
 * to the server as whole seconds.
 */
public class ConsumptionEvent extends Event {
    private static final long serialVersionUID = 790891709187556491L;
    private static final String TAG = "ConsumptionEvent";

    /**
     * Integrator extra keys that match a reserved name are renamed to the matching _SUBST key
     * before they are stored, so integrator values never occupy the reserved keys.
     */
    public static final class EventExtra {
        /**
         * use to identify requests from auto send
         **/
        public static final String AUTO_SEND = "auto_send";
        /**
         * internal substitution for the user/integrator provided {@link #NETWORK}
         **/
        static final String NETWORK_SUBST = "__network";
        private static final String NETWORK = "_network";
        /**
         * it is used internally by the SDK and can be set to flag internal events
         **/
        private static final String ACTION = "action";
        /**
         * internal substitution for the user/integrator provided {@link #ACTION}
         **/
        private static final String ACTION_SUBST = "_action";
        static final String AUTO_SEND_SUBST = "_auto_send";
    }

    protected String mediaKind;
    protected String mediaId;
    protected ContentType mediaContentType;
    protected String consumptionType = ConsumptionType.none.name();
    protected long duration = 0;
    protected String deliveryId;
    protected long startPosition = 0;
    protected long stopPosition = 0;
    protected boolean completePlay = false;
    protected boolean started = false;
    /**
     * 0 turns off all position reporting, on start, on update and on stop.
     */
    private int recordForReadIntervalSeconds = 0;
    private int lifeTimeDays = 0;

    private long position = 0;
    private boolean reportPosition = false;
    private long tsLastReportPosition = 0;
    private long durationOnLastReportedPosition = 0;
    /**
     * Marks a position report as in flight. It is volatile so a change made on one thread is seen
     * on another.
     */
    private volatile boolean isReportingPosition = false;

    private int errorCount = 0;

    private transient DbConsumptionEvent dbConsumptionEvent;
    protected long mediaDuration;

    /**
     * Wall-clock milliseconds at start(). 0 means start() was never called, which turns off the
     * overlap clamp in stop().
     */
    private long tsStart = 0;

    protected String serializationEventId;

    public ConsumptionEvent() {
    }



    /**
     * @param duration      media duration in milliseconds
     * @param deliveryId    may be null
     * @param extraData     a HashMap with any custom data the user wishes to be passed on with the event.
     * @param interval      time between successive ConsumptionEvent start or end event position report in seconds. 0 is when we don't want position reporting
     * @param lifeTimeDays  lifetime of ConsumptionEvent in days
     */
    public ConsumptionEvent(String mediaId, ContentType mediaContentType, ConsumptionType consumptionType, String deliveryId,
                            HashMap<String, String> extraData, long duration, int interval, int lifeTimeDays) {
        super(PersistentConfiguration.getInstance().getTimeStamp());
        this.mediaId = mediaId;
        this.mediaContentType = mediaContentType;
        this.mediaKind = mediaContentType.name();
        this.mediaDuration = duration;
        this.consumptionType = consumptionType.name();
        this.deliveryId = deliveryId;
        this.recordForReadIntervalSeconds = interval;
        this.lifeTimeDays = lifeTimeDays;
        // mediaId and mediaContentType must be non-null, or construction throws before this point.
        serializationEventId = Math.abs(mediaId.hashCode()) + "_" + mediaKind + "_" + Math.abs(PersistentConfiguration.getInstance().getTimeStamp().hashCode());
        // Integrator extras go in before the markers, so a marker with the same key replaces the
        // integrator value.
        setExtraData(extraData);
        setMarkersData();
    }

    public ConsumptionEvent(String mediaId, ContentType mediaContentType, ConsumptionType consumptionType, String deliveryId, HashMap<String, String> extraData,
                            int interval, int lifeTimeDays) {
        this(mediaId, mediaContentType, consumptionType, deliveryId, extraData, 0, interval, lifeTimeDays);
    }

    public ConsumptionEvent(String mediaId, ContentType mediaContentType, ConsumptionType consumptionType, HashMap<String, String> extraData, int interval, int lifeTimeDays) {
        this(mediaId, mediaContentType, consumptionType, null, extraData, 0, interval, lifeTimeDays);
    }

    public ConsumptionEvent(String mediaId, ContentType mediaContentType, ConsumptionType consumptionType, HashMap<String, String> extraData, long duration, int interval, int lifeTimeDays) {
        this(mediaId, mediaContentType, consumptionType, null, extraData, duration, interval, lifeTimeDays);
    }

    public ConsumptionEvent(String mediaId, ContentType mediaContentType, ConsumptionType consumptionType, HashMap<String, String> extraData) {
        this(mediaId, mediaContentType, consumptionType, null, extraData, 0, 0, 0);
    }

    public ConsumptionEvent(String mediaId, ContentType mediaContentType, ConsumptionType consumptionType, HashMap<String, String> extraData, long duration) {
        this(mediaId, mediaContentType, consumptionType, null, extraData, duration, 0, 0);
    }

    /**
     * @param deliveryId string
     */
    public ConsumptionEvent(String mediaId, ContentType mediaContentType, ConsumptionType consumptionType, String deliveryId, HashMap<String, String> extraData) {
        this(mediaId, mediaContentType, consumptionType, deliveryId, extraData, 0, 0, 0);
    }

    /**
     * @param deliveryId string
     * @param duration   media duration in milliseconds
     */
    public ConsumptionEvent(String mediaId, ContentType mediaContentType, ConsumptionType consumptionType, String deliveryId, HashMap<String, String> extraData, long duration) {
        this(mediaId, mediaContentType, consumptionType, deliveryId, extraData, duration, 0, 0);
    }
    /**
     * Restores a stored row. The chained constructor uses placeholder type values and interval 0,
     * so a restored event never reports its position.
     */
    public ConsumptionEvent(DbConsumptionEvent dbii) {
        this(dbii.getMediaId(), ContentType.track, ConsumptionType.stream, null);
        this.dbConsumptionEvent = dbii;
        this.mediaKind = dbii.getMediaKind();
        // A row without a source type falls back to none.
        this.consumptionType = dbii.getSourceType() == null ? ConsumptionType.none.name() : dbii.getSourceType();
        this.timestamp = dbii.getTimestamp();
        this.duration = dbii.getDuration();
        this.completePlay = dbii.isCompletePlay();
        this.startPosition = dbii.getStartPosition();
        this.stopPosition = dbii.getStopPosition();
        this.latitude = dbii.getLatitude();
        this.longitude = dbii.getLongitude();

        // Replaces the whole map, including any markers the chained constructor added.
        this.extraData = (JSONParserUtil.parseEventExtra(dbii.getExtraData()));

    }

    public boolean isStarted() {
        return started;
    }

    /**
     * start a play of the ConsumptionEvent.
     * <p/>
     * Resets,the {@link com.elveto.cmsdkCore.events.ConsumptionEvent#duration} to 0 and adds THIS object to {@link ActiveConsumptionEventsTracker}
     * keeping tracking of all timed events.
     *
     * @param position current position in playback
     */
    public void start(long position) {
        // The timestamp is reset here, so the event carries its play start time and not its
        // construction time.
        setTimestamp(PersistentConfiguration.getInstance().getTimeStamp());
        this.tsStart =  new Date().getTime();
        this.startPosition = position;
        this.started = true;
        // Calling start() again drops any time already accumulated.
        this.duration = 0;

        this.reportPosition = true; // position will be reported (start+update+stop)
        this.position = position;

        // The event is registered with the tracker before the first position report.
        ActiveConsumptionEventsTracker.getInstance().startConsumptionEvent(Configuration.GLOBALCONTEXT, this);

        // Reports on start only when reporting is enabled. The position may be 0 here, unlike on
        // update and stop.
        if (shouldReportPositionOnStart()) {
            reportPosition(false);
        }
    }

    /**
     * Extends the duration of the ConsumptionEvent.
     * <p/>
     * This method is to be used when there is no position to be reported.
     * <p/>
     * The ConsumptionEvent still gets updated in {@link ActiveConsumptionEventsTracker}
     *
     * @param elapsed time in milliseconds between previous update() and this call
     */
    public void update(long elapsed) {
        // No started check: duration grows even before start() or after stop().
        duration += elapsed;
        ActiveConsumptionEventsTracker.getInstance().updateTrackedConsumptionEvent(Configuration.GLOBALCONTEXT, this);
    }

    /**
     * Extends the duration and records the current position; the position is reported
     * whenever the duration crosses into a new reporting interval.
     *
     * @param elapsed  time difference in milliseconds between the last call of start() or update() and this call to update()
     * @param position current position in playback
     */
    public void update(long elapsed, long position) {
        // Reports when the whole-second duration moves into a new interval. Example: interval 30
        // s, duration goes from 29500 to 30500 ms, giving seconds 29 to 30 and interval index 0 to
        // 1, so one report is sent.
        this.position = position; // position at the time of last update()
        long old_duration = duration / 1000;
        update(elapsed);
        long new_duration = duration / 1000;

        // position only positive
        if (this.position >= 0 && recordForReadIntervalSeconds > 0 && new_duration > old_duration) {
            // Throttle: skip if the last report was sent less than the configured delay ago. 0
            // means nothing was reported yet, so the report is allowed. Math.abs makes a clock
            // that went backwards count by its size.
            int recordForEnabled = (tsLastReportPosition > 0 &&
                    Math.abs(new Date().getTime() - tsLastReportPosition) < PersistentConfiguration.getInstance().getRecordForIntervalDelaySeconds() * 1000) ? 0 : 1;
            long oldIntervalIndex = old_duration / recordForReadIntervalSeconds;
            long newIntervalIndex = new_duration / recordForReadIntervalSeconds;
            if ((recordForEnabled == 1) && (newIntervalIndex > oldIntervalIndex)) {
                reportPosition(false);
            }
        }
    }

    /**
     * The ConsumptionEvent has to be marked as started
     * when calling it, the duration of the ConsumptionEvent is to be extended with this parameter.
     * The ConsumptionEvent gets removed from {@link ActiveConsumptionEventsTracker}
     *
     * @param elapsed      time in milliseconds between previous update() and this call
     * @param stopPosition current playback position in milliseconds
     * @param completePlay true if the media was played to the end.
     */
    public void stop(long elapsed, long stopPosition, boolean completePlay) {
        stop(elapsed, stopPosition, completePlay, null);
    }

    /**
     * The ConsumptionEvent has to be marked as started
     * when stop functionality is equal {@link com.elveto.cmsdkCore.events.ConsumptionEvent#stop(long, long, boolean)}
     * <p/>
     * The ConsumptionEvent gets removed from {@link ActiveConsumptionEventsTracker}
     *
     * @param elapsed      time in milliseconds between previous update() and this call
     * @param stopPosition current playback position in milliseconds
     * @param extra        on stop extra information added to the consumption event.
     */
    public boolean stop(long elapsed, long stopPosition, boolean completePlay, Map<String, String> extra) {
        // Without start() nothing changes: the stop extras are dropped and the tracker is not
        // touched.
        if (!started) {
            Logger.log(TAG, "stop() can't be used for events without having called start() first!");
            return false;
        }
        // Stop extras pass through the same key renaming and replace existing values with the same
        // key.
        setExtraData(extra);
        update(elapsed);
        long tsStop =  new Date().getTime();
        // Accumulated time may not exceed the wall time since start(). Example: started 60 s ago
        // with 75000 ms accumulated, duration is cut to 60000.
        if (tsStart > 0 && duration + tsStart > tsStop) {  // prevent overlapping consumption events
            long newDuration = tsStop - tsStart;
            Logger.log(TAG, "stop() duration was cut down per overlapping check: " + duration+ "->" + newDuration);
            duration = newDuration;
        }
        this.position = stopPosition;
        this.stopPosition = stopPosition;
        this.completePlay = completePlay;
        started = false;

        // The return value is the tracker's result for removing this event.
        boolean result = ActiveConsumptionEventsTracker.getInstance().stopConsumptionEvent(Configuration.GLOBALCONTEXT, this);
        if (shouldReportPosition()) {
            // Cleared so a later returnObjectMap() does not report again. force bypasses a report
            // that is still in flight.
            reportPosition = false; // position will be reported (start+update+stop)
            reportPosition(true);
        }
        return result;
    }

    /**
     * it allows for a ConsumptionEvent to be stored in the DB,
     * when some play time has been recorded.
     *
     * @return true if this object can be inserted in db
     */
    public boolean canBeReported() {
        // Plays with zero accumulated time are not stored.
        return duration > 0;
    }

    public void incrementErrorCount() {
        errorCount++;
    }

    public int getErrorCount() {
        return errorCount;
    }

    /**
     * used when saving data to db
     */
    public String getLogDescription() {
        return "PlayEvent:"+mediaId+"; extra:"+(extraData != null ? extraData : "null");
    }

    /**
     * @param includeFlaggedForAutoSend passed on to the super class
     * @return map with data to be returned to server. if the event is started, its position gets reported first.
     */
    @Override
    public Map<Object, Object> returnObjectMap(boolean includeFlaggedForAutoSend) {
        // While playing, the position is reported once, the first time the map is built. The flag
        // is then cleared.
        if(isStarted() && shouldReportPosition()) {
            reportPosition = false;
            reportPosition(false);
        }
        Map<Object, Object> paramsMap = super.returnObjectMap(includeFlaggedForAutoSend);

        //PAGES have the page_num instead of consumption stats
        if (mediaKind.equals("ebook")) {
            paramsMap.put("page_num", -1);
        } else {
            paramsMap.put("complete_play", String.valueOf(completePlay));
            // Milliseconds are truncated to whole seconds, for example 1999 ms is sent as 1.
            paramsMap.put("duration", duration / 1000);
            paramsMap.put("playing_source_type", (consumptionType).toString());
            paramsMap.put("start_position", startPosition / 1000);
            paramsMap.put("stop_position", stopPosition / 1000);
        }

        paramsMap.put("media_id", mediaId);
        paramsMap.put("media_kind", mediaKind);

        // extra_data is always sent, empty when there are no extras.
        HashMap<String, String> extraData = this.extraData != null ? this.extraData : new HashMap<String, String>();
        paramsMap.put("extra_data", CMSDKInternalEventUtils.addInternalExtra2Json(new JSONObject(extraData)));

        // The same timestamp is sent under "timestamp" in place of the base class "event_time".
        paramsMap.put(TIMESTAMP, timestamp);
        paramsMap.remove(EVENT_TIME);
        return paramsMap;
    }

    @Override
    protected void addValidatedExtraData(String key, String value) {
        // Each reserved key is renamed on its own. An integrator key already equal to a _SUBST
        // name is stored unchanged and shares that slot.
        if (key.equals(EventExtra.ACTION)) {
            key = EventExtra.ACTION_SUBST;
        }
        if (key.equals(EventExtra.AUTO_SEND)) {
            key = EventExtra.AUTO_SEND_SUBST;
        }
        if (key.equals(EventExtra.NETWORK)) {
            key = EventExtra.NETWORK_SUBST;
        }

        // A null map drops the value. addExtraData creates the map first, so values added through
        // it are kept.
        if (extraData != null) {
            extraData.put(key, value);
        }
    }

    /**
     * @return an {@link com.elveto.cmsdkCore.db.Itemable} object for queries and update operations
     */
    @Override
    public Itemable getItemableExample() {
        return new DbConsumptionEvent();
    }

    @Override
    public Itemable getItemableIfProvided() {
        return dbConsumptionEvent;
    }

    @Override
    public void saveToDb(Context context, long generatedId) {
        // Extras are stored as a JSON string, or "" when there are none.
        new CMSDKDatabaseFetcher(context).insertConsumptionEvent(mediaId, mediaKind, generatedId, duration, startPosition, stopPosition, completePlay,
                consumptionType,
                timestamp, getLatitude(), getLongitude(), extraData != null ? new JSONObject(extraData).toString() : "");
    }

    @Override
    public String getTableName() {
        return "ConsumptionEvents";
    }

    @Override
    public String getWebService() {
        return "PlayEvent";
    }

    /**
     * Skips while a report is in flight unless forced. The flag stays set until
     * onPositionReported() or onPositionReportingFailed() clears it. The send time feeds the
     * throttle in update().
     */
    private void reportPosition(boolean force) {
        if(isReportingPosition && !force) {
            Logger.log(TAG, "isReportingPosition, skipping reporting");
            return;
        }
        isReportingPosition = true;
        ConsumptionStateManager.getInstance().reportConsumptionPosition(this);
        this.tsLastReportPosition = new Date().getTime();
    }

    /**
     * @param durationOnLastReportedPosition the value of {@link #duration} at the time the position was reported
     */
    public void onPositionReported(long durationOnLastReportedPosition) {
        this.durationOnLastReportedPosition = durationOnLastReportedPosition;
        isReportingPosition = false;
    }

    public void onPositionReportingFailed() {
        isReportingPosition = false;
    }

    /**
     * Never negative, even if duration was reset or cut below the last reported value.
     */
    public long getWatchedDurationSinceLastReportPosition() {
        return Math.max(duration - durationOnLastReportedPosition, 0);
    }

    /**
     * Stop and map reports also need a non-negative position and some accumulated time.
     */
    private boolean shouldReportPosition() {
        return recordForReadIntervalSeconds > 0 && position >= 0 && reportPosition && duration > 0;
    }
    private boolean shouldReportPositionOnStart() {
        return recordForReadIntervalSeconds > 0 && reportPosition;
    }

    public int getLifeTimeDays() {
        return lifeTimeDays;
    }


    /**
     * @return accumulated play duration in milliseconds
     */
    public long getDuration() {
        return duration;
    }

    /**
     *
     * @return the duration of the media in ms set by setMediaDuration(long)
     */
    public long getMediaDuration() {
        return mediaDuration;
    }
    /**
     * in milliseconds
     * @param mediaDuration
     */
    public void setMediaDuration(long mediaDuration) {
        // Zero or negative values leave the stored media duration unchanged.
        if(mediaDuration>0) this.mediaDuration = mediaDuration;
        else {
            if(mediaDuration<0) {
                Logger.log(TAG, "setMediaDuration abnormal value: "+mediaDuration);
            }
        }
    }

    public long getPosition() {
        return position;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaKind() {
        return mediaKind;
    }

    public String getSerializationEventId() {
        return serializationEventId;
    }
}
