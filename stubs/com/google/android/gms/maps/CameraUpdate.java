// Stand-in for Google Maps (play-services-maps, not served; a map renderer, not rebuilt): a camera move.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
