// Stand-in for Google Maps (play-services-maps, not served; a map renderer, not rebuilt): an added marker.
package com.google.android.gms.maps.model;

public final class Marker {
}
