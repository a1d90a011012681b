// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): map builder.
package com.google.android.gms.internal.searchinapps;

import java.util.HashMap;

public final class zzbt {
    private final HashMap<String, Integer> entries = new HashMap<>();

    public zzbt zza(String key, int value) {
        entries.put(key, value);
        return this;
    }

    public zzbu zzc() {
        return new zzbu(entries);
    }
}
