/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): an ad's meta
 * data, which an ad bundle keeps. No member of it is called. */
package com.galsavik.jioads.adinterfaces;

public final class AdMetaData {
    public static final class a_2 {
    }
}
