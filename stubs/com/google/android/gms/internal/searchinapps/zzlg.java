// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): a request message.
package com.google.android.gms.internal.searchinapps;

public final class zzlg {
    String startTime;

    public static zzlf zzy() {
        return new zzlf();
    }
}
