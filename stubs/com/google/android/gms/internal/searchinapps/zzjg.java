// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): a suggestions answer: suggestions and titles.
package com.google.android.gms.internal.searchinapps;

import java.util.List;

public final class zzjg {
    private final List<zzkx> suggestions;
    private final Ui ui;

    public zzjg(List<zzkx> suggestions, Ui ui) {
        this.suggestions = suggestions;
        this.ui = ui;
    }

    public List<zzkx> zzB() {
        return suggestions;
    }

    public Ui zzA() {
        return ui;
    }

    public static final class Ui {
        private final Titles titles;

        public Ui(Titles titles) {
            this.titles = titles;
        }

        public Titles zzy() {
            return titles;
        }
    }

    public static final class Titles {
        private final String trending;
        private final String standard;

        public Titles(String trending, String standard) {
            this.trending = trending;
            this.standard = standard;
        }

        public String zzA() {
            return trending;
        }

        public String zzB() {
            return standard;
        }
    }
}
