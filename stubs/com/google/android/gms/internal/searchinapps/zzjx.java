// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): builder of zzjy.
package com.google.android.gms.internal.searchinapps;

public final class zzjx {
    private final zzjy message = new zzjy();

    public zzjx zzj(double latitude) {
        message.latitude = latitude;
        return this;
    }

    public zzjx zzk(double longitude) {
        message.longitude = longitude;
        return this;
    }

    public zzjy zzc() {
        return message;
    }
}
