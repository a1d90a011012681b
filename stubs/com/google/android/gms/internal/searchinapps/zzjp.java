// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): a request message.
package com.google.android.gms.internal.searchinapps;

public final class zzjp {
    final java.util.List<String> geoTypes = new java.util.ArrayList<>();

    public static zzjo zzy() {
        return new zzjo();
    }
}
