package com.logituit.logixsdk.logixplayer;

/**
 * Stand-in for the Logix player SDK's playback error.
 */
public class LogixPlaybackException extends Exception {

    public LogixPlaybackException(String message) {
        super(message);
    }
}
