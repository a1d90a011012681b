// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): a request message.
package com.google.android.gms.internal.searchinapps;

public final class zzke {
    zzjs geographicalRestrictions;
    zzld timeRestrictions;
    zzjp geoTypeRestrictions;

    public static zzkd zzy() {
        return new zzkd();
    }
}
