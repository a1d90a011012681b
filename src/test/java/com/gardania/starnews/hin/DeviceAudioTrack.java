package com.gardania.starnews.hin;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * An AudioTrack as a device's plays: the frames written to it at its sample rate, on the host's clock, from play()
 * until pause(). Robolectric's takes each frame as played the moment it is written, so a player drains all it has
 * loaded at once; on a live stream it then waits at the live edge, buffering, and never plays on.
 */
@Implements(AudioTrack.class)
public class DeviceAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    /** Frames played before the current run, and the clock's time the run began at (-1: not playing). */
    private long played;
    private long playingSinceMs = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long running = playingSinceMs < 0 ? 0 : (SystemClock.uptimeMillis() - playingSinceMs) * track.getSampleRate() / 1000;
        return (int) Math.min(played + running, super.getPlaybackHeadPosition()); // no further than the frames written
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        if (playingSinceMs < 0) playingSinceMs = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void pause() {
        played = getPlaybackHeadPosition();
        playingSinceMs = -1;
        Shadow.directlyOn(track, AudioTrack.class, "pause");
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        played = 0;
        if (playingSinceMs >= 0) playingSinceMs = SystemClock.uptimeMillis();
    }
}
