/* Stand-in for Google Cast (not served; casting needs a device, not rebuilt here): no cast device is ever found. */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

public abstract class CastSession {
    public abstract CastDevice getCastDevice();
}
