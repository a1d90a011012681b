package com.logituit.logixsdk.source;

/**
 * Stand-in for the Logix player SDK's description of a media load.
 */
public class LogixLoadEventInfo {

    public long bytesLoaded;
    public long loadDurationMs;
}
