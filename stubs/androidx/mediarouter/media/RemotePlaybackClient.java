/* Stand-in for AndroidX MediaRouter (not served; it finds cast devices, not rebuilt here): no route is ever found. */
package androidx.mediarouter.media;

public class RemotePlaybackClient {
    public void release() {
    }
}
