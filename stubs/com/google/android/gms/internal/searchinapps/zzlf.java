// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): builder of zzlg.
package com.google.android.gms.internal.searchinapps;

public final class zzlf {
    private final zzlg message = new zzlg();

    public zzlf zzj(String startTime) {
        message.startTime = startTime;
        return this;
    }

    public zzlg zzc() {
        return message;
    }
}
