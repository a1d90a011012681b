// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): builder of zzjp.
package com.google.android.gms.internal.searchinapps;

public final class zzjo {
    private final zzjp message = new zzjp();

    public zzjo zzj(Iterable<String> geoTypes) {
        geoTypes.forEach(message.geoTypes::add);
        return this;
    }

    public zzjp zzc() {
        return message;
    }
}
