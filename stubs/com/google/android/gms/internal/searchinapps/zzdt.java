// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): hands a pending answer to its callback.
package com.google.android.gms.internal.searchinapps;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class zzdt {
    public static void zza(CompletableFuture<?> future, zzdr callback, Executor executor) {
        future.whenCompleteAsync((response, error) -> {
            if (error != null) {
                callback.zza(error);
            } else {
                callback.zzb(response);
            }
        }, executor);
    }
}
