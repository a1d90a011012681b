/* Stand-in for Xiaomi's push SDK (a push service; not served, not rebuilt): the regions its service runs in. */
package com.xiaomi.channel.commonutils.android;

public enum Region {
    China, Global, Europe, Russia, India
}
