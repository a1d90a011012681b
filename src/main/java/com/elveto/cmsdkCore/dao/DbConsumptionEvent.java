package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.ConsumptionEvent;
import com.elveto.cmsdkCore.events.Event;

/**
 * A row of the ConsumptionEvents table.
 */
public class DbConsumptionEvent implements Itemable, WithEventsCounterpart {

    private static final String TABLE = "ConsumptionEvents";

    private static final String[] COLUMNS = {TABLE + ".id", TABLE + ".media_id", TABLE + ".media_kind", TABLE + ".user_id", TABLE + ".duration", TABLE + ".start_position", TABLE + ".stop_position", TABLE + ".complete_play", TABLE + ".source_type", TABLE + ".timestamp", TABLE + ".latitude", TABLE + ".longitude", TABLE + ".extra_data"};

    private final long id;
    private final String mediaId;
    private final String mediaKind;
    private final long userId;
    private final long duration;
    private final long startPosition;
    private final long stopPosition;
    private final boolean completePlay;
    private final String sourceType;
    private final String timestamp;
    private final double latitude;
    private final double longitude;
    private final String extraData;

    /** The table's prototype. */
    public DbConsumptionEvent() {
        this(-1L, null, null, 0L, 0L, 0L, 0L, false, null, null, 0d, 0d, null);
    }

    public DbConsumptionEvent(long id, String mediaId, String mediaKind, long userId, long duration, long startPosition, long stopPosition, boolean completePlay, String sourceType, String timestamp, double latitude, double longitude, String extraData) {
        this.id = id;
        this.mediaId = mediaId;
        this.mediaKind = mediaKind;
        this.userId = userId;
        this.duration = duration;
        this.startPosition = startPosition;
        this.stopPosition = stopPosition;
        this.completePlay = completePlay;
        this.sourceType = sourceType;
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.extraData = extraData;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaKind() {
        return mediaKind;
    }

    public long getUserId() {
        return userId;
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

    public String getTimestamp() {
        return timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getExtraData() {
        return extraData;
    }

    @Override
    public Event getEventCopy() {
        return new ConsumptionEvent(this);
    }

    @Override
    public long[] getId() {
        return new long[]{id};
    }

    @Override
    public long getPrimaryId() {
        return id;
    }

    @Override
    public String getName() {
        return mediaId;
    }

    @Override
    public String[] getIdColumnName() {
        return new String[]{getPrimaryIdColumnName()};
    }

    @Override
    public String getPrimaryIdColumnName() {
        return "id";
    }

    @Override
    public String[] getTableColumns() {
        return COLUMNS;
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {
        return new DbConsumptionEvent(cursor.getLong(cursor.getColumnIndex("id"))
                , cursor.getString(cursor.getColumnIndex("media_id"))
                , cursor.getString(cursor.getColumnIndex("media_kind"))
                , cursor.getLong(cursor.getColumnIndex("user_id"))
                , cursor.getLong(cursor.getColumnIndex("duration"))
                , cursor.getLong(cursor.getColumnIndex("start_position"))
                , cursor.getLong(cursor.getColumnIndex("stop_position"))
                , cursor.getLong(cursor.getColumnIndex("complete_play")) > 0
                , cursor.getString(cursor.getColumnIndex("source_type"))
                , cursor.getString(cursor.getColumnIndex("timestamp"))
                , cursor.getDouble(cursor.getColumnIndex("latitude"))
                , cursor.getDouble(cursor.getColumnIndex("longitude"))
                , cursor.getString(cursor.getColumnIndex("extra_data"))
        );
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("id", id);
        }
        values.put("media_id", mediaId);
        values.put("media_kind", mediaKind);
        values.put("user_id", userId);
        values.put("duration", duration);
        values.put("start_position", startPosition);
        values.put("stop_position", stopPosition);
        values.put("complete_play", completePlay ? 1 : 0);
        values.put("source_type", sourceType);
        values.put("timestamp", timestamp);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("extra_data", extraData);
        return values;
    }

    @Override
    public String getJoinKind(Itemable container) {
        return " JOIN ";
    }

    @Override
    public String getJoinKeyName(Itemable container) {
        return "user_id";
    }

    @Override
    public String getUserIdColumnName() {
        return "user_id";
    }
}
