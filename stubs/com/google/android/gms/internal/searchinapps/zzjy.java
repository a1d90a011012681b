// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): a request message.
package com.google.android.gms.internal.searchinapps;

public final class zzjy {
    double latitude;
    double longitude;

    public static zzjx zzy() {
        return new zzjx();
    }
}
