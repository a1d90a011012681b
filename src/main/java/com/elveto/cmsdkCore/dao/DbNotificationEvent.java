/*
 * Maps one queued notification event between the NotificationEvents table and a
 * CMSDKInternalNotificationEvent, in the same way as a media event but without a media kind.
 * Timestamp and location come from EventRow. getEventCopy rebuilds the event from a stored row.
 */
package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.CMSDKInternalNotificationEvent;
import com.elveto.cmsdkCore.events.Event;

/**
 * A row of the NotificationEvents table.
 */
public class DbNotificationEvent extends EventRow implements WithEventsCounterpart {

    private static final String[] COLUMNS = {"name", "media_id", "extra_data"};

    private final String name;
    private final String mediaId;
    private final String extraData;

    /** The table's prototype. */
    public DbNotificationEvent() {
        // The prototype's -1 id is never written, since baseValues puts the id only when it is
        // above zero.
        this(-1L, null, null, 0L, null, 0d, 0d, null);
    }

    public DbNotificationEvent(long id, String name, String mediaId, long userId, String timestamp, double latitude, double longitude, String extraData) {
        super("NotificationEvents", COLUMNS, id, userId, timestamp, latitude, longitude);
        this.name = name;
        this.mediaId = mediaId;
        this.extraData = extraData;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getExtraData() {
        return extraData;
    }

    @Override
    public Event getEventCopy() {
        return new CMSDKInternalNotificationEvent(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {
        // Arguments follow the constructor's order, which puts user_id after media_id. A missing
        // column makes getColumnIndexOrThrow throw.
        return new DbNotificationEvent(number(cursor, "id"), text(cursor, "name"), text(cursor, "media_id"), number(cursor, "user_id"), text(cursor, "timestamp"), real(cursor, "latitude"), real(cursor, "longitude"), text(cursor, "extra_data"));
    }

    @Override
    public ContentValues getObjectFieldValues() {
        // Starts from EventRow's values: user_id, timestamp, latitude, longitude, and the id when
        // it is positive.
        ContentValues values = baseValues();
        values.put("name", name);
        values.put("media_id", mediaId);
        values.put("extra_data", extraData);
        return values;
    }
}
