/*
 * Maps one ConsumptionEvents row, a media playback with its duration, start and stop positions,
 * source and extra data, between Java fields and the database. getInitializedObject builds a row
 * from a cursor's current row, getObjectFieldValues writes the fields on top of the superclass's
 * base values, and getEventCopy converts the row to a ConsumptionEvent. The no-argument instance,
 * with id -1, carries the table name and columns for those calls.
 */
package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.ConsumptionEvent;
import com.elveto.cmsdkCore.events.Event;

/**
 * A row of the ConsumptionEvents table.
 */
public class DbConsumptionEvent extends EventRow implements WithEventsCounterpart {

    /**
     * Lists only the table-specific columns; id, user_id, timestamp, latitude and longitude go to
     * the superclass as separate constructor arguments.
     */
    private static final String[] COLUMNS = {"media_id", "media_kind", "duration", "start_position", "stop_position", "complete_play", "source_type", "extra_data"};

    private final String mediaId;
    private final String mediaKind;
    private final long duration;
    private final long startPosition;
    private final long stopPosition;
    private final boolean completePlay;
    private final String sourceType;
    private final String extraData;

    /** The table's prototype. */
    public DbConsumptionEvent() {
        this(-1L, null, null, 0L, 0L, 0L, 0L, false, null, null, 0d, 0d, null);
    }

    /**
     * userId comes fourth, after mediaKind, unlike DbCampaignPlayEvent where it is second. With
     * several adjacent long and String parameters a swap still compiles, so callers must follow
     * this order exactly.
     */
    public DbConsumptionEvent(long id, String mediaId, String mediaKind, long userId, long duration, long startPosition, long stopPosition, boolean completePlay, String sourceType, String timestamp, double latitude, double longitude, String extraData) {
        super("ConsumptionEvents", COLUMNS, id, userId, timestamp, latitude, longitude);
        this.mediaId = mediaId;
        this.mediaKind = mediaKind;
        this.duration = duration;
        this.startPosition = startPosition;
        this.stopPosition = stopPosition;
        this.completePlay = completePlay;
        this.sourceType = sourceType;
        this.extraData = extraData;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaKind() {
        return mediaKind;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getStopPosition() {
        return stopPosition;
    }

    public boolean isCompletePlay() {
        return completePlay;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getExtraData() {
        return extraData;
    }

    @Override
    public Event getEventCopy() {
        return new ConsumptionEvent(this);
    }

    @Override
    public String getName() {
        return mediaId;
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {
        // The argument order must match the constructor exactly; complete_play counts as true for
        // any value above 0.
        return new DbConsumptionEvent(number(cursor, "id"), text(cursor, "media_id"), text(cursor, "media_kind"), number(cursor, "user_id"), number(cursor, "duration"), number(cursor, "start_position"), number(cursor, "stop_position"), number(cursor, "complete_play") > 0, text(cursor, "source_type"), text(cursor, "timestamp"), real(cursor, "latitude"), real(cursor, "longitude"), text(cursor, "extra_data"));
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = baseValues();
        values.put("media_id", mediaId);
        values.put("media_kind", mediaKind);
        values.put("duration", duration);
        values.put("start_position", startPosition);
        values.put("stop_position", stopPosition);
        // The boolean is stored as 1 or 0 and read back by the test for a value above 0 in
        // getInitializedObject.
        values.put("complete_play", completePlay ? 1 : 0);
        values.put("source_type", sourceType);
        values.put("extra_data", extraData);
        return values;
    }
}
