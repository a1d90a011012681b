// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): a suggestion's category.
package com.google.android.gms.internal.searchinapps;

public final class zzjv {
    private final String name;

    public zzjv(String name) {
        this.name = name;
    }

    public String zzA() {
        return name;
    }
}
