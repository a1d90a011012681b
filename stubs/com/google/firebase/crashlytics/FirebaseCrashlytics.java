// Stand-in for Firebase Crashlytics (a crash-reporting service that is not rebuilt): it keeps what
// it is given in memory and sends nothing anywhere.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    final List<String> logs = new ArrayList<>();
    final Map<String, String> keys = new LinkedHashMap<>();
    String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        logs.add(String.valueOf(throwable));
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        keys.put("collection_enabled", String.valueOf(enabled));
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setCustomKey(String key, String value) {
        keys.put(key, value);
    }
}
