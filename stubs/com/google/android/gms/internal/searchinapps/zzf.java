// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): the suggestion client; this stand-in answers every request with no suggestions.
package com.google.android.gms.internal.searchinapps;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class zzf {
    public zzf(String clientId, String apiKey, String packageName, String signatureHash, String version,
            String serverAddress, int widthDp, int heightDp, String userAgent) {
    }

    public CompletableFuture<zzjg> zza(List<?> textContexts, List<?> locationContexts, String languageTag) {
        return CompletableFuture.completedFuture(new zzjg(new ArrayList<>(), new zzjg.Ui(new zzjg.Titles("", ""))));
    }

    public CompletableFuture<zzjm> zzb(int maxTrends, String languageTag) {
        return CompletableFuture.completedFuture(new zzjm(new ArrayList<>(), new zzjg.Ui(new zzjg.Titles("", ""))));
    }
}
