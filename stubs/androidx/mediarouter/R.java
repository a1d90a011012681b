/*
 * Stand-in for the R class of androidx.mediarouter (not served on Maven Central): only the two volume
 * icons that the YouTube page (ui/quateto/WatchYoutubeFragment) shows, pointing at the app's mute art.
 */
package androidx.mediarouter;

public final class R {
  public static final class drawable {
    public static final int ic_vol_mute = com.gardania.starnews.hin.R.drawable.ic_watch_mute;
    public static final int ic_vol_unmute = com.gardania.starnews.hin.R.drawable.ic_watch_unmute;
  }
}
