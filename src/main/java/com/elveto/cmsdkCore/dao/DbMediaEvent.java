/*
 * Maps one queued media event between the MediaEvents table and its MediaEvent object. The
 * prototype from the no-argument constructor supplies the table name and columns.
 * getInitializedObject builds a row from a cursor, getObjectFieldValues gives the values to write,
 * and getEventCopy turns a stored row back into the event.
 */
package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.events.Event;

/**
 * A row of the MediaEvents table.
 */
public class DbMediaEvent extends EventRow implements WithEventsCounterpart {

    /**
     * Only the table's own columns. EventRow appends timestamp, latitude and longitude, and
     * UserRow puts id and user_id in front, each written as MediaEvents.<column>.
     */
    private static final String[] COLUMNS = {"name", "media_id", "media_kind", "extra_data"};

    private final String name;
    private final String mediaId;
    private final String mediaKind;
    private final String extraData;

    /** The table's prototype. */
    public DbMediaEvent() {
        // An id of -1 is never written, because baseValues puts the id only when it is above zero.
        this(-1L, null, null, null, 0L, null, 0d, 0d, null);
    }

    public DbMediaEvent(long id, String name, String mediaId, String mediaKind, long userId, String timestamp, double latitude, double longitude, String extraData) {
        super("MediaEvents", COLUMNS, id, userId, timestamp, latitude, longitude);
        this.name = name;
        this.mediaId = mediaId;
        this.mediaKind = mediaKind;
        this.extraData = extraData;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaKind() {
        return mediaKind;
    }

    public String getExtraData() {
        return extraData;
    }

    @Override
    public Event getEventCopy() {
        return new MediaEvent(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {
        // Columns are looked up by bare name, so a cursor that lacks any of them makes
        // getColumnIndexOrThrow throw.
        return new DbMediaEvent(number(cursor, "id"), text(cursor, "name"), text(cursor, "media_id"), text(cursor, "media_kind"), number(cursor, "user_id"), text(cursor, "timestamp"), real(cursor, "latitude"), real(cursor, "longitude"), text(cursor, "extra_data"));
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = baseValues();
        values.put("name", name);
        values.put("media_id", mediaId);
        values.put("media_kind", mediaKind);
        values.put("extra_data", extraData);
        return values;
    }
}
