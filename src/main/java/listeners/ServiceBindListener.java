package listeners;

/**
 * Told by PodcastManager once its connection to PodcastService is up.
 */
public interface ServiceBindListener {
    void onBound();
}
