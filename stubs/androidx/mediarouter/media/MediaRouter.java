/* Stand-in for AndroidX MediaRouter (not served; it finds cast devices, not rebuilt here): no route is ever found. */
package androidx.mediarouter.media;

import android.content.Context;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 4;
    private static MediaRouter instance;

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    /**
     * This stub ignores the selector, callback and flags, so no discovery runs and no callback
     * fires, unlike the library.
     */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
    }

    public void removeCallback(Callback callback) {
    }

    public abstract static class RouteInfo {
        public abstract boolean supportsControlCategory(String category);
    }

    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route, int reason) {
        }
    }
}
