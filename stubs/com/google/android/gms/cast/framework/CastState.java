/* Stand-in for Google Cast (not served; casting needs a device, not rebuilt here): no cast device is ever found. */
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;
}
