/* Stand-in for Google Cast (not served; casting needs a device, not rebuilt here): no cast device is ever found. */
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
