/*
 * Records a media action that has no timing (media id and kind, an event type and string extras)
 * for the MediaEvents table and the MediaEvent web service. The main constructor keeps only exact
 * EventTypes names. An empty name becomes app_action, and any other name is also sent as
 * app_action, with the caller's text stored under the raw action extra key. A second constructor
 * rebuilds an event from a stored DbMediaEvent row and overwrites what the main constructor set.
 */
package com.elveto.cmsdkCore.events;

import android.content.Context;
import android.text.TextUtils;

import com.elveto.cmsdkCore.CMSDKTypes.ConsumptionType;
import com.elveto.cmsdkCore.CMSDKTypes.ContentType;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.dao.DbMediaEvent;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.util.JSONParserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MediaEvent extends Event {

    private static final long serialVersionUID = 84361374745154201L;
    private static final String WS = "MediaEvent";

    /**
     * isNameInEventTypes matches these names exactly and case-sensitively against the event type
     * passed to the constructor.
     */
    public enum EventTypes {
        open,
        close,
        download,
        setting,
        search,
        bookmark,
        highlight,
        credit_create,
        credit_redeem,
        purchase,
        coupon_create,
        coupon_redeem,
        purchase_cancel,
        coupon_cancel,
        uncache,
        fingerprint_id,
        app_action
    }

    public enum CMSDKInternalEventTypes {
        notification_rcpt, notification_click,
        msg_open, msg_delete;
    }

    private final static class EventExtra {
        private static final String ACTION = "action";
        private static final String ACTION_SUBST = "_action";
    }

    protected String mediaId;
    protected String mediaKind;
    protected String eventType;
    /**
     * Nothing in this class changes the default none, so returnObjectMap omits consumption_type
     * unless a subclass sets it.
     */
    protected ConsumptionType consumptionType=ConsumptionType.none;

    /**
     * Not serialized; set only by the row constructor, so getItemableIfProvided returns null for
     * events built any other way.
     */
    private transient DbMediaEvent dbMediaEvent;

    public MediaEvent() {
    }

    public MediaEvent(String media_id, ContentType kind, String event_type, HashMap<String, String> extra_data) {
        super(PersistentConfiguration.getInstance().getTimeStamp());
        setMediaId(media_id);
        setMediaKind(kind.toString());
        // Caller extras are added before the event type is resolved, so a caller key named action
        // is already renamed to _action before the unknown-name branch writes the real action key.
        setExtraData(extra_data);
        // Example: "open" is kept as is; null or "" becomes app_action; "share" becomes app_action
        // with action=share in the extras.
        if (TextUtils.isEmpty(event_type)) {
            this.eventType = EventTypes.app_action.toString();
        } else if (isNameInEventTypes(event_type)) {
            this.eventType = event_type;
        } else {
            this.eventType = EventTypes.app_action.name();
            // extraData is still null here when the caller passed no extras.
            if (this.extraData == null) {
                this.extraData = new HashMap<>();
            }
            // This direct put bypasses addValidatedExtraData, so the key stays action and is not
            // renamed.
            this.extraData.put(EventExtra.ACTION, event_type);
        }
        // Markers are added last and go through the renaming hook like caller extras.
        setMarkersData();
    }

    public MediaEvent(DbMediaEvent dbii) {
        // A null event type makes the main constructor choose app_action. The row's name,
        // timestamp, location and extras then replace the values that constructor set, including
        // any markers it added.
        this(dbii.getMediaId(), ContentType.track, null, null);
        setMediaKind(dbii.getMediaKind());

        this.dbMediaEvent = dbii;
        this.eventType = dbii.getName();
        this.timestamp = dbii.getTimestamp();
        this.latitude = dbii.getLatitude();
        this.longitude = dbii.getLongitude();

        this.extraData = (JSONParserUtil.parseEventExtra(dbii.getExtraData()));
    }

    public void setMediaId(String media_id) {
        this.mediaId = media_id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static boolean checkValidMediaId(final String mediaId) {
        // Rejects null, empty and whitespace-only ids and any id that is "0" after trimming, so "
        // 0 " is invalid and "12" is valid.
        return !TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(mediaId.trim()) && !mediaId.trim().equals("0");
    }

    public String getEventType() {
        return eventType;
    }

    public void setMediaKind(String kind) {
        this.mediaKind = kind;
    }

    /**
     * used when saving data to db
     */
    public String getLogDescription(){
        return "MediaEvent:"+getEventType()+"; extra:"+(extraData != null ? extraData : "null");
    }

    @Override
    public Map<Object, Object> returnObjectMap(boolean includeFlaggedForAutoSend) {
        final Map<Object, Object> paramsMap = super.returnObjectMap(includeFlaggedForAutoSend);

        paramsMap.put("media_id", mediaId);
        paramsMap.put("media_kind", mediaKind);
        paramsMap.put("event_type", eventType);

        if (consumptionType != ConsumptionType.none)
            paramsMap.put("consumption_type", consumptionType);

        // An absent or empty extras map is passed on as null; otherwise the map is first converted
        // to a JSONObject.
        if(extraData == null || extraData.isEmpty())
            paramsMap.put("extra_event_data", CMSDKInternalEventUtils.addInternalExtra(null));
        else {
            paramsMap.put("extra_event_data", CMSDKInternalEventUtils.addInternalExtra2Json(new JSONObject(extraData)));
        }
        return paramsMap;
    }

    /**
     * Linear, case-sensitive scan over all constants, so "Open" returns false.
     */
    protected boolean isNameInEventTypes(String name) {
        for(EventTypes value : EventTypes.values()) {
            if(value.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void addValidatedExtraData(String key, String value) {
        // Only the exact key action is renamed; every other key is stored unchanged.
        if(key.equals(EventExtra.ACTION))
            key = EventExtra.ACTION_SUBST;

        if (this.extraData != null) {
            this.extraData.put(key, value);
        }
    }

    @Override
    public Itemable getItemableExample() {
        return new DbMediaEvent();
    }

    @Override
    public Itemable getItemableIfProvided() {
        return dbMediaEvent;
    }

    @Override
    public void saveToDb(Context context, long generatedId) {
        // Extras are stored as JSON text, or as an empty string when the map is null.
        new CMSDKDatabaseFetcher(context).insertMediaEvent(eventType,mediaId, mediaKind, generatedId,
                timestamp, getLatitude(), getLongitude(), extraData != null ? new JSONObject(extraData).toString() : "");
    }

    @Override
    public String getTableName() {
        return "MediaEvents";
    }

    @Override
    public String getWebService() {
        return WS;
    }
}
