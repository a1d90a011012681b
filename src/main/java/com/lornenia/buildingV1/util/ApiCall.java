/*
 * Each public entry point chooses one of three private senders, together with an event name and a
 * request type. All three senders build the body with toJson, which nests a device object under
 * the event's own fields. That device object holds the stored id, the push token, the OS, the
 * serial number and the place from DeviceLocation. Every URL comes from serverUrl, so a server
 * address stored in preferences overrides the built-in one. batchLoadEvent drains the queued
 * records from DatabaseHandler one batch per call. JSON errors are caught here: they are logged,
 * or they end the batch.
 */
package com.lornenia.buildingV1.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.gardania.starnews.hin.R;
import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.models.DeviceLocation;
import com.lornenia.buildingV1.models.Event;
import com.lornenia.buildingV1.services.ServerRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each event into its request JSON and hands it on: device requests go out at once (and are
 * stored when they fail), subscription-type requests wait in the database until the device has an
 * id, and page events are queued for the next batch.
 */
public class ApiCall implements LorneniaConstants.RequestConstant, LorneniaConstants.EventName,
        LorneniaConstants.PrefsKey, LorneniaConstants.JsonKey {

    /**
     * An empty or missing stored base falls back to the string resource, and the path is appended
     * as it is, with no separator added.
     */
    static String serverUrl(Context context, String path) {
        String base = LorneniaPreferenceManager.getString(SERVER_URL_KEY, context);
        if (TextUtils.isEmpty(base)) {
            base = context.getString(R.string.sdks_lornenia_server_url);
        }
        return base + path;
    }

    static JSONObject toJson(String eventName, Event event, Context context) throws JSONException {
        JSONObject device = new JSONObject();
        device.put(ID, LorneniaUtil.getJsonValue(LorneniaPreferenceManager.getString(DEVICE_ID, context)));
        // The event's own token wins over the stored one, so a subscription-type request can carry
        // a token that was never saved.
        String token = event.getRegistrationId() != null ? event.getRegistrationId()
                : LorneniaPreferenceManager.getString(FIREBASE_TOKEN, context);
        device.put(REG_ID, LorneniaUtil.getJsonValue(token));
        device.put("os", "Android");
        device.put("osVersion", Build.VERSION.RELEASE);
        device.put("serialNumber", LorneniaUtil.getJsonValue(LorneniaPreferenceManager.getString("serialNumber", context)));
        DeviceLocation location = DeviceLocation.getInstance();
        device.put("city", LorneniaUtil.getJsonValue(location.getCity()));
        device.put("state", LorneniaUtil.getJsonValue(location.getState()));
        device.put("country", LorneniaUtil.getJsonValue(location.getCountry()));

        JSONObject json = new JSONObject();
        json.put("event", eventName);
        json.put("propertyId", LorneniaUtil.getJsonValue(event.getPropertyId()));
        json.put("language", LorneniaUtil.getJsonValue(event.getLanguage()));
        // The topic lists are copied into JSON arrays at this moment, and an empty list gives an
        // empty array.
        json.put("subscribe", new JSONArray(event.getTopicArrayListForSubscribe()));
        json.put("unsubscribe", new JSONArray(event.getTopicArrayListForUnsubscribe()));
        // The time stamp is taken when the JSON is built, so a queued or stored event carries the
        // time it was created, not the time it is sent.
        json.put("time", LorneniaUtil.getCurrentTimeInMs());
        json.put(DEVICE, device);
        return json;
    }

    private static void deviceRequest(String eventName, Event event, int requestType, Context context) {
        try {
            // Saving the token first means that later requests built without one use this token.
            if (event.getRegistrationId() != null) {
                LorneniaPreferenceManager.putString(FIREBASE_TOKEN, event.getRegistrationId(), context);
            }
            // Only REGISTRATION_TYPE goes to the registration path; every other type, here
            // USER_REGISTRATION_TYPE, goes to the user path.
            String path = requestType == ServerRequest.REGISTRATION_TYPE ? REGISTRATION_PATH : USER_PATH;
            ServerRequest.executeRequest(serverUrl(context, path), toJson(eventName, event, context).toString(),
                    requestType, context);
        } catch (JSONException e) {
            LorneniaLogger.commonLog("Exception in " + eventName + ": " + e.getMessage());
        }
    }

    private static void subscriptionRequest(String eventName, Event event, int requestType, Context context) {
        try {
            String url = serverUrl(context, SUBSCRIPTION_PATH);
            // The body is built before the check, so a stored request keeps the token, place and
            // time of this moment.
            String json = toJson(eventName, event, context).toString();
            // Empty and missing ids count the same here. Because the check reads the stored id,
            // the same event waits in the database before registration and goes out at once after
            // it.
            if (TextUtils.isEmpty(LorneniaPreferenceManager.getString(DEVICE_ID, context))) {
                // LorneniaUtil.callApi sends it with the id once the registration is answered.
                DatabaseHandler.getInstance(context).insertSubscriptionJson(url, json, 0, requestType);
            } else {
                ServerRequest.executeSubscriptionRequest(url, json, ServerRequest.COME_FROM_ONLINE, context, requestType);
            }
        } catch (JSONException e) {
            LorneniaLogger.commonLog("Exception in " + eventName + ": " + e.getMessage());
        }
    }

    private static void queueEvent(String eventName, Event event, Context context) {
        try {
            DatabaseHandler.getInstance(context).insertLoadRequestJson(toJson(eventName, event, context).toString());
        } catch (JSONException e) {
            LorneniaLogger.commonLog("Exception in " + eventName + ": " + e.getMessage());
        }
    }

    public static void registrationEvent(Event event, Context context) {
        deviceRequest(REGISTRATION, event, ServerRequest.REGISTRATION_TYPE, context);
    }

    public static void userEvent(Event event, Context context) {
        deviceRequest(USER_LOGIN, event, ServerRequest.USER_REGISTRATION_TYPE, context);
    }

    public static void subsCricptionEvent(Event event, Context context) {
        subscriptionRequest(SUBSCRIPTION, event, ServerRequest.SUBSCRIPTION_TYPE, context);
    }

    public static void subsCricptiononWrongPushEvent(Event event, Context context) {
        subscriptionRequest(SUBSCRIPTION_ON_WRONG_PUSH, event, ServerRequest.SUBSCRIPTION_TYPE, context);
    }

    /**
     * Opt-in and opt-out use the subscription path; they differ only in event name and request
     * type.
     */
    public static void optInEvent(Event event, Context context) {
        subscriptionRequest(OPT_IN, event, OPT_IN_TYPE, context);
    }

    public static void optOutEvent(Event event, Context context) {
        subscriptionRequest(OPT_OUT, event, OPT_OUT_TYPE, context);
    }

    /**
     * Page loads and notification landings are only stored here and are never posted directly.
     */
    public static void pageLoadEvent(Event event, Context context) {
        queueEvent(PAGE_LOAD, event, context);
    }

    public static void notificationLandedEvent(Event event, Context context) {
        queueEvent(NOTIFICATION_LANDED, event, context);
    }

    /**
     * Posts the next batch of marked events; with none left the batch is over and the in-process
     * flag is cleared.
     */
    public static void batchLoadEvent(Context context) {
        List<JSONObject> records = DatabaseHandler.getInstance(context).getNumberOfRecords();
        // An empty queue ends the batch at once, whether this is the first call or earlier batches
        // already drained it.
        if (records.isEmpty()) {
            LorneniaPreferenceManager.putInt(BATCH_ALARM_IN_PROCESSED, 0, context);
            return;
        }
        try {
            JSONObject batch = new JSONObject();
            batch.put("events", new JSONArray(records));
            ServerRequest.batchLoadRequest(serverUrl(context, BATCH_PATH), batch.toString(), context);
        } catch (JSONException e) {
            // A JSON failure clears the flag the same way an empty queue does, so the in-process
            // state does not stay set.
            LorneniaPreferenceManager.putInt(BATCH_ALARM_IN_PROCESSED, 0, context);
        }
    }
}
