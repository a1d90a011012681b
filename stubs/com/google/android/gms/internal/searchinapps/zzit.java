// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): builder of zziu.
package com.google.android.gms.internal.searchinapps;

public final class zzit {
    private final zziu message = new zziu();

    public zzit zzk(int radiusMeters) {
        message.radiusMeters = radiusMeters;
        return this;
    }

    public zzit zzj(zzjy center) {
        message.center = center;
        return this;
    }

    public zziu zzc() {
        return message;
    }
}
