package com.evvolin.networkcheck;

/**
 * Watches connectivity while started and tells its listener of changes.
 */
public interface Monitor {

    interface ConnectivityListener {
        void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast);
    }

    void onStart();

    void onStop();
}
