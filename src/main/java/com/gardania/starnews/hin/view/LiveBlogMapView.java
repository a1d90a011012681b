package com.gardania.starnews.hin.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;

/**
 * A live blog entry's map: it hands its map to the listener once the view has been created and
 * resumed (maps draw no tiles here: see the Google Maps stand-in).
 */
public class LiveBlogMapView extends FrameLayout {

    /** Told when the map can take markers and camera moves. */
    public interface OnMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }

    private GoogleMap map;
    private boolean resumed;

    public LiveBlogMapView(Context context) {
        super(context);
    }

    public LiveBlogMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void mapViewOnCreate(Bundle savedInstanceState) {
        map = new GoogleMap();
    }

    public void mapViewOnResume() {
        resumed = true;
    }

    /** The listener hears at once when the map is created and resumed, and not otherwise. */
    public void mapLoad(OnMapReadyListener listener) {
        if (map != null && resumed) listener.onMapReady(map);
    }
}
