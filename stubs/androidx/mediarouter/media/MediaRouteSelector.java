/* Stand-in for AndroidX MediaRouter (not served; it finds cast devices, not rebuilt here): no route is ever found. */
package androidx.mediarouter.media;

public final class MediaRouteSelector {
    public static final class Builder {
        public Builder addControlCategory(String category) {
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector();
        }
    }
}
