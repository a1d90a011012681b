/*
 * Maps one queued media tag between the MediaTags table and its MediaTag object. Unlike event rows
 * it keeps no timestamp or location, so it extends UserRow directly. A stored row is read from a
 * cursor by getInitializedObject, written through getObjectFieldValues and turned back into a tag
 * by getTagCopy.
 */
package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.tags.MediaTag;
import com.elveto.cmsdkCore.tags.BaseTag;

/**
 * A row of the MediaTags table.
 */
public class DbMediaTag extends UserRow implements WithTagsCounterpart {

    /**
     * With id and user_id added by UserRow, these make up the seven columns of MediaTags, each
     * written as MediaTags.<column>.
     */
    private static final String[] COLUMNS = {"tag_key", "tag_value", "content_tag", "extra_text", "is_custom"};

    private final String key;
    private final String value;
    private final String contentTag;
    private final String extraText;
    /**
     * Kept as a long because is_custom is an INTEGER column: it is read with getLong and written
     * back as a number.
     */
    private final long isCustom;

    /** The table's prototype. */
    public DbMediaTag() {
        this(-1L, 0L, null, null, null, null, 0L);
    }

    public DbMediaTag(long id, long userId, String key, String value, String contentTag, String extraText, long isCustom) {
        super("MediaTags", COLUMNS, id, userId);
        this.key = key;
        this.value = value;
        this.contentTag = contentTag;
        this.extraText = extraText;
        this.isCustom = isCustom;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getExtraText() {
        return extraText;
    }

    public long getIsCustom() {
        return isCustom;
    }

    @Override
    public BaseTag getTagCopy() {
        return new MediaTag(this);
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {
        return new DbMediaTag(number(cursor, "id"), number(cursor, "user_id"), text(cursor, "tag_key"), text(cursor, "tag_value"), text(cursor, "content_tag"), text(cursor, "extra_text"), number(cursor, "is_custom"));
    }

    @Override
    public ContentValues getObjectFieldValues() {
        // baseValues supplies user_id, and also the id once the row has a positive one.
        ContentValues values = baseValues();
        values.put("tag_key", key);
        values.put("tag_value", value);
        values.put("content_tag", contentTag);
        values.put("extra_text", extraText);
        values.put("is_custom", isCustom);
        return values;
    }
}
