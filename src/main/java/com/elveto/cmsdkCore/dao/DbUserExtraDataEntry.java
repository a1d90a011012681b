/*
 * Maps one key and value of a user's extra data to a row of the UserExtraData table. It implements
 * neither counterpart interface, so it has no event or tag to turn back into. getName gives the
 * key.
 */
package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;

/**
 * A row of the UserExtraData table.
 */
public class DbUserExtraDataEntry extends UserRow {

    private static final String[] COLUMNS = {"extra_key", "extra_value"};

    private final String key;
    private final String value;

    /** The table's prototype. */
    public DbUserExtraDataEntry() {
        // The -1 id keeps the prototype's id out of the values to write, since baseValues puts
        // only a positive id.
        this(-1L, 0L, null, null);
    }

    public DbUserExtraDataEntry(long id, long userId, String key, String value) {
        super("UserExtraData", COLUMNS, id, userId);
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {
        return new DbUserExtraDataEntry(number(cursor, "id"), number(cursor, "user_id"), text(cursor, "extra_key"), text(cursor, "extra_value"));
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = baseValues();
        values.put("extra_key", key);
        values.put("extra_value", value);
        return values;
    }
}
