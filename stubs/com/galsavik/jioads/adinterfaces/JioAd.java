/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): a loaded ad,
 * which never arrives. No member of it is called. */
package com.galsavik.jioads.adinterfaces;

public final class JioAd {
}
