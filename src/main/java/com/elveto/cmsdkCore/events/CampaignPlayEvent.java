/*
 * Records one interaction with a campaign media item, such as a click, view, scroll or play, with
 * a duration and a completion flag. The event goes to the "CampaignPlayEvent" web service and the
 * CampaignEvents table. Two constructors take an explicit timestamp, one with and one without
 * location, and set markers. A third rebuilds the event from a DbCampaignPlayEvent row and keeps
 * that row for getItemableIfProvided.
 */
package com.elveto.cmsdkCore.events;

import android.content.Context;

import com.elveto.cmsdkCore.dao.DbCampaignPlayEvent;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;

import java.io.Serializable;
import java.util.Map;

public class CampaignPlayEvent extends Event implements Serializable {

    private static final String WEB_SERVICE = "CampaignPlayEvent";
    private static final long serialVersionUID = 5013801360612228362L;

    /**
     * These are suggested values for playType; the constructors store any string given.
     */
    public static final String CLICK_TYPE = "click", VIEW_TYPE = "view",
            SCROLL_TYPE = "scroll", PLAY_TYPE = "play";

    private String campaignMediaId, playType;
    /**
     * duration is a long, but the constructors and setter take an int, so values outside int range
     * cannot be set through them.
     */
    private long campaignId, duration;
    private boolean completePlay;

    private transient DbCampaignPlayEvent dbCampaignPlayEvent;

    public CampaignPlayEvent() {
    }

    public CampaignPlayEvent(boolean completePlay, int duration, String timestamp, float latitude, float longitude,
                             String campaignMediaId, long campaignId, String playType) {
        super(timestamp, latitude, longitude);
        this.campaignMediaId = campaignMediaId;
        this.campaignId = campaignId;
        this.playType = playType;
        this.completePlay = completePlay;
        this.duration = duration;

        setMarkersData();
    }

    public CampaignPlayEvent(boolean completePlay, int duration, String timestamp, String campaignMediaId, long campaignId, String playType) {
        super(timestamp);
        this.completePlay = completePlay;
        this.duration = duration;
        this.campaignMediaId = campaignMediaId;
        this.campaignId = campaignId;
        this.playType = playType;

        setMarkersData();
    }

    /**
     * Every field comes from the stored row, and no markers are set on this path.
     */
    public CampaignPlayEvent(DbCampaignPlayEvent dbCampaignPlayEvent) {
        super(dbCampaignPlayEvent.getTimestamp(), dbCampaignPlayEvent.getLatitude(), dbCampaignPlayEvent.getLongitude());
        this.campaignMediaId = dbCampaignPlayEvent.getMediaId();
        this.campaignId = dbCampaignPlayEvent.getCampaignId();
        this.playType = dbCampaignPlayEvent.getPlayType();
        this.completePlay = dbCampaignPlayEvent.isCompletePlay();
        this.duration = dbCampaignPlayEvent.getDuration();
        this.dbCampaignPlayEvent = dbCampaignPlayEvent;
    }

    public String getCampaignMediaId() {
        return campaignMediaId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getPlayType() {
        return playType;
    }

    public void setCampaignMediaId(String campaignMediaId) {
        this.campaignMediaId = campaignMediaId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    @Override
    public String getLogDescription() {
        return "CampaignPlayEvent:" + campaignMediaId + "; extra:"
                + (extraData != null ? extraData.toString() : "null");
    }

    public boolean isCompletePlay() {
        return completePlay;
    }

    public void setCompletePlay(boolean completePlay) {
        this.completePlay = completePlay;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Campaign fields go at the top level whatever flattenExtra is. complete_play is sent as the
     * string "true" or "false", while campaign_id and duration stay numeric. Example: completePlay
     * true with duration 30 gives "true" and 30.
     */
    @Override
    public Map<Object, Object> returnObjectMap(boolean flattenExtra) {
        Map<Object, Object> base = super.returnObjectMap(flattenExtra);

        base.put("campaign_media_id", campaignMediaId);
        base.put("campaign_id", campaignId);
        base.put("complete_play", String.valueOf(completePlay));
        base.put("duration", duration);
        base.put("play_type", playType);
        // The event time is sent under "timestamp", and the base "event_time" key is removed after
        // this put, so only "timestamp" remains.
        base.put("timestamp", timestamp);
        base.remove("event_time");
        return base;
    }

    @Override
    public String getWebService() {
        return WEB_SERVICE;
    }

    @Override
    public Itemable getItemableExample() {
        return new DbCampaignPlayEvent();
    }

    @Override
    public Itemable getItemableIfProvided() {
        return dbCampaignPlayEvent;
    }

    @Override
    public void saveToDb(Context context, long clientEventId) {
        CMSDKDatabaseFetcher dbFetcher = new CMSDKDatabaseFetcher(context);
        // The fields are stored as separate columns; unlike AppEvent, no extra data is written.
        dbFetcher.insertCampaignEvent(campaignMediaId, campaignId, clientEventId, duration, completePlay, playType, timestamp, getLatitude(), getLongitude());
    }

    @Override
    public String getTableName() {
        return "CampaignEvents";
    }

}
