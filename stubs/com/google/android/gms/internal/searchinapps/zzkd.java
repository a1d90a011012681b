// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): builder of zzke.
package com.google.android.gms.internal.searchinapps;

public final class zzkd {
    private final zzke message = new zzke();

    public zzkd zzk(zzjs restrictions) {
        message.geographicalRestrictions = restrictions;
        return this;
    }

    public zzkd zzl(zzld timeRestrictions) {
        message.timeRestrictions = timeRestrictions;
        return this;
    }

    public zzkd zzj(zzjp geoTypeRestrictions) {
        message.geoTypeRestrictions = geoTypeRestrictions;
        return this;
    }

    public zzke zzc() {
        return message;
    }
}
