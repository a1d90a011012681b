/*
 * True only when Google Play services reports SUCCESS; any other result, such as missing, disabled
 * or needing an update, gives false.
 */
package com.lornenia.buildingV1.jobdispatcher;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServiceUtil {
    public static boolean isGooglePlayServiceAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
