package com.evvolin.networkcheck.internal;

import com.evvolin.networkcheck.Monitor;

/**
 * Used without the network state permission: reports nothing.
 */
public class NoopMonitor implements Monitor {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
