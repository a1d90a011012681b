/*
 * Maps one ConsumerTags row, a key and value tag of a user, between Java fields and the database.
 * getInitializedObject reads a cursor row, getObjectFieldValues produces ContentValues, and
 * getTagCopy wraps the row as a ConsumerTag. It extends UserRow, whose constructor takes no
 * timestamp or location.
 */
package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.tags.ConsumerTag;
import com.elveto.cmsdkCore.tags.BaseTag;

/**
 * A row of the ConsumerTags table.
 */
public class DbConsumerTag extends UserRow implements WithTagsCounterpart {

    private static final String[] COLUMNS = {"tag_key", "tag_value", "is_custom"};

    private final String key;
    private final String value;
    /**
     * Stored and read as a plain long with no conversion, unlike complete_play in the event rows,
     * so any number in the column comes back unchanged.
     */
    private final long isCustom;

    /** The table's prototype. */
    public DbConsumerTag() {
        this(-1L, 0L, null, null, 0L);
    }

    public DbConsumerTag(long id, long userId, String key, String value, long isCustom) {
        super("ConsumerTags", COLUMNS, id, userId);
        this.key = key;
        this.value = value;
        this.isCustom = isCustom;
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
    public String getName() {
        // The tag key serves as this row's name.
        return key;
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {
        return new DbConsumerTag(number(cursor, "id"), number(cursor, "user_id"), text(cursor, "tag_key"), text(cursor, "tag_value"), number(cursor, "is_custom"));
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = baseValues();
        values.put("tag_key", key);
        values.put("tag_value", value);
        values.put("is_custom", isCustom);
        return values;
    }
}
