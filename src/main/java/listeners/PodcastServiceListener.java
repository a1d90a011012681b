/*
 * Extends PlayerListener with the manager's method names and gives default bridges from four
 * player callbacks to them, so implementers write only the manager's names.
 */
package listeners;

import media.PlayerListener;

/**
 * PodcastManager's side of PodcastService's listener: the service's player events under the
 * manager's names.
 */
public interface PodcastServiceListener extends PlayerListener {
    void onPrepare();

    void onRelease();

    void onUnbind();

    void onServiceStop();

    void onPause();

    void onPlay();

    /**
     * onStop keeps the player's name and is not bridged, so it must be implemented directly.
     */
    @Override
    void onStop();

    @Override
    default void onPlaying() {
        onPlay();
    }

    @Override
    default void onPaused() {
        onPause();
    }

    @Override
    default void onUnbound() {
        onUnbind();
    }

    @Override
    default void onDestroyed() {
        onServiceStop();
    }

    /**
     * onVideoEnded and onError do nothing unless overridden.
     */
    @Override
    default void onVideoEnded() {
    }

    @Override
    default void onError() {
    }
}
