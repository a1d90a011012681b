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
 * and the settings of AgentConfig that outlive the process. It keeps them in memory until init binds it to
 * the app's context (bind), and in the app's preferences from then on.
 */
class AgentStore {
    private static final AgentStore INSTANCE = new AgentStore();

    static AgentStore get() {
        return INSTANCE;
    }

    private final List<AgentEvent> events = new ArrayList<>();
    private JSONObject unique = new JSONObject();
    private SharedPreferences prefs;
    private Context bound;

    /** Binds the store to AgentConfig.get().context and reads back what was kept. */
    synchronized void bind(AgentConfig config) {
        if (config.context == null || config.context == bound) {
            return;
        }
        bound = config.context;
        prefs = config.context.getSharedPreferences("talvonix_store", Context.MODE_PRIVATE);
        config.userId = prefs.getString("user", config.userId);
        config.pushToken = prefs.getString("token", config.pushToken);
        config.tokenPending = prefs.getBoolean("tokenPending", config.tokenPending);
        config.clientUserId = prefs.getString("clientUser", config.clientUserId);
        config.referrer = prefs.getString("referrer", config.referrer);
        try {
            JSONArray kept = new JSONArray(prefs.getString("events", "[]"));
            List<AgentEvent> queued = new ArrayList<>();
            for (int n = 0; n < kept.length(); n++) {
                queued.add(AgentEvent.fromJson(kept.getJSONObject(n)));
            }
            events.addAll(0, queued);
            JSONObject seen = new JSONObject(prefs.getString("unique", "{}"));
            for (java.util.Iterator<String> it = unique.keys(); it.hasNext(); ) {
                String name = it.next();
                seen.put(name, unique.getLong(name));
            }
            unique = seen;
        } catch (JSONException e) {
            AgentLog.debug("store unreadable", e);
        }
        save();
    }

    /** Keeps the settings of AgentConfig. */
    synchronized void saveConfig(AgentConfig config) {
        if (prefs != null) {
            prefs.edit().putString("user", config.userId).putString("token", config.pushToken)
                    .putBoolean("tokenPending", config.tokenPending)
                    .putString("clientUser", config.clientUserId).putString("referrer", config.referrer).apply();
        }
    }

    /** Queues an event. */
    synchronized void add(AgentEvent event) {
        events.add(event);
        save();
    }

    /** Queues an event once a day. */
    synchronized void addDaily(AgentEvent event) {
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(unique.optLong(event.name, 0));
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(event.time);
        if (last.get(Calendar.YEAR) != now.get(Calendar.YEAR) || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            once(event);
        }
    }

    /** Queues an event once in AgentConfig.get().customUniqueSeconds seconds. */
    synchronized void addInWindow(AgentEvent event) {
        if (!unique.has(event.name) || event.time - unique.optLong(event.name) >= AgentConfig.get().customUniqueSeconds * 1000) {
            once(event);
        }
    }

    /** Queues an event once ever. */
    synchronized void addOnce(AgentEvent event) {
        if (!unique.has(event.name)) {
            once(event);
        }
    }

    private void once(AgentEvent event) {
        try {
            unique.put(event.name, event.time);
        } catch (JSONException e) {
            AgentLog.debug("unique event not kept", e);
        }
        add(event);
    }

    /** Gives the last queued event of that name its duration. */
    synchronized void endEvent(String name, long endTime) {
        for (int n = events.size() - 1; n >= 0; n--) {
            if (name.equals(events.get(n).name)) {
                events.get(n).duration = endTime - events.get(n).time;
                save();
                return;
            }
        }
    }

    /** Notes when an activity was left. */
    synchronized void notePause(String activity, long time) {
        if (prefs != null) {
            prefs.edit().putLong("paused_" + activity, time).apply();
        }
    }

    /** The queued events. */
    synchronized List<AgentEvent> queued() {
        return new ArrayList<>(events);
    }

    /** Drops the first count events, once they are uploaded. */
    synchronized void removeFirst(int count) {
        events.subList(0, Math.min(count, events.size())).clear();
        save();
    }

    private void save() {
        if (prefs == null) {
            return;
        }
        JSONArray queued = new JSONArray();
        try {
            for (AgentEvent event : events) {
                queued.put(event.toJson());
            }
        } catch (JSONException e) {
            AgentLog.debug("events not kept", e);
        }
        prefs.edit().putString("events", queued.toString()).putString("unique", unique.toString()).apply();
    }
}
