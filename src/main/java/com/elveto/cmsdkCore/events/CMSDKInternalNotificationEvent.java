/*
 * Builds a media event for notifications: the media kind is always notification, the stored rows
 * live in the NotificationEvents table, and requiresSpecialFlush reports true. One constructor
 * stamps the current time, location and markers; the other rebuilds the event from a
 * DbNotificationEvent row.
 */
package com.elveto.cmsdkCore.events;

import android.content.Context;

import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.dao.DbNotificationEvent;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;

import org.json.JSONObject;

public class CMSDKInternalNotificationEvent extends MediaEvent {

    private static final long serialVersionUID = -1267031282909248269L;

    /**
     * Set only by the row constructor and returned by getItemableIfProvided.
     */
    private transient DbNotificationEvent dbNotificationEvent;

    public CMSDKInternalNotificationEvent() {
        super();
    }

    /**
     * The type name is stored without checking it against any list, and location and markers are
     * taken when the event is built.
     */
    public CMSDKInternalNotificationEvent(String mediaId, MediaEvent.CMSDKInternalEventTypes eventType) {
        timestamp = PersistentConfiguration.getInstance().getTimeStamp();
        this.eventType = eventType.name();
        this.mediaId = mediaId;
        this.mediaKind = CMSDKInternalEventUtils.INTERNAL_MEDIA_KIND_NOTIFICATION;

        setLocationData();
        setMarkersData();
    }

    /**
     * The media kind is set again here because the row carries none. Timestamp and location come
     * from the row rather than being refreshed.
     */
    public CMSDKInternalNotificationEvent(DbNotificationEvent dbNotificationEvent) {
        timestamp = dbNotificationEvent.getTimestamp();
        eventType = dbNotificationEvent.getName();
        mediaId = dbNotificationEvent.getMediaId();
        mediaKind = CMSDKInternalEventUtils.INTERNAL_MEDIA_KIND_NOTIFICATION;
        this.latitude = dbNotificationEvent.getLatitude();
        this.longitude = dbNotificationEvent.getLongitude();
        this.dbNotificationEvent = dbNotificationEvent;
    }

    @Override
    public boolean requiresSpecialFlush() {
        return true;
    }

    @Override
    public Itemable getItemableExample() {
        return new DbNotificationEvent();
    }

    @Override
    public Itemable getItemableIfProvided() {
        return dbNotificationEvent;
    }

    @Override
    public void saveToDb(Context context, long clientEventId) {
        CMSDKDatabaseFetcher dbFetcher = new CMSDKDatabaseFetcher(context);
        // Extra data is written as a JSON string, or as an empty string when extraData is null.
        dbFetcher.insertNotificationEvent(eventType, mediaId,
                clientEventId, timestamp, getLatitude(), getLongitude(), extraData != null ? new JSONObject(extraData).toString() : "");
    }

    @Override
    public String getTableName() {
        return "NotificationEvents";
    }

}
