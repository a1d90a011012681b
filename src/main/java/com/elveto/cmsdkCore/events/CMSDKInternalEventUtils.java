package com.elveto.cmsdkCore.events;

import android.text.TextUtils;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util functions for generating simple CMSDK specific events.
 */
public class CMSDKInternalEventUtils {

    private static final String NETWORK_OPERATOR = "_network_operator";
    private static final String IPV4 = "_ipv4";
    private static final String IPV6 = "_ipv6";
    private static final String EVENT_ID = "_event_stream_id";

    public static final String INTERNAL_MEDIA_KIND_NOTIFICATION = "notification";

    /**
     * Creates an internal app event.
     * @param eventType Type of event. enum values of {@link com.elveto.cmsdkCore.events.AppEvent.CMSDKInternalEventTypes} represents all possible cases.
     * @return Event.
     */
    public static AppEvent createCMSDKInternalAppEvent(AppEvent.CMSDKInternalEventTypes eventType) {
        // Passes a fresh mutable map so later extra additions have a map to write into.
        return createCMSDKInternalAppEvent(eventType, new HashMap<String, String>());
    }

    /**
     * Creates an internal app event.
     * @param eventType Type of event. enum values of {@link com.elveto.cmsdkCore.events.AppEvent.CMSDKInternalEventTypes} represents all possible cases.
     * @param extra Extra information.
     * @return Event.
     */
    public static AppEvent createCMSDKInternalAppEvent(AppEvent.CMSDKInternalEventTypes eventType, HashMap<String, String> extra) {
        // Fields are set directly, bypassing the AppEvent constructor, so the internal name (e.g.
        // "start") stays as event_type instead of being turned into app_action. The caller's map
        // is used, not copied.
        AppEvent appEvent = new AppEvent();
        appEvent.timestamp = PersistentConfiguration.getInstance().getTimeStamp();
        appEvent.setLocationData();
        appEvent.eventType = eventType.name();
        appEvent.extraData = extra;

        appEvent.setMarkersData();

        return appEvent;
    }

    /**
     * Creates an app_action event that carries the internal event type as its action.
     */
    public static AppEvent createCMSDKInternalAppEventWithAppAction(AppEvent.CMSDKInternalEventTypes eventType, HashMap<String, String> extra) {
        // A non-null map from the caller is modified: "action" is written into it directly,
        // skipping the "_action" rename applied to ordinary extras.
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put(AppEvent.EventExtra.ACTION, eventType.name());
        AppEvent appEvent = new AppEvent();
        appEvent.timestamp = PersistentConfiguration.getInstance().getTimeStamp();
        appEvent.setLocationData();
        appEvent.eventType = AppEvent.EventTypes.app_action.name();
        appEvent.extraData = extra;

        appEvent.setMarkersData();

        return appEvent;
    }

    /**
     * Creates a media event for a notification.
     * @param mediaId The media id of the notification.
     * @param eventType Type of event. enum values of {@link com.elveto.cmsdkCore.events.MediaEvent.CMSDKInternalEventTypes} represents all possible cases.
     * @return Event.
     */
    public static MediaEvent createCMSDKInternalNotificationMediaEvent(String mediaId, MediaEvent.CMSDKInternalEventTypes eventType) {
        // Fresh mutable map, as for app events.
        return createCMSDKInternalNotificationMediaEvent(mediaId, eventType, new HashMap<String, String>());
    }

    /**
     * Creates an app_action notification media event that carries the internal event type as its action.
     */
    public static MediaEvent createCMSDKInternalNotificationMediaEventWithAppAction(String mediaId, MediaEvent.CMSDKInternalEventTypes eventType) {
        // Same as the internal-type variant, but event_type is app_action and the internal type
        // name goes under the "action" extra.
        MediaEvent mediaEvent = new MediaEvent();
        mediaEvent.timestamp = PersistentConfiguration.getInstance().getTimeStamp();
        mediaEvent.setLocationData();
        mediaEvent.eventType = MediaEvent.EventTypes.app_action.name();
        mediaEvent.mediaId = mediaId;
        mediaEvent.mediaKind = INTERNAL_MEDIA_KIND_NOTIFICATION;
        mediaEvent.extraData = new HashMap<>();
        mediaEvent.extraData.put(AppEvent.EventExtra.ACTION, eventType.name());

        mediaEvent.setMarkersData();

        return mediaEvent;
    }

    /**
     * Creates a media event for a notification.
     * @param mediaId The media id of the notification.
     * @param eventType Type of event. enum values of {@link com.elveto.cmsdkCore.events.MediaEvent.CMSDKInternalEventTypes} represents all possible cases.
     * @param extra Extra information.
     * @return Event.
     */
    public static MediaEvent createCMSDKInternalNotificationMediaEvent(String mediaId, MediaEvent.CMSDKInternalEventTypes eventType, HashMap<String, String> extra) {
        MediaEvent mediaEvent = new MediaEvent();
        mediaEvent.timestamp = PersistentConfiguration.getInstance().getTimeStamp();
        mediaEvent.setLocationData();
        mediaEvent.eventType = eventType.name();
        mediaEvent.mediaId = mediaId;
        mediaEvent.mediaKind = INTERNAL_MEDIA_KIND_NOTIFICATION;
        // extra may stay null here, unlike the app_action variants.
        mediaEvent.extraData = extra;

        mediaEvent.setMarkersData();

        return mediaEvent;
    }

