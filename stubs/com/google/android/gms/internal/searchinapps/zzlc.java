// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): builder of zzld.
package com.google.android.gms.internal.searchinapps;

public final class zzlc {
    private final zzld message = new zzld();

    public zzlc zzj(zzlg segment) {
        message.segment = segment;
        return this;
    }

    public zzld zzc() {
        return message;
    }
}
