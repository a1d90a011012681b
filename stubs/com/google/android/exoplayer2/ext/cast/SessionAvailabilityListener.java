/* Stand-in for ExoPlayer's cast extension (not served; casting needs a device, not rebuilt here). */
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