    /**
     * Creates a media event for a notification.
     * @param mediaId The media id of the notification.
     * @param eventType Type of event. enum values of {@link com.elveto.cmsdkCore.events.MediaEvent.EventTypes} represents all possible cases.
     * @param extra Extra information.
     * @return Event.
     */
    public static MediaEvent createCMSDKInternalNotificationMediaEvent(String mediaId, MediaEvent.EventTypes eventType, HashMap<String, String> extra) {
        // Overload for the public MediaEvent.EventTypes rather than internal types.
        MediaEvent mediaEvent = new MediaEvent();
        mediaEvent.timestamp = PersistentConfiguration.getInstance().getTimeStamp();
        mediaEvent.setLocationData();
        mediaEvent.eventType = eventType.name();
        mediaEvent.mediaId = mediaId;
        mediaEvent.mediaKind = INTERNAL_MEDIA_KIND_NOTIFICATION;
        mediaEvent.extraData = extra;

        mediaEvent.setMarkersData();

        return mediaEvent;
    }

    /**
     * Creates a consumption event for a notification.
     * @param mediaId The notification's media id.
     * @param consumptionType The consumption type.
     * @param deliveryId The delivery id.
     * @param extra Extra information.
     * @return Event.
     */
    public static ConsumptionEvent createCMSDKInternalNotificationConsumptionEvent(String mediaId, CMSDKTypes.ConsumptionType consumptionType,
                                                                                   String deliveryId, HashMap<String, String> extra) {
        // consumptionType is stored by enum name. The caller's extra map is used as is, including
        // null.
        ConsumptionEvent consumptionEvent = new ConsumptionEvent();
        consumptionEvent.timestamp = PersistentConfiguration.getInstance().getTimeStamp();
        consumptionEvent.setLocationData();
        consumptionEvent.mediaId = mediaId;
        consumptionEvent.mediaKind = INTERNAL_MEDIA_KIND_NOTIFICATION;
        consumptionEvent.consumptionType = consumptionType.name();
        consumptionEvent.deliveryId = deliveryId;
        consumptionEvent.extraData = extra;

        consumptionEvent.setMarkersData();

        return consumptionEvent;
    }

    /**
     * Add extra data value to the Event.
     *
     * @param e   Event.
     * @param key Key to be added.
     * @param val Value to be added.
     * @return Event with the extra data.
     */
    public static Event addExtraData(Event e, String key, String val) {
        // A null event gives null. Otherwise the event is changed in place and returned for
        // chaining.
        if (e == null) {
            return null;
        }
        if (e.extraData == null) {
            e.extraData = new HashMap<>();
        }
        e.extraData.put(key, val);
        return e;
    }

    /**
     * Gets extra info collected by sdk such as network information.
     */
    private static HashMap<String, String> createInternalExtra() {
        // Built fresh on every call, so the values describe the network when the payload is built,
        // not when the event was recorded.
        HashMap<String, String> extra = new HashMap<>();

        // Internal parameters
        boolean isWifiConnected = Utils.isWifiConnected();
        // Equivalent to wifi || 3G. "wifi" wins when both are up, and the key is omitted when
        // neither is.
        if (!isWifiConnected && Utils.is3GConnected() || isWifiConnected) {
            extra.put(AppEvent.EventExtra.NETWORK, isWifiConnected ? "wifi" : "mobile");
        }

        // IP addresses are added only when sensitive data is allowed, and empty or null addresses
        // are skipped.
        if (Configuration.shouldIncludeSensitiveData()) {
            // the IPv4 address of the device
            String ip = Utils.getIpv4();
            if (!TextUtils.isEmpty(ip)) {
                extra.put(IPV4, ip);
            }
        }

        if (Configuration.shouldIncludeSensitiveData()) {
            // the local IPv6 address of the device
            String ipv6 = Utils.getLocalIpV6();
            if (!TextUtils.isEmpty(ipv6)) {
                extra.put(IPV6, ipv6);
            }
        }

        // Taken from the persisted cache, not queried from the system.
        String onCache = PersistentConfiguration.getInstance().getNetworkOperatorCacheValue();
        if (!TextUtils.isEmpty(onCache)) {
            extra.put(NETWORK_OPERATOR, onCache);
        }
        return extra;
    }

    /**
     * A null input gives a new map. Otherwise the caller's map is changed and internal values
     * overwrite keys of the same name.
     */
    public static HashMap<String, String> addInternalExtra(HashMap<String, String> extra) {
        HashMap<String, String> extraCMSDK = createInternalExtra();
        if (extra == null) {
            return extraCMSDK;
        } else {
            // internal values are merged into the caller's map
            extra.putAll(extraCMSDK);
            return extra;
        }
    }

    /**
     * Never changes the input. An empty id returns the input itself, which may be null. Otherwise
     * a copy with _event_stream_id is returned.
     */
    public static HashMap<String, String> addExtraEventId(HashMap<String, String> extra, String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return extra;
        }
        HashMap<String, String> newExtra = extra != null ? new HashMap<>(extra) : new HashMap<String, String>();
        newExtra.put(EVENT_ID, eventId);
        return newExtra;
    }

    /**
     * Changes and returns the same JSONObject. Internal values overwrite caller keys such as
     * "_network", which is why AppEvent renames those. A failing key is logged and skipped.
     */
    static JSONObject addInternalExtra2Json(JSONObject object) {
        HashMap<String, String> internalExtra = createInternalExtra();

        for (String key : internalExtra.keySet()) {
            try {
                object.put(key, internalExtra.get(key));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return object;
    }
}
