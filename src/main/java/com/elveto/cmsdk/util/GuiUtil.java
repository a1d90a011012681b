package com.elveto.cmsdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Display helpers of the SDK's screens.
 */
public final class GuiUtil {

    private GuiUtil() {
    }

    /** A duration in seconds as m:ss, or h:mm:ss from an hour on. */
    public static String makeTimeString(Context context, long seconds) {
        long s = Math.max(seconds, 0);
        long hours = s / 3600;
        long minutes = (s / 60) % 60;
        long secs = s % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /** The density bucket of the screen, as campaigns name their images: ldpi ... xxxhdpi. */
    public static String getDensityNameForCampaigns(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) return "ldpi";
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return "mdpi";
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return "hdpi";
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
        return "xxxhdpi";
    }
}
