// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): the executor that runs a callback at once.
package com.google.android.gms.internal.searchinapps;

import java.util.concurrent.Executor;

public final class zzdx {
    public static Executor zza() {
        return Runnable::run;
    }
}
