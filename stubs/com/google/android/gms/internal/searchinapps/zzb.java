// Stand-in for the Search in Apps service internals (a Google service, not rebuilt; not served): opens a suggestion's page in a custom tab.
package com.google.android.gms.internal.searchinapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public final class zzb {
    public zzb(Context context) {
    }

    public boolean zzd(Context context, String url, CustomTabsIntent.Builder builder) {
        CustomTabsIntent intent = builder.build();
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.launchUrl(context, Uri.parse(url));
        return true;
    }
}
