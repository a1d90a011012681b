// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): builder of zzjs.
package com.google.android.gms.internal.searchinapps;

public final class zzjr {
    private final zzjs message = new zzjs();

    public zzjr zzj(zziu circularArea) {
        message.circularArea = circularArea;
        return this;
    }

    public zzjs zzc() {
        return message;
    }
}
