/* Stand-in for Crashlytics and Fabric (not served): a crash-report service, not rebuilt; reports nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
