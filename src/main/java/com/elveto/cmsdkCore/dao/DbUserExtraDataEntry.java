package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;

/**
 * A row of the UserExtraData table.
 */
public class DbUserExtraDataEntry implements Itemable {

    private static final String TABLE = "UserExtraData";

    private static final String[] COLUMNS = {TABLE + ".id", TABLE + ".user_id", TABLE + ".extra_key", TABLE + ".extra_value"};

    private final long id;
    private final long userId;
    private final String key;
    private final String value;

    /** The table's prototype. */
    public DbUserExtraDataEntry() {
        this(-1L, 0L, null, null);
    }

    public DbUserExtraDataEntry(long id, long userId, String key, String value) {
        this.id = id;
        this.userId = userId;
        this.key = key;
        this.value = value;
    }

    public long getUserId() {
        return userId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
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
        return key;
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
        return new DbUserExtraDataEntry(cursor.getLong(cursor.getColumnIndex("id"))
                , cursor.getLong(cursor.getColumnIndex("user_id"))
                , cursor.getString(cursor.getColumnIndex("extra_key"))
                , cursor.getString(cursor.getColumnIndex("extra_value"))
        );
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("id", id);
        }
        values.put("user_id", userId);
        values.put("extra_key", key);
        values.put("extra_value", value);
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
