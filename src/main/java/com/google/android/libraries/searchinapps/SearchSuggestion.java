/*
 * Holds one suggestion's display text, optional icon resource and URL. It opens the URL by passing
 * it, with a custom tabs builder, to the launcher's zzd method. launch builds a default builder,
 * while launchWithBuilder uses the caller's.
 */
package com.google.android.libraries.searchinapps;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.internal.searchinapps.zzb;

import java.util.Optional;

final class SearchSuggestion {
    private final String text;
    private final String url;
    /**
     * An Optional of an Integer drawable resource id, unboxed by ChipIconConsumer when the adapter
     * binds a chip.
     */
    private final Optional iconResource;
    private final zzb launcher;

    /**
     * The height is truncated to an int: a 2400 px display gives 2280 px, and 1999 px gives 1899.
     */
    final boolean launch(Context context) {
        // Opens the custom tab at 95% of the screen height.
        CustomTabsIntent.Builder builder =
            new CustomTabsIntent.Builder()
                .setInitialActivityHeightPx(
                    (int)
                        (context.getResources().getDisplayMetrics().heightPixels
                            * 0.95));
        String url = this.url;
        // Returns whatever zzd returns.
        return launcher.zzd(context, url, builder);
    }

    final boolean launchWithBuilder(Context context, CustomTabsIntent.Builder builder) {
        String url = this.url;
        return launcher.zzd(context, url, builder);
    }

    SearchSuggestion(String text, String url, Optional iconResource, zzb launcher) {
        this.text = text;
        this.url = url;
        this.iconResource = iconResource;
        this.launcher = launcher;
    }

    final String getText() {
        return text;
    }

    final Optional getIconResource() {
        return iconResource;
    }
}
