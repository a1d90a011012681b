// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): a trending searches answer.
package com.google.android.gms.internal.searchinapps;

import java.util.List;

public final class zzjm {
    private final List<zzkx> suggestions;
    private final zzjg.Ui ui;

    public zzjm(List<zzkx> suggestions, zzjg.Ui ui) {
        this.suggestions = suggestions;
        this.ui = ui;
    }

    public List<zzkx> zzB() {
        return suggestions;
    }

    public zzjg.Ui zzA() {
        return ui;
    }
}
