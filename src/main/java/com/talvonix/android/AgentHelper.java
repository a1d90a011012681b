package com.talvonix.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.android.installreferrer.api.InstallReferrerClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** The agent's helpers: device and session ids, event numbers, the steps of init. */
class AgentHelper {
    /** Set while the agent is stopped; init clears it. */
    static boolean stopped;

    private static String session = "";
    private static String device = "";

    private static SharedPreferences idPrefs(Context context) {
        return context.getSharedPreferences("talvonix_ids", Context.MODE_PRIVATE);
    }

    /** Session id. */
    static String sessionId() {
        return session;
    }

    /** Device id. */
    static String deviceId() {
        return device;
    }

    /** An event's key: its session and device. */
    static String eventKey(String sessionId, String deviceId) {
        return sessionId + ":" + deviceId;
    }

    static String paramsJson(Map<String, String> params) {
        return params == null ? "{}" : new JSONObject(new HashMap<>(params)).toString();
    }

    /** Grouped event name: trimmed, lower case. */
    static String groupedName(String name) {
        return name == null ? null : name.trim().toLowerCase(Locale.ROOT);
    }

    /** The next number of each kind of event (se, cmpe, ce, revenue, ue, cue, pue). */
    static long nextSimpleEventNumber() { return nextNumber("se"); }
    static long nextComputingEventNumber() { return nextNumber("cmpe"); }
    static long nextCountingEventNumber() { return nextNumber("ce"); }
    static long nextRevenueEventNumber() { return nextNumber("revenue"); }
    static long nextDailyUniqueNumber() { return nextNumber("ue"); }
    static long nextCustomUniqueNumber() { return nextNumber("cue"); }
    static long nextPermanentUniqueNumber() { return nextNumber("pue"); }

    private static long nextNumber(String kind) {
        Context context = AgentConfig.get().context;
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = idPrefs(context);
        long next = prefs.getLong("n_" + kind, 0) + 1;
        prefs.edit().putLong("n_" + kind, next).apply();
        return next;
    }

    /** Reads, or makes once, the device id. */
    static void loadDeviceId(Context context) {
        SharedPreferences prefs = idPrefs(context);
        device = prefs.getString("device", "");
        if (device.isEmpty()) {
            device = UUID.randomUUID().toString();
            prefs.edit().putString("device", device).apply();
        }
        AgentConfig.get().deviceId = device;
    }

    /** Takes the platform's device id in place of the agent's own, once the app allows it. */
    static void usePlatformDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            device = id;
            AgentConfig.get().deviceId = id;
            idPrefs(context).edit().putString("device", id).apply();
        }
    }

    /** Starts a new session when none ran in the last AgentConfig.get().sessionTimeout seconds. */
    static void startSession(Context context) {
        SharedPreferences prefs = idPrefs(context);
        long now = System.currentTimeMillis();
        session = prefs.getString("session", "");
        if (session.isEmpty() || now - prefs.getLong("seen", 0) > AgentConfig.get().sessionTimeout * 1000L) {
            session = UUID.randomUUID().toString();
        }
        prefs.edit().putString("session", session).putLong("seen", now).apply();
    }

    /** Asks the Play install referrer service for the referrer while none is known. */
    static void requestInstallReferrer(Context context) {
        if (AgentConfig.get().referrer == null || AgentConfig.get().referrer.isEmpty()) {
            InstallReceiver receiver = new InstallReceiver();
            receiver.mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            receiver.mReferrerClient.startConnection(new ReferrerListener(receiver));
        }
    }

    /** Counts the install once, with the media source of its referrer. */
    static void countInstall(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("mediaSource", PAgent.getMediaSource());
        PAgent.onPermanentUnique("_install", params);
    }
}
