/*
 * Connects the player page's JavaScript to Java. The WebView exposes an instance of this class,
 * the page calls its annotated methods, and each one passes its arguments unchanged to the
 * callback given at construction.
 */
package com.gardania.starnews.hin.utils.youtube;

import android.webkit.JavascriptInterface;

/**
 * The object the player page calls as "Interface"; it hands each call on to the player's callback.
 * The calls arrive on the WebView's JavaScript thread.
 */
public class JavaScriptInterface {

    /**
     * Implementations run on the WebView's JavaScript thread, so any work on views must be posted
     * to the main thread.
     */
    public interface YoutubePlayerCallback {
        /**
         * Seconds from player.getCurrentTime, sent on the interval that registerProgressUpdate
         * sets.
         */
        void updateProgress(float progress);

        void onError(String error);

        void showVID(String vid);

        void onPlayerReady();

        /**
         * vidIndex is the player's playlist index, and vidTitle is the video's title or an empty
         * string.
         */
        void onGetTotalDuration(int vidIndex, String vidTitle);

        /**
         * Player state codes: -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued.
         */
        void setPlayingStatus(int value);

        void playlistItems(String[] items);

        void currVidIndex(int index);
    }

    /**
     * Set once, so every call from the page goes to the same callback.
     */
    private final YoutubePlayerCallback callback;

    public JavaScriptInterface(YoutubePlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Only public methods that carry this annotation can be reached from the page.
     */
    @JavascriptInterface
    public void updateProgress(float progress) {
        callback.updateProgress(progress);
    }

    @JavascriptInterface
    public void onError(String error) {
        callback.onError(error);
    }

    @JavascriptInterface
    public void showVID(String vid) {
        callback.showVID(vid);
    }

    @JavascriptInterface
    public void onPlayerReady() {
        callback.onPlayerReady();
    }

    @JavascriptInterface
    public void onGetTotalDuration(int vidIndex, String vidTitle) {
        callback.onGetTotalDuration(vidIndex, vidTitle);
    }

    @JavascriptInterface
    public void setPlayingStatus(int value) {
        callback.setPlayingStatus(value);
    }

    @JavascriptInterface
    public void playlistItems(String[] items) {
        callback.playlistItems(items);
    }

    @JavascriptInterface
    public void currVidIndex(int index) {
        callback.currVidIndex(index);
    }
}
