package com.logituit.logixsdk.model;

/**
 * Stand-in for the Logix player SDK's video resolution.
 */
public class VideoResolution {

    public int width;
    public int height;
    public long bitrate;
}
