package com.talvonix.android;

import android.content.Context;

/**
 * The agent's settings and state, one per process (get()). AgentStore keeps the ids, the token and the
 * referrer across starts.
 */
class AgentConfig {
    private static final AgentConfig INSTANCE = new AgentConfig();

    static AgentConfig get() {
        return INSTANCE;
    }

    /** User id given by the server when the device registers. */
    String userId = "";
    /** App key and channel given to init. */
    String appKey = "";
    String channel = "";
    /** Install referrer, as the referrer broadcast or the Play referrer API hands it. */
    String referrer = "";
    /** Debug logging (setDebugEnabled). */
    boolean debug;
    /** Session timeout in seconds. */
    int sessionTimeout = 30;
    boolean reportLocation;
    long l;
    long m;
    /** Application context, set by init. */
    Context context;
    /** Seconds of the last flush. */
    long lastFlushSeconds;
    /** A push token waits to be sent. */
    boolean tokenPending;
    /** The deferred deep link has been tried in this process. */
    boolean deferredLinkTried;
    /** Push token. */
    String pushToken = "";
    /** Window of onCustomUnique, in seconds. */
    long customUniqueSeconds;
    /** A push token upload is under way. */
    boolean tokenUploading;
    /** Client user id (setClientUserId). */
    String clientUserId = "";
    /** Keys of apps that init does not flush for (noFlushAppKey, otherNoFlushAppKey) or whose event names are grouped (groupedNamesAppKey). */
    String noFlushAppKey = "";
    String otherNoFlushAppKey = "";
    String groupedNamesAppKey = "";
    /** Flush at init even for those keys once a user id is known. */
    boolean flushOnceRegistered;
    /** Device id (AgentHelper.loadDeviceId), shown in the init log. */
    String deviceId = "";
}
