package com.talvonix.android;

import org.json.JSONException;
import org.json.JSONObject;

/** One recorded event. */
class l {
    /** name */
    String b;
    /** session id and device id */
    String c;
    String d;
    /** parameters as a JSON object text */
    String e;
    /** time in ms */
    long f;
    /** count */
    Long g;
    /** event number */
    String i;
    /** event key, from the session and device ids */
    String j;
    /** kind: se, ce, ue, cue, pue, cmpe */
    String k;
    /** duration in ms, set by onEventEnd */
    long h;

    JSONObject a() throws JSONException {
        return new JSONObject().put("name", b).put("session", c).put("device", d).put("params", e)
                .put("time", f).put("count", g).put("id", i).put("key", j).put("kind", k).put("duration", h);
    }

    static l a(JSONObject o) {
        l event = new l();
        event.b = o.optString("name");
        event.c = o.optString("session");
        event.d = o.optString("device");
        event.e = o.optString("params", null);
        event.f = o.optLong("time");
        event.g = o.optLong("count");
        event.i = o.optString("id");
        event.j = o.optString("key");
        event.k = o.optString("kind", null);
        event.h = o.optLong("duration");
        return event;
    }
}
