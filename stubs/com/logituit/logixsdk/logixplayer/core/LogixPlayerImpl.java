package com.logituit.logixsdk.logixplayer.core;

/**
 * Stand-in for the Logix video player SDK (not served by any registry): a player that plays
 * nothing. Only the members the SDK's player integration calls.
 */
public class LogixPlayerImpl {

    private long position;
    private long duration;

    /** Playback position in ms; stays 0 as nothing plays. */
    public long getPosition() {
        return position;
    }

    /** Duration of the media in ms; 0 while none is loaded. */
    public long getDuration() {
        return duration;
    }
}
