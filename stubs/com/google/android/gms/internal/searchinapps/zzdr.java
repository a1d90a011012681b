// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): callback of a pending answer.
package com.google.android.gms.internal.searchinapps;

public interface zzdr {
    void zza(Throwable error);

    void zzb(Object response);
}
