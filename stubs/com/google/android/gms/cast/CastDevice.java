/* Stand-in for Google Cast (not served; casting needs a device, not rebuilt here): no cast device is ever found. */
package com.google.android.gms.cast;

public abstract class CastDevice {
    public abstract String getFriendlyName();
}
