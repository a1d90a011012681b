package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.CampaignPlayEvent;
import com.elveto.cmsdkCore.events.Event;

/**
 * A row of the CampaignEvents table.
 */
public class DbCampaignPlayEvent implements Itemable, WithEventsCounterpart {

    private static final String TABLE = "CampaignEvents";

    private static final String[] COLUMNS = {TABLE + ".id", TABLE + ".user_id", TABLE + ".media_id", TABLE + ".campaign_id", TABLE + ".duration", TABLE + ".complete_play", TABLE + ".play_type", TABLE + ".timestamp", TABLE + ".latitude", TABLE + ".longitude"};

    private final long id;
    private final long userId;
    private final String mediaId;
    private final long campaignId;
    private final long duration;
    private final boolean completePlay;
    private final String playType;
    private final String timestamp;
    private final double latitude;
    private final double longitude;

    /** The table's prototype. */
    public DbCampaignPlayEvent() {
        this(-1L, 0L, null, 0L, 0L, false, null, null, 0d, 0d);
    }

    public DbCampaignPlayEvent(long id, long userId, String mediaId, long campaignId, long duration, boolean completePlay, String playType, String timestamp, double latitude, double longitude) {
        this.id = id;
        this.userId = userId;
        this.mediaId = mediaId;
        this.campaignId = campaignId;
        this.duration = duration;
        this.completePlay = completePlay;
        this.playType = playType;
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long getUserId() {
        return userId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isCompletePlay() {
        return completePlay;
    }

    public String getPlayType() {
        return playType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public Event getEventCopy() {
        return new CampaignPlayEvent(this);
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
        return mediaId;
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
        return new DbCampaignPlayEvent(cursor.getLong(cursor.getColumnIndex("id"))
                , cursor.getLong(cursor.getColumnIndex("user_id"))
                , cursor.getString(cursor.getColumnIndex("media_id"))
                , cursor.getLong(cursor.getColumnIndex("campaign_id"))
                , cursor.getLong(cursor.getColumnIndex("duration"))
                , cursor.getLong(cursor.getColumnIndex("complete_play")) > 0
                , cursor.getString(cursor.getColumnIndex("play_type"))
                , cursor.getString(cursor.getColumnIndex("timestamp"))
                , cursor.getDouble(cursor.getColumnIndex("latitude"))
                , cursor.getDouble(cursor.getColumnIndex("longitude"))
        );
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("id", id);
        }
        values.put("user_id", userId);
        values.put("media_id", mediaId);
        values.put("campaign_id", campaignId);
        values.put("duration", duration);
        values.put("complete_play", completePlay ? 1 : 0);
        values.put("play_type", playType);
        values.put("timestamp", timestamp);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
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
