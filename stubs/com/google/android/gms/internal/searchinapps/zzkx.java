// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): one suggestion.
package com.google.android.gms.internal.searchinapps;

public final class zzkx {
    private final String text;
    private final String url;
    private final zzjv category;

    public zzkx(String text, String url, zzjv category) {
        this.text = text;
        this.url = url;
        this.category = category;
    }

    public String zzA() {
        return text;
    }

    public String zzB() {
        return url;
    }

    public zzjv zzy() {
        return category;
    }
}
