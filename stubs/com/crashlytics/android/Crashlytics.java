/* Stand-in for Crashlytics and Fabric (not served): a crash-report service, not rebuilt; reports nothing. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
