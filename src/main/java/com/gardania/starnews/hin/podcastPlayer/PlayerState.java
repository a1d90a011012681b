/*
 * Six constants naming player states; declaration order fixes each ordinal.
 */
package com.gardania.starnews.hin.podcastPlayer;

public enum PlayerState {
    PLAYING,
    LOADING,
    IDLE,
    PAUSED,
    STOPPED,
    ERROR
}
