/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): its error
 * logging service, with the priority an error is reported at. */
package com.galsavik.jioads.cdnlogging;

public final class CdnLogger {
    public enum LogPriority { HIGH, MED }
}
