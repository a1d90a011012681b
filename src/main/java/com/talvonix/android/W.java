package com.talvonix.android;

/** An activity's visit, as onResume notes it: name, screen, session and device ids, time in ms. */
class W {
    String b;
    String c;
    String d;
    String e;
    long f;
}
