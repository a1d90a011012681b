/*
 * Exposes typed read-only getters over a private SharedPreferences file, one getter per stored
 * key, through a lazily created singleton. String getters return null and int getters return -1
 * when their key was never written. isValidPasskey judges the passkeys read here.
 */
package com.elveto.cmsdkCore.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Read-only view of the identity that version 1 of the SDK kept in its own preferences file. The
 * signup manager reads it once, to carry an old silent user and active user over to the database.
 */
public class PersistentOldConfiguration {

    /**
     * The file name and key strings must equal those the stored data was written under; changing
     * any of them makes the matching getter return its default.
     */
    private static final String PREFERENCES_NAME = "CMSDK";

    private static final String HARDWARE_ID = "hardware_id";
    private static final String HARDWARE_ID_TYPE = "hardware_id_type";
    private static final String EXTERNAL_SILENT_USERNAME = "external_silent_username";
    private static final String APP_VER_ON_SESSION = "app_ver_on_session";
    private static final String DEVICE_ID = "device_id";
    private static final String SILENT_CONSUMER_ID = "silent_consumer_id";
    private static final String SILENT_PASSKEY = "silent_passkey";
    private static final String SILENT_SESSION_ID = "silent_session_id";
    private static final String CONSUMER_ID = "consumer_id";
    private static final String CONSUMER_USERNAME = "consumer_username";
    private static final String PASSKEY = "passkey";
    private static final String SESSION_ID = "session_id";

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance from any
     * thread.
     */
    private static volatile PersistentOldConfiguration mInstance;

    private final SharedPreferences preferences;

    /**
     * The first call needs Configuration.GLOBALCONTEXT to be set already, because the constructor
     * opens the preferences file from it.
     */
    public static PersistentOldConfiguration getInstance() {
        if (mInstance == null) {
            synchronized (PersistentOldConfiguration.class) {
                if (mInstance == null) mInstance = new PersistentOldConfiguration();
            }
        }
        return mInstance;
    }

    private PersistentOldConfiguration() {
        preferences = Configuration.GLOBALCONTEXT.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** A passkey of version 1 is a non-empty value other than the "null" placeholder. */
    public static boolean isValidPasskey(String passkey) {
        // For example, null and "" fail the emptiness test, "null" and "NULL" fail the placeholder
        // test, and any other text passes.
        return !TextUtils.isEmpty(passkey) && !"null".equalsIgnoreCase(passkey);
    }

    public String getHardwareID() {
        return preferences.getString(HARDWARE_ID, null);
    }

    public String getHardwareIDType() {
        return preferences.getString(HARDWARE_ID_TYPE, null);
    }

    public String getExternalSilentUsername() {
        return preferences.getString(EXTERNAL_SILENT_USERNAME, null);
    }

    public String getAppVerOnSession() {
        return preferences.getString(APP_VER_ON_SESSION, null);
    }

    public String getDeviceID() {
        return preferences.getString(DEVICE_ID, null);
    }

    /**
     * Returns -1 when no id is stored, the same default as getConsumerID.
     */
    public int getSilentConsumerID() {
        return preferences.getInt(SILENT_CONSUMER_ID, -1);
    }

    public String getSilentPasskey() {
        return preferences.getString(SILENT_PASSKEY, null);
    }

    public String getSilentSessionID() {
        return preferences.getString(SILENT_SESSION_ID, null);
    }

    public int getConsumerID() {
        return preferences.getInt(CONSUMER_ID, -1);
    }

    public String getConsumerUsername() {
        return preferences.getString(CONSUMER_USERNAME, null);
    }

    public String getPasskey() {
        return preferences.getString(PASSKEY, null);
    }

    public String getSessionID() {
        return preferences.getString(SESSION_ID, null);
    }
}
