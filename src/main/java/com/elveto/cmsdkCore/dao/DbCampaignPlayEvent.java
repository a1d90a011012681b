/*
 * Maps one CampaignEvents row, the play of a campaign's media, between Java fields and the
 * database. getInitializedObject builds a row from a cursor's current row, getObjectFieldValues
 * adds this table's columns to the base values for writing, and getEventCopy converts the row to a
 * CampaignPlayEvent.
 */
package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.CampaignPlayEvent;
import com.elveto.cmsdkCore.events.Event;

/**
 * A row of the CampaignEvents table.
 */
public class DbCampaignPlayEvent extends EventRow implements WithEventsCounterpart {

    /**
     * Lists only this table's own columns; the id, user_id, timestamp, latitude and longitude
     * values go to the superclass as separate constructor arguments.
     */
    private static final String[] COLUMNS = {"media_id", "campaign_id", "duration", "complete_play", "play_type"};

    private final String mediaId;
    private final long campaignId;
    private final long duration;
    private final boolean completePlay;
    private final String playType;

    /** The table's prototype. */
    public DbCampaignPlayEvent() {
        this(-1L, 0L, null, 0L, 0L, false, null, null, 0d, 0d);
    }

    /**
     * The argument order here is id, then userId, then mediaId, which differs from
     * DbConsumptionEvent; getInitializedObject must match it by position.
     */
    public DbCampaignPlayEvent(long id, long userId, String mediaId, long campaignId, long duration, boolean completePlay, String playType, String timestamp, double latitude, double longitude) {
        super("CampaignEvents", COLUMNS, id, userId, timestamp, latitude, longitude);
        this.mediaId = mediaId;
        this.campaignId = campaignId;
        this.duration = duration;
        this.completePlay = completePlay;
        this.playType = playType;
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

    @Override
    public Event getEventCopy() {
        return new CampaignPlayEvent(this);
    }

    @Override
    public String getName() {
        // The media id serves as this row's name.
        return mediaId;
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {
        // complete_play is read back as true for any value above 0, which matches the 1 or 0
        // written by getObjectFieldValues.
        return new DbCampaignPlayEvent(number(cursor, "id"), number(cursor, "user_id"), text(cursor, "media_id"), number(cursor, "campaign_id"), number(cursor, "duration"), number(cursor, "complete_play") > 0, text(cursor, "play_type"), text(cursor, "timestamp"), real(cursor, "latitude"), real(cursor, "longitude"));
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = baseValues();
        values.put("media_id", mediaId);
        values.put("campaign_id", campaignId);
        values.put("duration", duration);
        values.put("complete_play", completePlay ? 1 : 0);
        values.put("play_type", playType);
        return values;
    }
}
