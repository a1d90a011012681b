package com.talvonix.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The agent's store: the events waiting to be uploaded, when each unique event was last recorded,
 * and the settings of i that outlive the process. It keeps them in memory until init binds it to
 * the app's context (a(i)), and in the app's preferences from then on.
 */
class j {
    private static final j INSTANCE = new j();

    static j h() {
        return INSTANCE;
    }

    private final List<l> events = new ArrayList<>();
    private JSONObject unique = new JSONObject();
    private SharedPreferences prefs;
    private Context bound;

    /** Binds the store to i.c().o and reads back what was kept. */
    synchronized void a(i config) {
        if (config.o == null || config.o == bound) {
            return;
        }
        bound = config.o;
        prefs = config.o.getSharedPreferences("talvonix_store", Context.MODE_PRIVATE);
        config.b = prefs.getString("user", config.b);
        config.y = prefs.getString("token", config.y);
        config.v = prefs.getBoolean("tokenPending", config.v);
        config.da = prefs.getString("clientUser", config.da);
        config.f = prefs.getString("referrer", config.f);
        try {
            JSONArray kept = new JSONArray(prefs.getString("events", "[]"));
            List<l> queued = new ArrayList<>();
            for (int n = 0; n < kept.length(); n++) {
                queued.add(l.a(kept.getJSONObject(n)));
            }
            events.addAll(0, queued);
            JSONObject seen = new JSONObject(prefs.getString("unique", "{}"));
            for (java.util.Iterator<String> it = unique.keys(); it.hasNext(); ) {
                String name = it.next();
                seen.put(name, unique.getLong(name));
            }
            unique = seen;
        } catch (JSONException e) {
            z.a("store unreadable", e);
        }
        save();
    }

    /** Keeps the settings of i. */
    synchronized void b(i config) {
        if (prefs != null) {
            prefs.edit().putString("user", config.b).putString("token", config.y)
                    .putBoolean("tokenPending", config.v)
                    .putString("clientUser", config.da).putString("referrer", config.f).apply();
        }
    }

    /** Queues an event. */
    synchronized void a(l event) {
        events.add(event);
        save();
    }

    /** Queues an event once a day. */
    synchronized void b(l event) {
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(unique.optLong(event.b, 0));
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(event.f);
        if (last.get(Calendar.YEAR) != now.get(Calendar.YEAR) || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            once(event);
        }
    }

    /** Queues an event once in i.c().J seconds. */
    synchronized void c(l event) {
        if (!unique.has(event.b) || event.f - unique.optLong(event.b) >= i.c().J * 1000) {
            once(event);
        }
    }

    /** Queues an event once ever. */
    synchronized void d(l event) {
        if (!unique.has(event.b)) {
            once(event);
        }
    }

    private void once(l event) {
        try {
            unique.put(event.b, event.f);
        } catch (JSONException e) {
            z.a("unique event not kept", e);
        }
        a(event);
    }

    /** Gives the last queued event of that name its duration. */
    synchronized void a(String name, long endTime) {
        for (int n = events.size() - 1; n >= 0; n--) {
            if (name.equals(events.get(n).b)) {
                events.get(n).h = endTime - events.get(n).f;
                save();
                return;
            }
        }
    }

    /** Notes when an activity was left. */
    synchronized void b(String activity, long time) {
        if (prefs != null) {
            prefs.edit().putLong("paused_" + activity, time).apply();
        }
    }

    /** The queued events. */
    synchronized List<l> e() {
        return new ArrayList<>(events);
    }

    /** Drops the first count events, once they are uploaded. */
    synchronized void a(int count) {
        events.subList(0, Math.min(count, events.size())).clear();
        save();
    }

    private void save() {
        if (prefs == null) {
            return;
        }
        JSONArray queued = new JSONArray();
        try {
            for (l event : events) {
                queued.put(event.a());
            }
        } catch (JSONException e) {
            z.a("events not kept", e);
        }
        prefs.edit().putString("events", queued.toString()).putString("unique", unique.toString()).apply();
    }
}
