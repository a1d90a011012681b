/* Stand-in for Crashlytics and Fabric (not served): a crash-report service, not rebuilt; reports nothing. */
package io.fabric.sdk.android;

public abstract class Kit {
}
