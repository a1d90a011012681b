// Stand-in for the Zapr audio-sync ad SDK (an ad service, not rebuilt): starting it does nothing.
package com.redbricklane.zaprSdkBase;

import android.content.Context;

public final class Zapr {
    private Zapr() {
    }

    public static void setRequestForPermissionsEnabled(boolean enabled) {
    }

    public static void start(Context context) {
    }
}
