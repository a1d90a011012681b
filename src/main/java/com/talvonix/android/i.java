package com.talvonix.android;

import android.content.Context;

/**
 * The agent's settings and state, one per process (c()). j keeps the ids, the token and the
 * referrer across starts.
 */
class i {
    private static final i INSTANCE = new i();

    static i c() {
        return INSTANCE;
    }

    /** User id given by the server when the device registers. */
    String b = "";
    /** App key and channel given to init. */
    String d = "";
    String e = "";
    /** Install referrer, as the referrer broadcast or the Play referrer API hands it. */
    String f = "";
    /** Debug logging (setDebugEnabled). */
    boolean h;
    /** Session timeout in seconds. */
    int i = 30;
    boolean k;
    long l;
    long m;
    /** Application context, set by init. */
    Context o;
    /** Seconds of the last flush. */
    long u;
    /** A push token waits to be sent. */
    boolean v;
    /** The deferred deep link has been tried in this process. */
    boolean w;
    /** Push token. */
    String y = "";
    /** Window of onCustomUnique, in seconds. */
    long J;
    /** A push token upload is under way. */
    boolean V;
    /** Client user id (setClientUserId). */
    String da = "";
    /** Keys of apps that init does not flush for (la, ma) or whose event names are grouped (na). */
    String la = "";
    String ma = "";
    String na = "";
    /** Flush at init even for those keys once a user id is known. */
    boolean ka;
    /** Device id (V.j), shown in the init log. */
    String A = "";
}
