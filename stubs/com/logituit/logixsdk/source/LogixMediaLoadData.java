package com.logituit.logixsdk.source;

/**
 * Stand-in for the Logix player SDK's description of the media being loaded.
 */
public class LogixMediaLoadData {

    public int dataType;
    public long mediaStartTimeMs;
    public long mediaEndTimeMs;
}
