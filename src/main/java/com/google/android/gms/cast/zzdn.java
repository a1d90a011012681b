/*
 * Turns two kinds of callback into a result on the held zzdp. One path wraps the caller's status
 * code and optional JSON data in a zzdq. The other sets a zzdo with the fixed status 2103. Any
 * IllegalStateException thrown while setting a result is ignored.
 */
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzap;
import com.google.android.gms.cast.internal.zzas;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzdn implements zzas {
    final zzdp zza;

    @Override
    public final void zza(String name, long requestId, int statusCode, @Nullable Object data, long start, long end) {
        try {
            // Only a zzap payload supplies JSON; null or any other object gives null custom data.
            JSONObject customData = data instanceof zzap ? ((zzap) data).zza : null;
            this.zza.setResult(new zzdq(new Status(statusCode), customData));
        } catch (IllegalStateException unused) {
        }
    }

    @Override
    public final void zzb(String name, long requestId, long start, long end) {
        try {
            this.zza.setResult(new zzdo(this.zza, new Status(2103)));
        } catch (IllegalStateException unused) {
        }
    }

    zzdn(zzdp zzdp) {
        this.zza = zzdp;
    }
}
