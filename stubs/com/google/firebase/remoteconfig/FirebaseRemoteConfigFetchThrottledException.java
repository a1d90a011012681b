// Stand-in for Firebase Remote Config (a Firebase service, not rebuilt): the failure a fetch reports when
// fetches come too often; the stand-in's fetch never fails, so nothing throws it.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends Exception {
    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
