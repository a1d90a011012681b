package com.talvonix.android;

/** An activity's visit, as onResume notes it: name, screen, session and device ids, time in ms. */
class ActivityVisit {
    String name;
    String screen;
    String sessionId;
    String deviceId;
    long time;
}
