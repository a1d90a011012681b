/* Stand-in for AndroidX MediaRouter (not served; it finds cast devices, not rebuilt here): no route is ever found. */
package androidx.mediarouter.media;

public final class MediaControlIntent {
    public static final String CATEGORY_REMOTE_PLAYBACK = "android.media.intent.category.REMOTE_PLAYBACK";
}
