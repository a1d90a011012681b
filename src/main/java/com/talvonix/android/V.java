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
class V {
    /** Set while the agent is stopped; init clears it. */
    static boolean c;

    private static String session = "";
    private static String device = "";

    private static SharedPreferences p(Context context) {
        return context.getSharedPreferences("talvonix_ids", Context.MODE_PRIVATE);
    }

    /** Session id. */
    static String j() {
        return session;
    }

    /** Device id. */
    static String k() {
        return device;
    }

    /** An event's key: its session and device. */
    static String a(String sessionId, String deviceId) {
        return sessionId + ":" + deviceId;
    }

    static String a(Map<String, String> params) {
        return params == null ? "{}" : new JSONObject(new HashMap<>(params)).toString();
    }

    /** Grouped event name: trimmed, lower case. */
    static String c(String name) {
        return name == null ? null : name.trim().toLowerCase(Locale.ROOT);
    }

    /** The next number of each kind of event (se, cmpe, ce, revenue, ue, cue, pue). */
    static long c() { return n("se"); }
    static long d() { return n("cmpe"); }
    static long e() { return n("ce"); }
    static long f() { return n("revenue"); }
    static long g() { return n("ue"); }
    static long h() { return n("cue"); }
    static long i() { return n("pue"); }

    private static long n(String kind) {
        Context context = i.c().o;
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = p(context);
        long next = prefs.getLong("n_" + kind, 0) + 1;
        prefs.edit().putLong("n_" + kind, next).apply();
        return next;
    }

    /** Reads, or makes once, the device id. */
    static void j(Context context) {
        SharedPreferences prefs = p(context);
        device = prefs.getString("device", "");
        if (device.isEmpty()) {
            device = UUID.randomUUID().toString();
            prefs.edit().putString("device", device).apply();
        }
        i.c().A = device;
    }

    /** Takes the platform's device id in place of the agent's own, once the app allows it. */
    static void k(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            device = id;
            i.c().A = id;
            p(context).edit().putString("device", id).apply();
        }
    }

    /** Starts a new session when none ran in the last i.c().i seconds. */
    static void l(Context context) {
        SharedPreferences prefs = p(context);
        long now = System.currentTimeMillis();
        session = prefs.getString("session", "");
        if (session.isEmpty() || now - prefs.getLong("seen", 0) > i.c().i * 1000L) {
            session = UUID.randomUUID().toString();
        }
        prefs.edit().putString("session", session).putLong("seen", now).apply();
    }

    /** Asks the Play install referrer service for the referrer while none is known. */
    static void r(Context context) {
        if (i.c().f == null || i.c().f.isEmpty()) {
            InstallReceiver receiver = new InstallReceiver();
            receiver.mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            receiver.mReferrerClient.startConnection(new ReferrerListener(receiver));
        }
    }

    /** Counts the install once, with the media source of its referrer. */
    static void i(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("mediaSource", PAgent.getMediaSource());
        PAgent.onPermanentUnique("_install", params);
    }
}
