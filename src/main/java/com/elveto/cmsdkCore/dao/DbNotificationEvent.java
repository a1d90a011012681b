package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.CMSDKInternalNotificationEvent;
import com.elveto.cmsdkCore.events.Event;

/**
 * A row of the NotificationEvents table.
 */
public class DbNotificationEvent implements Itemable, WithEventsCounterpart {

    private static final String TABLE = "NotificationEvents";

    private static final String[] COLUMNS = {TABLE + ".id", TABLE + ".name", TABLE + ".media_id", TABLE + ".user_id", TABLE + ".timestamp", TABLE + ".latitude", TABLE + ".longitude", TABLE + ".extra_data"};

    private final long id;
    private final String name;
    private final String mediaId;
    private final long userId;
    private final String timestamp;
    private final double latitude;
    private final double longitude;
    private final String extraData;

    /** The table's prototype. */
    public DbNotificationEvent() {
        this(-1L, null, null, 0L, null, 0d, 0d, null);
    }

    public DbNotificationEvent(long id, String name, String mediaId, long userId, String timestamp, double latitude, double longitude, String extraData) {
        this.id = id;
        this.name = name;
        this.mediaId = mediaId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.extraData = extraData;
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getUserId() {
        return userId;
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
        return new CMSDKInternalNotificationEvent(this);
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
        return name;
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
        return new DbNotificationEvent(cursor.getLong(cursor.getColumnIndex("id"))
                , cursor.getString(cursor.getColumnIndex("name"))
                , cursor.getString(cursor.getColumnIndex("media_id"))
                , cursor.getLong(cursor.getColumnIndex("user_id"))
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
        values.put("name", name);
        values.put("media_id", mediaId);
        values.put("user_id", userId);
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
