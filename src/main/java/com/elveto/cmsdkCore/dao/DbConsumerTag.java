package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.tags.ConsumerTag;
import com.elveto.cmsdkCore.tags.BaseTag;

/**
 * A row of the ConsumerTags table.
 */
public class DbConsumerTag implements Itemable, WithTagsCounterpart {

    private static final String TABLE = "ConsumerTags";

    private static final String[] COLUMNS = {TABLE + ".id", TABLE + ".user_id", TABLE + ".tag_key", TABLE + ".tag_value", TABLE + ".is_custom"};

    private final long id;
    private final long userId;
    private final String key;
    private final String value;
    private final long isCustom;

    /** The table's prototype. */
    public DbConsumerTag() {
        this(-1L, 0L, null, null, 0L);
    }

    public DbConsumerTag(long id, long userId, String key, String value, long isCustom) {
        this.id = id;
        this.userId = userId;
        this.key = key;
        this.value = value;
        this.isCustom = isCustom;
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

    public long getIsCustom() {
        return isCustom;
    }

    @Override
    public BaseTag getTagCopy() {
        return new ConsumerTag(this);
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
        return new DbConsumerTag(cursor.getLong(cursor.getColumnIndex("id"))
                , cursor.getLong(cursor.getColumnIndex("user_id"))
                , cursor.getString(cursor.getColumnIndex("tag_key"))
                , cursor.getString(cursor.getColumnIndex("tag_value"))
                , cursor.getLong(cursor.getColumnIndex("is_custom"))
        );
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("id", id);
        }
        values.put("user_id", userId);
        values.put("tag_key", key);
        values.put("tag_value", value);
        values.put("is_custom", isCustom);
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
