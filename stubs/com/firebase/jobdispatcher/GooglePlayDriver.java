// Stand-in for Firebase JobDispatcher (not served on Maven Central): the Play services driver.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    public GooglePlayDriver(Context context) {
    }
}
