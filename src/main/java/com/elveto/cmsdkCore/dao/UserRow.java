package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;

/**
 * A row that belongs to a user: a queued event, a queued tag or extra data. Rows are keyed by
 * "id" and point at their user by "user_id".
 */
public abstract class UserRow implements Itemable {

    protected final long id;
    protected final long userId;

    private final String table;
    private final String[] columns;

    /**
     * @param columnNames the row's columns besides id and user_id
     */
    protected UserRow(String table, String[] columnNames, long id, long userId) {
        this.table = table;
        this.id = id;
        this.userId = userId;
        columns = new String[columnNames.length + 2];
        columns[0] = table + ".id";
        columns[1] = table + ".user_id";
        for (int i = 0; i < columnNames.length; i++) {
            columns[i + 2] = table + "." + columnNames[i];
        }
    }

    public long getUserId() {
        return userId;
    }

    /** The row's own values, the id left out while it is not assigned. */
    protected ContentValues baseValues() {
        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("id", id);
        }
        values.put("user_id", userId);
        return values;
    }

    protected static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    protected static long number(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    protected static double real(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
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
    public String[] getIdColumnName() {
        return new String[]{getPrimaryIdColumnName()};
    }

    @Override
    public String getPrimaryIdColumnName() {
        return "id";
    }

    @Override
    public String[] getTableColumns() {
        return columns;
    }

    @Override
    public String getTableName() {
        return table;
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
