package com.talvonix.android;

import org.json.JSONException;
import org.json.JSONObject;

/** One recorded event. */
class AgentEvent {
    /** name */
    String name;
    /** session id and device id */
    String sessionId;
    String deviceId;
    /** parameters as a JSON object text */
    String params;
    /** time in ms */
    long time;
    /** count */
    Long count;
    /** event number */
    String number;
    /** event key, from the session and device ids */
    String key;
    /** kind: se, ce, ue, cue, pue, cmpe */
    String kind;
    /** duration in ms, set by onEventEnd */
    long duration;

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name).put("session", sessionId).put("device", deviceId).put("params", params)
                .put("time", time).put("count", count).put("id", number).put("key", key).put("kind", kind).put("duration", duration);
    }

    static AgentEvent fromJson(JSONObject o) {
        AgentEvent event = new AgentEvent();
        event.name = o.optString("name");
        event.sessionId = o.optString("session");
        event.deviceId = o.optString("device");
        event.params = o.optString("params", null);
        event.time = o.optLong("time");
        event.count = o.optLong("count");
        event.number = o.optString("id");
        event.key = o.optString("key");
        event.kind = o.optString("kind", null);
        event.duration = o.optLong("duration");
        return event;
    }
}
