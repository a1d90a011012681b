/*
 * Queues and sends one consumer tag: a name with a value, where a null value makes the tag a
 * removal. A tag built by the app has user id -1 and no row. A tag rebuilt from a DbConsumerTag
 * row keeps that row's user and the row itself, so BaseTag can delete the row once the server
 * answers.
 */
package com.elveto.cmsdkCore.tags;

import android.content.Context;

import com.elveto.cmsdkCore.dao.DbConsumerTag;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;

import java.util.Map;

/**
 * A tag of the consumer: a name with a value; a tag without a value removes the name.
 */
public class ConsumerTag extends BaseTag {

    static final String WS = "ConsumerTag";

    private final String name;
    private final String value;
    private final long userId;

    public ConsumerTag(String name, String value) {
        this.name = name;
        this.value = value;
        // -1 marks a tag made by the app; saveToDb takes the user id as its own argument instead.
        this.userId = -1L;
    }

    /** A removal of the tag. */
    public ConsumerTag(String name, boolean delete) {
        // Whatever delete holds, the value becomes null, so isDelete reports a removal.
        this(name, (String) null);
    }

    public ConsumerTag(DbConsumerTag row) {
        this.name = row.getKey();
        this.value = row.getValue();
        this.userId = row.getUserId();
        this.itemable = row;
    }

    public String getTagName() {
        return name;
    }

    public String getTagValue() {
        return value;
    }

    @Override
    public boolean isDelete() {
        return value == null;
    }

    @Override
    public String getTagClassKey() {
        return WS;
    }

    @Override
    public long saveToDb(Context context, long userId) {
        return new CMSDKDatabaseFetcher(context).insertConsumerTag(userId, name, value, true);
    }

    @Override
    protected long getUserId() {
        return userId;
    }

    @Override
    protected void putFields(Map<Object, Object> descriptor) {
        descriptor.put("tag_name", name);
        if (!isDelete()) descriptor.put("tag_value", value);
    }
}
