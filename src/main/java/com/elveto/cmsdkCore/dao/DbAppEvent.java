/*
 * Maps one AppEvents row between its Java fields and the database. getInitializedObject builds a
 * row from a cursor's current row, getObjectFieldValues turns a row into ContentValues for
 * writing, and getEventCopy hands it to AppEvent. The no-argument instance, with id -1, carries
 * the table name and columns for these calls.
 */
package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.AppEvent;
import com.elveto.cmsdkCore.events.Event;

/**
 * A row of the AppEvents table.
 */
public class DbAppEvent extends EventRow implements WithEventsCounterpart {

    private static final String[] COLUMNS = {"name", "extra_data"};

    private final String name;
    private final String extraData;

    /** The table's prototype. */
    public DbAppEvent() {
        this(-1L, null, 0L, null, 0d, 0d, null);
    }

    public DbAppEvent(long id, String name, long userId, String timestamp, double latitude, double longitude, String extraData) {
        super("AppEvents", COLUMNS, id, userId, timestamp, latitude, longitude);
        this.name = name;
        this.extraData = extraData;
    }

    public String getExtraData() {
        return extraData;
    }

    @Override
    public Event getEventCopy() {
        return new AppEvent(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {
        // The arguments follow the constructor's order, with user_id third. The id, user_id,
        // timestamp, latitude and longitude columns are read here even though COLUMNS lists only
        // name and extra_data.
        return new DbAppEvent(number(cursor, "id"), text(cursor, "name"), number(cursor, "user_id"), text(cursor, "timestamp"), real(cursor, "latitude"), real(cursor, "longitude"), text(cursor, "extra_data"));
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = baseValues();
        values.put("name", name);
        values.put("extra_data", extraData);
        return values;
    }
}
