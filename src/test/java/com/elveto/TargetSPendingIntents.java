package com.elveto;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Refuses, as Android 12 and later do for an app that targets them, a broadcast PendingIntent made
 * without FLAG_IMMUTABLE or FLAG_MUTABLE (Robolectric's own shadow takes it).
 */
@Implements(PendingIntent.class)
public class TargetSPendingIntents extends ShadowPendingIntent {
    @Implementation
    protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        if ((flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) == 0) {
            throw new IllegalArgumentException("Targeting S+ requires FLAG_IMMUTABLE or FLAG_MUTABLE");
        }
        return ShadowPendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
